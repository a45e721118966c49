/*
 * Closes the dialog it is attached to, whichever button was pressed, and then calls onRetry on the
 * fragment it was built for.
 */
package com.cynevel.uyghurime.ui.fragment;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

	final BaseFragment fragment;

	RetryClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.fragment.onRetry();
	}

}
