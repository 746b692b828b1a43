/*
 * Dialog body that switches between a date picker and a 24-hour time picker and turns the chosen
 * values into a Date. Once its views are bound, it shows the owning dialog's title and opens on
 * the date page. The two tab buttons swap picker visibility and enabled state so that the active
 * tab is greyed out. OK and Cancel forward to the owning DateTimeDialog, and the setters let that
 * dialog restrict or preset the pickers.
 */
package hu.obritor.surveycloud.gui.common.dialog.datetime;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import hu.obritor.surveycloud.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_datetime)
public class DateTimeDialogLayout extends LinearLayout {
    /**
     * Supplies the title and receives button events; the one-argument constructor leaves it unset.
     */
    private DateTimeDialog dialog;
    @ViewById
    TextView title, textSelectDate, textSelectTime;
    @ViewById
    DatePicker datePicker;
    @ViewById
    TimePicker timePicker;
    @ViewById
    LinearLayout buttonBox, btnSelectDate, btnSelectTime;

    public DateTimeDialogLayout(Context context) {
        super(context);
    }

    public DateTimeDialogLayout(Context context, DateTimeDialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    /**
     * Runs only after every view field is bound. It sets only the hour to the current one and
     * leaves the minute as the picker has it.
     */
    @AfterViews
    void onViewsCreated() {
        title.setText(dialog.getTitle());
        onBtnSelectDateClicked();

        timePicker.setIs24HourView(true);
        Calendar c = Calendar.getInstance();
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Disables the tab being shown so it reads as selected and re-enables the other;
     * onBtnSelectTimeClicked mirrors this for the time page.
     */
    @Click(R.id.btnSelectDate)
    void onBtnSelectDateClicked() {
        textSelectDate.setTextColor(getResources().getColor(R.color.btn_datetime_text_disabled));
        textSelectTime.setTextColor(getResources().getColor(R.color.white));
        btnSelectDate.setEnabled(false);
        btnSelectTime.setEnabled(true);
        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);
    }

    @Click(R.id.btnSelectTime)
    void onBtnSelectTimeClicked() {
        textSelectTime.setTextColor(getResources().getColor(R.color.btn_datetime_text_disabled));
        textSelectDate.setTextColor(getResources().getColor(R.color.white));
        btnSelectTime.setEnabled(false);
        btnSelectDate.setEnabled(true);
        datePicker.setVisibility(View.GONE);
        timePicker.setVisibility(View.VISIBLE);
    }

    @Click(R.id.btnOk)
    void btnOkClicked() {
        // DatePicker months are zero-based like Calendar's, so they pass straight through; seconds
        // and milliseconds become zero in the default time zone. Example: month 0, day 5, hour 14,
        // minute 30 gives January 5 at 14:30:00.000.
        Calendar dateTime = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());

        dialog.btnOkPress(dateTime.getTime());
    }

    @Click(R.id.btnCancel)
    void btnCancelClicked() {
        dialog.btnCancelPress();
    }

    /**
     *
     * @param type possible values: DATE, TIME, DATE_TIME
     */
    public void setType(int type) {
        // The date and time modes hide the tab bar, so the user cannot switch pages. The date-time
        // mode shows the tab bar and resets to the date page.
        switch (type) {
            case DateTimeConstants.TYPE_DATE: {
                buttonBox.setVisibility(View.GONE);
                timePicker.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                break;
            }
            case DateTimeConstants.TYPE_TIME: {
                buttonBox.setVisibility(View.GONE);
                timePicker.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                break;
            }
            case DateTimeConstants.TYPE_DATE_TIME: {
                buttonBox.setVisibility(View.VISIBLE);
                onBtnSelectDateClicked();
                break;
            }
        }
    }

    /**
     * Passes epoch milliseconds to the picker; a null argument throws NullPointerException, and
     * the same holds for the maximum.
     */
    public void setMinimumDate(Date minimumDate) {
        datePicker.setMinDate(minimumDate.getTime());
    }

    public void setMaximumDate(Date maximumDate) {
        datePicker.setMaxDate(maximumDate.getTime());
    }

    /**
     * Splits the Date through a default-zone Calendar, so the pickers get the local year, month,
     * day, hour and minute; seconds are dropped.
     */
    public void setCurrentDate(Date currentDate) {
        Calendar date = Calendar.getInstance();
        date.setTime(currentDate);
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
    }
}
