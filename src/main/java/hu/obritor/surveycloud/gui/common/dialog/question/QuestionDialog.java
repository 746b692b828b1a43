/*
 * Holds the texts of a two-button question dialog and builds an AlertDialog whose content view is
 * a QuestionDialogLayout_ that reads those texts back through the getters. Clicks on the layout's
 * buttons come back to btnLeftPress or btnRightPress, and a cancel reaches btnBackPress. Each of
 * these is passed on to the QuestionEventListener given to createClickEvent, so createClickEvent
 * must run before any press, cancel or setCancelable.
 */
package hu.obritor.surveycloud.gui.common.dialog.question;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import hu.obritor.surveycloud.gui.common.dialog.CustomDialog;

/**
 * Dialog for asking questions.
 */
public class QuestionDialog extends CustomDialog {

    private String title;
    private String question;
    private String btnLeftText;
    private String btnRightText;

    private QuestionEventListener questionEvent;

    public QuestionDialog(String title, String question, String btnLeftText, String btnRightText) {
        this.title = title;
        this.question = question;
        this.btnLeftText = btnLeftText;
        this.btnRightText = btnRightText;
    }

    /**
     * The listener is stored first so that any click or cancel on the new dialog finds it; the
     * dialog is only created here, not shown.
     */
    public void createClickEvent(Activity activity, QuestionEventListener questionEvent) {
        this.questionEvent = questionEvent;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        QuestionDialogLayout layout = QuestionDialogLayout_.build(activity, this);
        builder.setView(layout);
        dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                questionEvent.btnBackPress();
            }
        });
    }

    /**
     * Neither press method dismisses the dialog; that is left to the listener or the caller.
     */
    public void btnLeftPress() {
        questionEvent.btnLeftPress();
    }

    public void btnRightPress() {
        questionEvent.btnRightPress();
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public String getBtnLeftText() {
        return btnLeftText;
    }

    public String getBtnRightText() {
        return btnRightText;
    }

    /**
     * Acts on the dialog built in createClickEvent, so it has to be called after that.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }
}
