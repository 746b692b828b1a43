/*
 * Immutable result holder whose two fields are fixed by a constructor.
 */
package hu.obritor.surveycloud.control.questionnaire;

/**
 * Outcome of checking a question's answers: valid, or invalid with the message to show.
 */
public class Validation {

	private final boolean valid;
	private final String errorMessage;

	/**
	 * Leaves the message null, which getErrorMessage then returns.
	 */
	public Validation(boolean valid) {
		this(valid, null);
	}

	public Validation(boolean valid, String errorMessage) {
		this.valid = valid;
		this.errorMessage = errorMessage;
	}

	public boolean isValid() {
		return valid;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
