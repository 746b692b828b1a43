package hu.obritor.surveycloud.gui.common.dialog.question;

/**
 * Listener for the click events.
 */
public interface QuestionEventListener {

    /**
     * Called when the dialog is cancelled rather than answered through a button.
     */
    void btnBackPress();

    void btnLeftPress();

    void btnRightPress();
}
