/*
 * Builds and shows an alert dialog from a title, a message and up to three button labels.
 */
package com.cynevel.uyghurime.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

	/**
	 * Shows a dialog with one button per entry of buttons: positive, then negative, then neutral.
	 */
	public static void showDialog(Context context, String title, String message, String[] buttons,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// An empty array gives no buttons, and labels past the third are ignored. One listener
		// serves every button, which it tells apart by the which argument.
		if (buttons.length > 0) {
			builder.setPositiveButton(buttons[0], listener);
		}
		if (buttons.length > 1) {
			builder.setNegativeButton(buttons[1], listener);
		}
		if (buttons.length > 2) {
			builder.setNeutralButton(buttons[2], listener);
		}
		builder.show();
	}

}
