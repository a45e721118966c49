/*
 * Base class for fragments that load data over the network. Each instance builds its own OkHttp
 * client with 60-second connect, read and write timeouts and retry on connection failure.
 * Subclasses supply their view through createContentView, which runs only after onCreateView has
 * cached the host activity, and override onRetry to reload. Data loads, request errors and network
 * errors each close the progress dialog first. A request error also shows its message as a toast
 * and, for code "-21", logs out and opens the login screen, while a network error shows a dialog
 * whose button calls onRetry.
 */
package com.cynevel.uyghurime.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cynevel.uyghurime.MainApplication;
import com.cynevel.uyghurime.util.SessionManager;
import com.cynevel.uyghurime.util.dialog.DialogUtils;
import com.cynevel.uyghurime.ui.activity.LoginActivity;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected static final String TAG = Package.class.getName();
	private Dialog progressDialog;
	private OkHttpClient httpClient;
	/**
	 * When false, dismissProgressDialog leaves the dialog open; the constructor sets it to true
	 * and nothing in this class changes it.
	 */
	private boolean dialogDismissable;
	protected FragmentActivity activity;

	public BaseFragment() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(60L, TimeUnit.SECONDS);
		builder.readTimeout(60L, TimeUnit.SECONDS);
		builder.writeTimeout(60L, TimeUnit.SECONDS);
		builder.retryOnConnectionFailure(true);
		httpClient = builder.build();

		dialogDismissable = true;

		// Set in the constructor so the listener exists before showNetworkError hands it to a
		// dialog.
		confirmListener = new RetryClickListener(this);

	}

	protected void dismissProgressDialog() {
		if (dialogDismissable) {
			if (null != progressDialog) {
				progressDialog.dismiss();
				// Cleared so that a second call does nothing instead of dismissing the same dialog
				// again.
				progressDialog = null;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		return createContentView(inflater, container, savedInstanceState);
	}

	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public void onClick(View view) {
	}

	public void onDataLoaded(Object obj, String tag) {
		dismissProgressDialog();
	}

	public void onRequestError(String code, String t, String msg, String i) {
		dismissProgressDialog();
		showToast(msg);
		// "-21": session is no longer valid, return to the login screen
		if (TextUtils.equals(code, "-21")) {
			// Logout runs in this order, prepare, clear the stored session, then complete, and
			// only then is the login screen started.
			MainApplication.prepareLogout();
			SessionManager.clear(activity);
			MainApplication.completeLogout();
			startActivity(new Intent(activity, LoginActivity.class));
		}
	}

	/**
	 * 网络不稳定或超时等调用此方法
	 */
	public void showNetworkError(String msg) {
		dismissProgressDialog();
		DialogUtils.showDialog(activity, "提示", "数据加载异常，请确认您的手机网络畅通！", new String[] { "确定" }, confirmListener);
	}

	protected DialogInterface.OnClickListener confirmListener;

	public void onRetry() {
	}

	protected void showToast(String message) {
		// Uses the activity cached in onCreateView, so it relies on that having run first.
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

}
