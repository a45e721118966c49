/*
 * Input method with three key layouts, Uyghur, numbers and symbols, loaded into a KeyboardView
 * each time the input view is created, with this service as the key listener. onKey plays a click
 * sound for the key, then switches layout, moves the cursor, sends Enter, deletes one character
 * before the cursor, or commits the key code as one character to the current input connection.
 * numberMode and symbolMode record which toggle last brought up its layout, and pressing the same
 * toggle again returns to the Uyghur layout. Most other callbacks only call the superclass and log
 * under a fixed tag.
 */
package com.cynevel.uyghurime.ui.service;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.cynevel.uyghurime.R;

public class UyghurIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

	private KeyboardView keyboardView;
	private Keyboard uyghurKeyboard;
	private Keyboard numberKeyboard;
	private Keyboard symbolKeyboard;
	private StringBuilder composingText;

	public UyghurIME() {
		this.composingText = new StringBuilder();
		this.numberMode = false;
		this.symbolMode = false;
		this.shiftLocked = false;
	}

	/**
	 * Delete, space (code 32), and Done or newline (code 10) each get their own system sound;
	 * every other code, layout toggles included, gets the standard click.
	 */
	private void playKeySound(int primaryCode) {
		AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		switch (primaryCode) {
		case Keyboard.KEYCODE_DELETE: // Backspace key
			audio.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
			break;
		case 32:
			audio.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
			break;
		case Keyboard.KEYCODE_DONE:
		case 10:
			audio.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
			break;
		default:
			audio.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
			break;
		}
	}

	@Override
	public View onCreateCandidatesView() {
		Log.d("AndroidXXIME", "onCreateCandidatesView super.onCreateCandidatesView()");
		return super.onCreateCandidatesView();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateInputView() {
		keyboardView = (KeyboardView) this.getLayoutInflater().inflate(R.layout.keyboard, null);
		// New Keyboard objects are built on each call, so the layouts are reloaded whenever the
		// framework recreates the input view.
		uyghurKeyboard = new Keyboard(this, R.xml.uyghur);
		numberKeyboard = new Keyboard(this, R.xml.number);
		symbolKeyboard = new Keyboard(this, R.xml.symbols);
		// The Uyghur layout is shown whenever the input view is created, with both mode flags cleared.
		keyboardView.setKeyboard(uyghurKeyboard);
		numberMode = false;
		symbolMode = false;
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setOnKeyboardActionListener(this);
		return keyboardView;
	}

	@Override
	public boolean onEvaluateInputViewShown() {
		Log.d("AndroidXXIME", "onEvaluateInputViewShown = " + super.onEvaluateInputViewShown());
		return super.onEvaluateInputViewShown();
	}

	@Override
	public void onFinishInput() {
		super.onFinishInput();
		Log.d("AndroidXXIME", "onFinishInput super.onFinishInput()");
	}

	@Override
	public void onFinishInputView(boolean finishingInput) {
		super.onFinishInputView(finishingInput);
		Log.d("AndroidXXIME", "onFinishInputView super.onFinishInputView()");
	}

	@Override
	public void onInitializeInterface() {
		super.onInitializeInterface();
		Log.d("AndroidXXIME", "onInitializeInterface super.onInitializeInterface()");
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		InputConnection ic = this.getCurrentInputConnection();
		this.playKeySound(primaryCode);
		// Delete is checked first, then Done, then the toggle and cursor keys; any code that
		// matches none of them is committed as text.
		if (primaryCode != Keyboard.KEYCODE_DELETE) {
			if (primaryCode != Keyboard.KEYCODE_DONE) {
				// The flags are kept apart: from the symbol layout, pressing this key shows
				// numbers but leaves symbolMode true, so the next symbol press goes back to the
				// Uyghur layout.
				if (primaryCode == KEYCODE_NUMBER) {
					if (!numberMode) {
						numberMode = true;
						keyboardView.setKeyboard(this.numberKeyboard);
					} else {
						numberMode = false;
						keyboardView.setKeyboard(this.uyghurKeyboard);
					}
				} else if (primaryCode == 57419) {
					// The cursor moves left only when there is text before it; null or empty ends
					// handling of this key.
					CharSequence textBeforeCursor = ic.getTextBeforeCursor(1, 1);
					if (textBeforeCursor == null || textBeforeCursor.length() == 0) {
						return;
					}
					ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
				} else if (primaryCode == 57421) {
					// Unlike the left key, this sends the event without checking for text after
					// the cursor.
					ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
				} else if (primaryCode == KEYCODE_SYMBOL) {
					if (!symbolMode) {
						symbolMode = true;
						keyboardView.setKeyboard(this.symbolKeyboard);
					} else {
						symbolMode = false;
						keyboardView.setKeyboard(this.uyghurKeyboard);
					}
				} else {
					// The cast keeps only the low 16 bits, so a code of 65 commits "A", and any
					// code above 65535 loses its high bits.
					char code = (char) primaryCode;
					// A cursor position of 1 puts the cursor just after the committed character.
					ic.commitText(String.valueOf(code), 1);
				}
			} else {
				// Done is sent as an Enter key press.
				ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			}
		} else {
			// Removes one character before the cursor and none after it.
			ic.deleteSurroundingText(1, 0);
		}

	}

	@Override
	public void onPress(int primaryCode) {

	}

	@Override
	public void onRelease(int primaryCode) {

	}

	@Override
	public void onStartCandidatesView(EditorInfo info, boolean restarting) {
		super.onStartCandidatesView(info, restarting);
		Log.d("AndroidXXIME", "onStartCandidatesView super.onStartCandidatesView()");
	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		super.onStartInput(attribute, restarting);
		Log.d("AndroidXXIME", "onStartInput super.onStartInput()");
		// Each new input field starts with the composing buffer empty and the candidates view
		// hidden.
		composingText.setLength(0);
		setCandidatesViewShown(false);
	}

	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		super.onStartInputView(info, restarting);
		Log.d("AndroidXXIME", "onStartInputView super.onStartInputView()");
	}

	@Override
	public void onText(CharSequence text) {

	}

	@Override
	public void setCandidatesViewShown(boolean shown) {
		super.setCandidatesViewShown(shown);
		Log.d("AndroidXXIME", "setCandidatesViewShown super.setCandidatesViewShown()");
	}

	@Override
	public void swipeDown() {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeUp() {

	}

	@Override
	public void updateInputViewShown() {
		super.updateInputViewShown();
		Log.d("AndroidXXIME", "updateInputViewShown super.updateInputViewShown()");
	}

	/**
	 * The keyboard's standard mode-change code serves as the number-layout toggle.
	 */
	private static final int KEYCODE_NUMBER = Keyboard.KEYCODE_MODE_CHANGE;
	/**
	 * onKey compares incoming codes with this value to toggle the symbol layout.
	 */
	private static final int KEYCODE_SYMBOL = 90001;
	/**
	 * Both flags are reset to false in onCreateInputView along with the switch to the Uyghur
	 * layout.
	 */
	public boolean numberMode;
	public boolean symbolMode;

	public boolean shiftLocked;
}
