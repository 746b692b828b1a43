/*
 * Callbacks for the message dialog's single button and for cancellation.
 */
package hu.obritor.surveycloud.gui.common.dialog.message;

public interface MessageEventListener {
    public void btnPress();

    public void btnBackPress();
}
