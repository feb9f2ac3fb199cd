package com.dravano.tutorapp.presentation.input;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.utils.StringUtils;
import com.dravano.tutorapp.presentation.LoggedInActivity;

/**
 * Edits one piece of text and returns it under EXTRA_TEXT with RESULT_OK, or returns
 * RESULT_CANCELED with no data.
 */
public class TextInputActivity extends LoggedInActivity implements View.OnClickListener, DialogInterface.OnClickListener, TextWatcher {
	/**
	 * Initial text.
	 */
	public static final String EXTRA_TEXT = "text";

	/**
	 * Optional extra. Hint for the text input field.
	 */
	public static final String EXTRA_HINT = "hint";

	/**
	 * Optional extra. Title for the activity.
	 */
	public static final String EXTRA_TITLE = "title";

	/**
	 * Optional extra. Title for the save button.
	 */
	private static final String EXTRA_BUTTON = "button";

	/**
	 * Whether the input is opened from a lesson review.
	 */
	public static final String EXTRA_FROM_LESSON_REVIEW = "lesson_review";

	/**
	 * Whether the lesson review text is required; together with
	 * {@link #EXTRA_FROM_LESSON_REVIEW} it shows the word count.
	 */
	public static final String EXTRA_LESSON_REVIEW_IS_REQUIRED = "lesson_review_is_required";

	/**
	 * Widget used for text input.
	 */
	private EditText textField;

	/**
	 * Container view for save action.
	 */
	private RelativeLayout saveAction;

	/**
	 * Used to display the text for the save action.
	 */
	private TextView saveActionText;

	/**
	 * Shows how many words are still needed before submitting.
	 */
	private TextView wordsCountSubmit;

	/**
	 * Minimum word count, read from resources.
	 */
	private int requiredWords;

	/**
	 * Constant used to persist the input field value in the activity instance
	 * state.
	 */
	private static final String OUT_TEXT = "text";

	/**
	 * Constant used to persist the input field hint value in the activity
	 * instance state.
	 */
	private static final String OUT_HINT = "hint";

	/**
	 * Constant used to persist the activity title in the activity instance
	 * state.
	 */
	private static final String OUT_TITLE = "title";

	/**
	 * Constant used to persist the action save text value in the activity
	 * instance state.
	 */
	private static final String OUT_BUTTON = "button";

	/**
	 * Constant used to persist the cursor start position.
	 */
	private static final String OUT_CURSOR_START = "cursor_start";

