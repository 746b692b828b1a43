/*
 * Callbacks for the date-time dialog: chosen Date on OK, cancel button, or cancellation.
 */
package hu.obritor.surveycloud.gui.common.dialog.datetime;

import java.util.Date;

public interface DateTimeEventListener {
    public void btnOkPress(Date selectedDate);

    public void btnCancelPress();

    public void btnBackPress();
}
