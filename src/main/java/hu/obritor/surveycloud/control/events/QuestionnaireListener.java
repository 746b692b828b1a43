/*
 * Callback with no arguments, fired when a questionnaire finishes.
 */
package hu.obritor.surveycloud.control.events;

public interface QuestionnaireListener {

	public void onFinishQuestionnaire();

}
