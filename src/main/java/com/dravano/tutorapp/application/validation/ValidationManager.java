/*
 * Shows validation errors in TextViews keyed by field name, with a fallback view for fields that
 * have no view of their own, then moves focus to the failing field with the best priority. The
 * Builder collects the field-to-view and field-to-priority maps and the default view, and create
 * hands those same maps to the manager. processValidationErrors first clears and hides every view,
 * then appends each error's reason to its views through populateField, which also shows them.
 * displayGenericError adds a message to the stored list and to the default view without clearing
 * anything first.
 */
package com.dravano.tutorapp.application.validation;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dravano.api.base.model.InvalidField;
import com.dravano.api.base.model.ValidationError;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ValidationManager {

	/**
	 * Used as the field name when displayGenericError records a message in the error list.
	 */
	static final String GENERIC_FIELD_NAME = "";

	/**
	 * Both maps are filled together by the Builder, so every field with a view also has a
	 * priority; a lower number wins focus.
	 */
	private Map<String, TextView> validationFields;
	private Map<String, Integer> fieldPriority;

	/**
	 * May be null; processValidationErrors and clearAndHideAllErrorFields check for that before
	 * touching it.
	 */
	private TextView defaultErrorField;

	/**
	 * Null after construction and after every clear; otherwise it is the caller's list itself,
	 * plus any entries added by displayGenericError.
	 */
	private List<ValidationError> validationErrors;

	private ValidationManager(Map<String, TextView> validationFields, TextView defaultErrorField, Map<String, Integer> fieldPriority) {
		this.validationFields = validationFields;
		this.fieldPriority = fieldPriority;
		this.defaultErrorField = defaultErrorField;
		this.validationErrors = null;
	}

	/**
	 * Returns the stored reference, not a copy, and may return null.
	 */
	public List<ValidationError> getValidationErrors() {
		return validationErrors;
	}

	/**
	 * A null list only clears the views. Each field can collect several reasons, since
	 * populateField appends rather than replaces.
	 */
	public void processValidationErrors(@Nullable List<ValidationError> validationErrors) {
		// Clearing first matters because populateField appends, so text from an earlier call would
		// otherwise stay.
		this.clearAndHideAllErrorFields();
		this.validationErrors = validationErrors;

		if (validationErrors == null) {
			return;
		}

		String focusFieldName = null;
		for (ValidationError error : validationErrors) {
			// Reset for each error, so every error can write once to the default field.
			int defaultFieldPopulated = 0;
			for (InvalidField invalidField : error.getInvalidFields()) {
				TextView textView = validationFields.get(invalidField.getFieldName());

				// Fields without their own view go to the default field, which gets each
				// error's reason only once, however many of its fields are unmapped.
				if (textView == null && defaultErrorField != null && defaultFieldPopulated == 0) {
					populateField(defaultErrorField, error.getReasonInvalid());
					defaultFieldPopulated = defaultFieldPopulated + 1;
				} else if (textView != null) {
					populateField(textView, error.getReasonInvalid());
				}

				// Unmapped names have no priority, so they lose to any mapped field and are only
				// kept until one appears.
				focusFieldName = determineGreaterFocusPriority(focusFieldName, invalidField.getFieldName());
			}
		}

		// Focus only moves if the winning name has a view; an unmapped winner focuses nothing.
		if (focusFieldName != null) {
			TextView focusTextView = validationFields.get(focusFieldName);
			if (focusTextView != null) {
				// Made focusable first, because a TextView that is not focusable would not take
				// the focus request.
				focusTextView.setFocusable(true);
				focusTextView.requestFocusFromTouch();
			}
		}
	}

	/**
	 * The lower priority number wins. Example: current "name" (1) and compare "email" (0) give 1
	 * >= 0, so "email" is returned.
	 */
	private String determineGreaterFocusPriority(@Nullable String currentPriorityFocusName, @Nullable String compareFocusName) {
		Integer currentPriority = fieldPriority.get(currentPriorityFocusName);
		Integer comparePriority = fieldPriority.get(compareFocusName);

		if (currentPriority == null && comparePriority == null) {
			return compareFocusName;
		} else if (currentPriority == null) {
			return compareFocusName;
		} else if (comparePriority == null) {
			return currentPriorityFocusName;
		} else {
			// Equal numbers return compareFocusName, so the later field wins a tie.
			return currentPriority.compareTo(comparePriority) >= 0 ? compareFocusName : currentPriorityFocusName;
		}
	}

	/**
	 * Does not clear earlier errors; the message is appended to the default view and to the stored
	 * list.
	 */
	public void displayGenericError(String errorMessage) {
		this.addErrorToValidationErrorList(GENERIC_FIELD_NAME, errorMessage);
		populateField(defaultErrorField, errorMessage);
		defaultErrorField.requestFocus();
	}

	/**
	 * Creates the list on first use, since it is null after every clear.
	 */
	private void addErrorToValidationErrorList(String fieldName, String errorMessage) {
		if (validationErrors == null) {
			validationErrors = new LinkedList<>();
		}
		ValidationError error = ValidationError.createValidationError(fieldName, errorMessage);
		validationErrors.add(error);
	}

	/**
	 * Also drops the stored error list, so getValidationErrors returns null afterwards.
	 */
	public void clearAndHideAllErrorFields() {
		validationErrors = null;
		for (TextView textView : validationFields.values()) {
			textView.setText("");
			textView.setVisibility(View.GONE);
		}
		if (defaultErrorField != null) {
			defaultErrorField.setText("");
			defaultErrorField.setVisibility(View.GONE);
		}
	}

	private void populateField(TextView currentField, String newData) {
		if (currentField == null) {
			return;
		}

		// Keeps the current text with its links, then a blank line, then the new message. The
		// separator is left out on an empty field: "" and "Bad" give "Bad".
		SpannableStringBuilder messageString = new SpannableStringBuilder(currentField.getText());
		if (messageString.length() > 0) {
			messageString.append("\n\n");
		}
		// Each message is trimmed and parsed as HTML before it is appended, so its markup becomes
		// spans.
		messageString.append(Html.fromHtml(newData.trim()));
		currentField.setText(messageString);

		// Gives the links one fixed colour whenever the view reports link colours.
		if (currentField.getLinkTextColors() != null) {
			currentField.setLinkTextColor(Color.parseColor("#3F51B5"));
		}

		// Each message is parsed as HTML when added, and this makes its links tappable.
		currentField.setMovementMethod(LinkMovementMethod.getInstance());

		currentField.setVisibility(View.VISIBLE);
	}

	public static class Builder {

		private Map<String, TextView> validationFields;
		private Map<String, Integer> fieldPriority;

		private TextView defaultErrorField;

		/**
		 * Holds the highest priority seen so far. Example: adding "a" gives 0; adding "b" with
		 * priority 5 raises this to 5; adding "c" then gives 6.
		 */
		int lastPriority = -1;

		public Builder() {
			validationFields = new HashMap<>();
			fieldPriority = new HashMap<>();
			defaultErrorField = null;
		}

		/**
		 * Gives the field the next priority after the highest so far; adding the same name again
		 * replaces its view and its priority.
		 */
		public Builder addValidationError(String fieldName, TextView textField) {
			validationFields.put(fieldName, textField);
			fieldPriority.put(fieldName, ++lastPriority);

			return this;
		}

		/**
		 * Explicit priorities may repeat; tied fields resolve to the later one checked in
		 * determineGreaterFocusPriority.
		 */
		public Builder addValidationError(String fieldName, TextView textField, int priority) {
			validationFields.put(fieldName, textField);
			fieldPriority.put(fieldName, priority);

			incrementPriority(priority);

			return this;
		}

		/**
		 * Only raises the value, so a low explicit priority never makes later automatic ones reuse
		 * smaller numbers.
		 */
		private void incrementPriority(int potentialNewPriority) {
			if (potentialNewPriority > lastPriority) {
				lastPriority = potentialNewPriority;
			}
		}

		public Builder setDefaultErrorField(TextView errorTextField) {
			defaultErrorField = errorTextField;

			return this;
		}

		/**
		 * Passes the builder's own maps, so any later add on this builder also changes this
		 * manager.
		 */
		public ValidationManager create() {
			return new ValidationManager(validationFields, defaultErrorField, fieldPriority);
		}
	}

	/**
	 * Builds a List<ValidationError> by field name and reason, the type that
	 * processValidationErrors accepts.
	 */
	public static class ValidationErrorListBuilder {

		private List<ValidationError> errors;

		public ValidationErrorListBuilder() {
			errors = new LinkedList<>();
		}

		public ValidationErrorListBuilder addError(String fieldName, String reason) {
			ValidationError validationError = ValidationError.createValidationError(fieldName, reason);
			errors.add(validationError);

			return this;
		}

		/**
		 * Returns the live list, so later addError calls also show up in it.
		 */
		public List<ValidationError> create() {
			return errors;
		}
	}
}
