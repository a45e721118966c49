package com.cynevel.uyghurime.ui.activity;

import android.app.Activity;

/**
 * The screen that a lapsed session returns to.
 */
public class LoginActivity extends Activity {

}
