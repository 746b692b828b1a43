/*
 * Builds an AlertDialog that shows a title, a message and one button, and relays button presses
 * and cancellation to a MessageEventListener. The three texts are fixed at construction and read
 * back by the layout while it inflates. createClickEvent must run before show(), close() or
 * setCancelable.
 */
package hu.obritor.surveycloud.gui.common.dialog.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import hu.obritor.surveycloud.gui.common.dialog.CustomDialog;

public class MessageDialog extends CustomDialog {

    private final String title,
            message,
            btnText;

    private MessageEventListener messageEvent;

    public MessageDialog(String title, String message, String btnText) {
        this.title = title;
        this.message = message;
        this.btnText = btnText;
    }

    public void createClickEvent(Activity activity, final MessageEventListener messageEvent) {
        this.messageEvent = messageEvent;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        // Inflating reads the three texts right away through this object's getters.
        alertDialogBuilder.setView(MessageDialogLayout_.build(activity, this));

        dialog = alertDialogBuilder.create();

        // Cancelling, for example by the back key, reports btnBackPress; close() does not trigger
        // it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                messageEvent.btnBackPress();
            }
        });

    }

    /**
     * Only forwards the press; the dialog stays shown unless the listener calls close().
     */
    public void btnPress() {
        messageEvent.btnPress();
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return message;
    }

    public String getBtnText() {
        return btnText;
    }

    /**
     * With false, the back key no longer cancels the dialog, so btnBackPress is not reported.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }
}
