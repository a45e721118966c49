/*
 * Binds UyghurIME to an EditText in a live activity and presses keys from its shown keyboard. It
 * checks the committed text, the layout switches, the key events sent to the field and the
 * service's manifest entry.
 */
package com.cynevel.uyghurime.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.cynevel.uyghurime.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UyghurIMETest {

	private EditText field;
	private UyghurIME ime;
	private KeyboardView keyboardView;
	/**
	 * Holds the key code of every key event the field receives, in order.
	 */
	private final List<Integer> keysSent = new ArrayList<Integer>();

	@Before
	public void bindToField() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		field = new EditText(controller.get());
		// add returns true, so the listener returns false and the field still handles each event.
		field.setOnKeyListener((view, keyCode, event) -> keysSent.add(keyCode) && false);
		controller.get().setContentView(field);
		field.requestFocus();
		controller.windowFocusChanged(true);
		ime = Robolectric.setupService(UyghurIME.class);
		EditorInfo info = new EditorInfo();
		// Input goes to the field's own connection, so committed text appears in field.
		bind(field.onCreateInputConnection(info), info);
		keyboardView = (KeyboardView) ime.onCreateInputView();
	}

	private void bind(InputConnection connection, EditorInfo info) {
		((InputMethod) ime.onCreateInputMethodInterface()).startInput(connection, info);
	}

	private int shownKey(int index) {
		return keyboardView.getKeyboard().getKeys().get(index).codes[0];
	}

	/**
	 * Presses only keys on the current layout and fails otherwise, then idles the main looper so
	 * posted work finishes before the checks.
	 */
	private void press(int code) {
		for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				ime.onKey(code, key.codes);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("the shown keyboard has no key " + code);
	}

	@Test
	public void typesAndSwitchesLayouts() {
		press(shownKey(0));
		press(shownKey(2));
		assertEquals("اب", field.getText().toString());
		press(-2);
		assertEquals('1', shownKey(0));
		press(shownKey(0));
		press(-2);
		assertEquals('ا', shownKey(0));
		press(90001);
		assertEquals('،', shownKey(0));
		press(shownKey(0));
		press(90001);
		assertEquals('ا', shownKey(0));
		// The layout opened by 90001 added its first key, so the text held that character after
		// the three checked below; -5, Keyboard.KEYCODE_DELETE, removes it.
		press(-5);
		assertEquals("اب1", field.getText().toString());
	}

	@Test
	public void sendsEnterAndCursorKeys() {
		// Letter keys add nothing to keysSent, so the list shows -4, 57419 and 57421 producing the
		// events 66, 21 and 22 (KEYCODE_ENTER, DPAD_LEFT, DPAD_RIGHT).
		press(shownKey(0));
		press(-4);
		press(57419);
		press(57421);
		assertEquals(List.of(66, 21, 22), keysSent);
	}

	@Test
	public void leftSendsNothingWhenTextBeforeCursorIsUnreadable() {
		EditorInfo info = new EditorInfo();
		// Rebinds with a connection whose text before the cursor is null; 57419 then sends no key,
		// so that key depends on reading the text first.
		bind(new InputConnectionWrapper(field.onCreateInputConnection(info), false) {
			@Override
			public CharSequence getTextBeforeCursor(int n, int flags) {
				return null;
			}
		}, info);
		press(57419);
		assertEquals(List.of(), keysSent);
	}

	@Test
	public void manifestRegistersTheInputMethod() {
		// get(0) throws if no service answers the input method action. The entry must name the
		// class, require BIND_INPUT_METHOD and point its metadata at R.xml.method.
		ServiceInfo service = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentServices(new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
				.get(0).serviceInfo;
		assertEquals(UyghurIME.class.getName(), service.name);
		assertEquals(Manifest.permission.BIND_INPUT_METHOD, service.permission);
		assertEquals(R.xml.method, service.metaData.getInt(InputMethod.SERVICE_META_DATA));
	}

}