	/**
	 * Constant used to persist the cursor end position.
	 */
	private static final String OUT_CURSOR_END = "cursor_end";

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_text_input);
		textField = (EditText)findViewById(R.id.input);
		saveAction = (RelativeLayout)findViewById(R.id.save_input_action);
		saveAction.setOnClickListener(this);
		saveActionText = (TextView)findViewById(R.id.save_text_view);
		wordsCountSubmit = (TextView) findViewById(R.id.words_count_submit);

		// The texts are read from the extras only on a fresh start. On recreation,
		// onRestoreInstanceState runs after onCreate and refills them from the saved state.
		if (savedInstanceState == null) {
			String text = getIntent().getStringExtra(EXTRA_TEXT);
			String hint = getIntent().getStringExtra(EXTRA_HINT);
			if (TextUtils.isEmpty(hint)) {
				hint = getString(R.string.text_input_hint);
			}
			String title = getIntent().getStringExtra(EXTRA_TITLE);
			if (TextUtils.isEmpty(title)) {
				title = getString(R.string.title_activity_text_input);
			}
			String button = getIntent().getStringExtra(EXTRA_BUTTON);
			if (TextUtils.isEmpty(button)) {
				button = getString(R.string.text_input_button);
			}

			textField.setText(text);
			textField.setHint(hint);
			setTitle(title);
			saveActionText.setText(button);
		}

		final boolean fromLessonReview = getIntent().getBooleanExtra(EXTRA_FROM_LESSON_REVIEW, false);
		final boolean lessonReviewIsRequired = getIntent().getBooleanExtra(EXTRA_LESSON_REVIEW_IS_REQUIRED, false);
		// The word count is shown only when both flags are true, on every create, since the saved
		// state does not hold it. It is still updated when hidden.
		if (fromLessonReview && lessonReviewIsRequired) {
			wordsCountSubmit.setVisibility(View.VISIBLE);
		}

		// Read on every create, including recreation, because onResume calls updateWordsCount,
		// which depends on it.
		requiredWords = getResources().getInteger(R.integer.lesson_submit_min_words);
	}

	@Override public void onResume() {
		super.onResume();
		// Counts again on resume so the label matches the current text, including text restored
		// after recreation.
		textField.addTextChangedListener(this);
		updateWordsCount();
	}

	/**
	 * Back does not close the screen directly. The dialog decides: positive saves and returns the
	 * text, negative cancels.
	 */
	@Override public void onBackPressed() {
		final String title = getTitle().toString().toLowerCase();
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.text_input_dialog_msg, title))
				.setPositiveButton(R.string.text_input_dialog_save, this)
				.setNegativeButton(R.string.text_input_dialog_no, this)
				.show();
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(OUT_TEXT, textField.getText().toString());
		// The hint always gets a default in onCreate, so it is non-null when saved.
		outState.putString(OUT_HINT, textField.getHint().toString());
		outState.putString(OUT_TITLE, getTitle().toString());
		outState.putString(OUT_BUTTON, saveActionText.getText().toString());
		outState.putInt(OUT_CURSOR_START, textField.getSelectionStart());
		outState.putInt(OUT_CURSOR_END, textField.getSelectionEnd());
	}

	@Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Clears the field before appending, so the restored text is not added to any existing
		// content.
		textField.setText(null);
		textField.append(savedInstanceState.getString(OUT_TEXT));
		textField.setHint(savedInstanceState.getString(OUT_HINT));
		setTitle(savedInstanceState.getString(OUT_TITLE));
		saveActionText.setText(savedInstanceState.getString(OUT_BUTTON));

		int length = textField.getText().length();
		// If the cursor keys are missing, the cursor falls back to the end of the restored text.
		int selectionStart = savedInstanceState.getInt(OUT_CURSOR_START, length);
		int selectionEnd = savedInstanceState.getInt(OUT_CURSOR_END, length);
		textField.setSelection(selectionStart, selectionEnd);
	}

	@Override public void onClick(View v) {
		if (v.getId() == R.id.save_input_action) {
			saveAndFinish();
		}
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			saveAndFinish();
		} else {
			// Any button other than positive discards the edit.
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Returns the text in the input field to the calling context,
	 * also calling {@link #finish()}.
	 */
	private void saveAndFinish() {
		Intent data = new Intent();
		// The result uses the same key as the input extra, so callers read it with EXTRA_TEXT.
		data.putExtra(EXTRA_TEXT, textField.getText().toString());
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Only afterTextChanged is needed.
	 */
	@Override public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	@Override public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

	}

	@Override public void afterTextChanged(final Editable s) {
		updateWordsCount();
	}


	private void updateWordsCount() {
		final int minWordsRequired = calculateMinWordsRequired(textField.getText());

		// Words still missing, floored at zero. With requiredWords 30, a value of 12 shows 18, and
		// a value of 40 shows 0.
		final int delta = requiredWords - minWordsRequired;
		if (delta <= 0) {
			wordsCountSubmit.setText(getString(R.string.submit_lesson_words_required, "0", Integer.toString(requiredWords)));
		} else {
			wordsCountSubmit.setText(getString(R.string.submit_lesson_words_required, Integer.toString(delta), Integer.toString(requiredWords)));
		}
	}

	private int calculateMinWordsRequired(final CharSequence text) {
		return StringUtils.minWordsRequired(String.valueOf(text));
	}
}
