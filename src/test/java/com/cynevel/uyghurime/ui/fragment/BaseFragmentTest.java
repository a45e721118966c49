/*
 * Hosts a minimal BaseFragment subclass in a FragmentActivity. It checks that the content comes
 * from createContentView and that request errors toast their message, with only code "-21" logging
 * out. It also checks that the network error dialog calls onRetry.
 */
package com.cynevel.uyghurime.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevel.uyghurime.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

	/**
	 * The smallest concrete BaseFragment: it builds its content from the inherited activity field
	 * and counts onRetry calls.
	 */
	public static class Screen extends BaseFragment {
		View content;
		int retries;

		@Override
		protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			content = new TextView(activity);
			return content;
		}

		@Override
		public void onRetry() {
			retries++;
		}
	}

	private FragmentActivity host;
	private Screen screen;

	@Before
	public void showScreen() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		screen = new Screen();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commit();
		// Runs the add now, so the fragment's view exists before each test.
		host.getSupportFragmentManager().executePendingTransactions();
	}

	@Test
	public void buildsContentThroughCreateContentView() {
		// createContentView already uses activity, so the base class must set it to the host
		// before calling it.
		assertSame(host, screen.activity);
		assertTrue(screen.content.isAttachedToWindow());
	}

	@Test
	public void requestErrorShowsToastAndOnlyMinus21LogsOut() {
		// Uses the same preferences name that SessionManager clears; the stored token lets the
		// test see the logout wipe it.
		SharedPreferences session = host.getSharedPreferences("session", Context.MODE_PRIVATE);
		session.edit().putString("token", "t").commit();
		screen.onRequestError("1", null, "出错了", null);
		assertEquals("出错了", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(host).getNextStartedActivity());
		assertFalse(host.isFinishing());

		// Created after the host, so the logout must finish more than the fragment's own activity.
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		// Only this code clears the session, finishes both activities and starts LoginActivity
		// from the host.
		screen.onRequestError("-21", null, "请重新登录", null);
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(session.getAll().isEmpty());
		assertTrue(host.isFinishing());
		assertTrue(other.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void networkErrorDialogRetries() {
		// The argument never reaches the dialog text, which is fixed.
		screen.showNetworkError("timeout");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals("数据加载异常，请确认您的手机网络畅通！", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the click's posted dismiss and callback run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, screen.retries);
	}

}
