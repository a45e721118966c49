/*
 * Wipes the "session" shared preferences; commit writes synchronously, so the store is empty when
 * clear returns.
 */
package com.cynevel.uyghurime.util;

import android.content.Context;

public class SessionManager {

	private static final String PREFS_NAME = "session";

	/**
	 * Empties the app's session store.
	 */
	public static void clear(Context context) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}

}
