/*
 * Concrete layout that inflates the date-time view tree into itself, looks up each child by id,
 * binds the fields and click handlers, and then calls onViewsCreated. Instances come from build(),
 * which constructs one and calls onFinishInflate. That method inflates once and notifies this
 * object's own notifier, which calls onViewChanged. The constructor registers this object with
 * that notifier beforehand, so the binding step reaches it.
 */
package hu.obritor.surveycloud.gui.common.dialog.datetime;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import hu.obritor.surveycloud.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DateTimeDialogLayout_
    extends DateTimeDialogLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to a single run even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DateTimeDialogLayout_(Context context) {
        super(context);
        init_();
    }

    public DateTimeDialogLayout_(Context context, hu.obritor.surveycloud.gui.common.dialog.datetime.DateTimeDialog dialog) {
        super(context, dialog);
        init_();
    }

    /**
     * Same as the two-argument build, but without an owning dialog.
     */
    public static DateTimeDialogLayout build(Context context) {
        DateTimeDialogLayout_ instance = new DateTimeDialogLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The first call inflates the children and binds them; later calls skip straight to the
        // superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_datetime, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called on every run, not only the first.
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier as the current one only for the registration, then
        // restores the previous one so other views being built are unaffected. The field is
        // already initialised here because field initialisers run before the constructor body
        // calls init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; returns null when the id is absent, which onViewChanged checks before
        // attaching listeners.
        return ((T) findViewById(id));
    }

    public static DateTimeDialogLayout build(Context context, hu.obritor.surveycloud.gui.common.dialog.datetime.DateTimeDialog dialog) {
        DateTimeDialogLayout_ instance = new DateTimeDialogLayout_(context, dialog);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        textSelectDate = ((TextView) hasViews.internalFindViewById(R.id.textSelectDate));
        textSelectTime = ((TextView) hasViews.internalFindViewById(R.id.textSelectTime));
        datePicker = ((DatePicker) hasViews.internalFindViewById(R.id.datePicker));
        timePicker = ((TimePicker) hasViews.internalFindViewById(R.id.timePicker));
        buttonBox = ((LinearLayout) hasViews.internalFindViewById(R.id.buttonBox));
        btnSelectDate = ((LinearLayout) hasViews.internalFindViewById(R.id.btnSelectDate));
        btnSelectTime = ((LinearLayout) hasViews.internalFindViewById(R.id.btnSelectTime));
        View view_btnOk = hasViews.internalFindViewById(R.id.btnOk);
        View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        // Each click handler is attached only when its view exists in the inflated layout.
        if (btnSelectDate!= null) {
            btnSelectDate.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    DateTimeDialogLayout_.this.onBtnSelectDateClicked();
                }

            }
            );
        }
        if (btnSelectTime!= null) {
            btnSelectTime.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    DateTimeDialogLayout_.this.onBtnSelectTimeClicked();
                }

            }
            );
        }
        if (view_btnOk!= null) {
            view_btnOk.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    DateTimeDialogLayout_.this.btnOkClicked();
                }

            }
            );
        }
        if (view_btnCancel!= null) {
            view_btnCancel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    DateTimeDialogLayout_.this.btnCancelClicked();
                }

            }
            );
        }
        // Runs last, after every field and listener is in place, because onViewsCreated reads the
        // title view and both pickers.
        onViewsCreated();
    }

}
