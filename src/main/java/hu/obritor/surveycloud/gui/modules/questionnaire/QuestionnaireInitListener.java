/*
 * Declares a single callback, onFinishedInit, for signalling that questionnaire initialisation has
 * finished.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire;

public interface QuestionnaireInitListener {

	public void onFinishedInit();
	
}
