/*
 * An EditText that shows the locally stored user name, takes typing only after a tap, and saves
 * the name when it loses focus. A tap turns on the cursor and soft keyboard, while Enter or losing
 * focus hides them. Losing focus stores the trimmed name through the shared score client manager
 * and also renames the score last recorded by saveScore. When the hint is on, the default name
 * "me" shows as hint text, which a tap clears and which is saved back as "me".
 */
package com.melverio.api.scoreclient.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;

public class UsernameEdit extends EditText {
	private static String CHANGE_HINT = "Tap here to input";
	private static String NAME_EMPTY = "Name can't be empty";
	private boolean _showHint = false;
	// -1 until saveScore records a score, so no score is renamed before then.
	private int _scoreId = -1;

	public UsernameEdit(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(false);
	}

	public UsernameEdit(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(false);
	}

	public UsernameEdit(final Context context, boolean showHint) {
		super(context);
		init(showHint);
	}

	public UsernameEdit(final Context context) {
		this(context, null);
	}

	private void init(boolean showHint) {
		_showHint = showHint;
		String userName = ScoreClientManagerSingleton.get().getLocalUserName();
		// With the hint on and the stored name "me", the hint text is shown instead.
		if (_showHint && userName.equals("me")) {
			userName = CHANGE_HINT;
		}

		setText(userName);

		setOnFocusChangeListener(_onFocusChangeListener);
		setOnClickListener(_onClickListener);

		setCursorVisible(false);
		// The input type starts as TYPE_NULL, so the field takes no typing until a click calls
		// showIM(true).
		showIM(false);
	}

	private void showIM(boolean show) {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		if (show) {
			setInputType(InputType.TYPE_CLASS_TEXT);
			if (imm != null) {
				imm.showSoftInput(this, 0);
			}
		} else {
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
			setInputType(InputType.TYPE_NULL);
		}
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			showIM(false);
			// If the field had focus, clearing it fires the focus listener, which stores the name.
			clearFocus();
			setCursorVisible(false);
			handled = true;
			break;

		default:
			handled = super.onKeyUp(keyCode, event);
			break;
		}

		return handled;
	}
	
	public void saveScore(double scoreVal, int mode) {
		// The returned id is kept so a later name change also renames this score.
		_scoreId = ScoreClientManagerSingleton.get().onGamePlayEnded(scoreVal, Integer.valueOf(mode));
	}

	private void storeUserName() {
		ScoreClientManager client = ScoreClientManagerSingleton.get();

		String newName = getText().toString().trim();

		// Hint text left as it is maps back to "me". An empty name only shows a toast, so the
		// stored name stays unchanged.
		if (_showHint && newName.equals(CHANGE_HINT)) {
			newName = "me";
		} else if (newName.length() == 0) {
			Toast.makeText(getContext(), NAME_EMPTY, Toast.LENGTH_LONG).show();
			return;
		}
		client.setLocalUserName(newName);

		if (_scoreId >= 0) {
			client.updateScoreUser(_scoreId, newName);
		}
	}

	public void showHint(boolean flag) {
		// Only a change of flag acts. Turning the hint on swaps "me" for the hint text, but
		// turning it off does not restore "me".
		if (_showHint != flag) {
			_showHint = flag;
			String userName = ScoreClientManagerSingleton.get().getLocalUserName();
			if (_showHint && userName.equals("me")) {
				userName = CHANGE_HINT;
				setText(userName);
			}
		}
	}

	public static void setInputHint(String hint) {
		CHANGE_HINT = hint;

	}

	public static void setEmptyNameHint(String hint) {
		NAME_EMPTY = hint;

	}

	private final OnFocusChangeListener _onFocusChangeListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				setCursorVisible(false);
				showIM(false);
				storeUserName();
			}
		}
	};

	private final OnClickListener _onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Editable text = getText();
			// Moving the cursor to the end makes typing add to the current name.
			setSelection(text.length());
			setCursorVisible(true);
			showIM(true);
			// The hint text is cleared so the user types a new name rather than editing the hint.
			if (_showHint && text.toString().equals(CHANGE_HINT)) {
				setText("");
			}
		}
	};
}
