/*
 * Builds an AlertDialog around a date-time layout and relays its OK, cancel-button and cancel
 * events to one DateTimeEventListener. createClickEvent must run first, because it creates both
 * the layout and the dialog that show(), close() and every setter use.
 */
package hu.obritor.surveycloud.gui.common.dialog.datetime;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import hu.obritor.surveycloud.gui.common.dialog.CustomDialog;

import java.util.Date;

public class DateTimeDialog extends CustomDialog {
    private String title;
    private DateTimeDialogLayout dialogLayout;
    private DateTimeEventListener dateTimeEvent;

    public DateTimeDialog(String title) {
        this.title = title;
    }

    /**
     * Calling it again replaces the stored listener, the layout and the dialog.
     */
    public void createClickEvent(Context context, final DateTimeEventListener dateTimeEvent) {
        this.dateTimeEvent = dateTimeEvent;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        dialogLayout = DateTimeDialogLayout_.build(context, this);
        builder.setView(dialogLayout);

        dialog = builder.create();

        // Runs when the dialog is cancelled, for example by the back key; dismissing through
        // close() does not trigger it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dateTimeEvent.btnBackPress();
            }
        });
    }

    /**
     * Only forwards the Date; the dialog stays shown unless the listener calls close().
     */
    public void btnOkPress(Date date) {
        dateTimeEvent.btnOkPress(date);
    }

    public void btnCancelPress() {
        dateTimeEvent.btnCancelPress();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Takes one of the DateTimeConstants codes; any other value leaves the layout unchanged.
     */
    public void setType(int type) {
        dialogLayout.setType(type);
    }

    public void setMinimumDate(Date minimumDate) {
        dialogLayout.setMinimumDate(minimumDate);
    }

    public void setMaximumDate(Date maximumDate) {
        dialogLayout.setMaximumDate(maximumDate);
    }

    public void setCurrentDate(Date currentDate) {
        dialogLayout.setCurrentDate(currentDate);
    }

    /**
     * With false, the back key no longer cancels the dialog, so btnBackPress is not called.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }
}
