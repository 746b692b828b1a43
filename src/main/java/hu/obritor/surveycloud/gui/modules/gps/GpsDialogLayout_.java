/*
 * Builds the GPS dialog's view in code. The constructors inject the application object and the
 * location manager. build() then inflates the dialog_gps layout into the view itself, and the
 * view-changed event that follows binds the child views, routes the OK and Cancel clicks to the
 * parent's handlers and ends with onViewsCreated. A bare constructor leaves the layout uninflated
 * until onFinishInflate runs, which both build methods do at once.
 */
package hu.obritor.surveycloud.gui.modules.gps;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.location.LocationManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GpsDialogLayout_
    extends GpsDialogLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so the layout is added only once, even if onFinishInflate runs more than
     * once.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier (inside
     * init_) receive its view-changed event.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GpsDialogLayout_(Context context) {
        super(context);
        init_();
    }

    public GpsDialogLayout_(Context context, GpsDialog gpsDialog, boolean showOk, boolean showCancel) {
        super(context, gpsDialog, showOk, showCancel);
        // Injection runs only after the superclass constructor returns, so that constructor cannot
        // rely on scApplication or locationManager being set.
        init_();
    }

    public static GpsDialogLayout build(Context context) {
        GpsDialogLayout_ instance = new GpsDialogLayout_(context);
        // The instance is created in code rather than from XML, so inflation and view binding are
        // triggered here by hand.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the dialog_gps layout as children of this view, so the ids looked up in
            // onViewChanged resolve through findViewById on this.
            inflate(getContext(), R.layout.dialog_gps, this);
            // Calls onViewChanged on this instance, which binds the views before
            // super.onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the registration below lands on it, then
        // restores the previous notifier so the shared static state is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        locationManager = LocationManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static GpsDialogLayout build(Context context, GpsDialog gpsDialog, boolean showOk, boolean showCancel) {
        GpsDialogLayout_ instance = new GpsDialogLayout_(context, gpsDialog, showOk, showCancel);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        distanceToAddressBox = ((LinearLayout) hasViews.internalFindViewById(R.id.distanceToAddressBox));
        latTV = ((TextView) hasViews.internalFindViewById(R.id.latTV));
        lonTV = ((TextView) hasViews.internalFindViewById(R.id.lonTV));
        accuracyTV = ((TextView) hasViews.internalFindViewById(R.id.accuracyTV));
        providerTV = ((TextView) hasViews.internalFindViewById(R.id.providerTV));
        distanceToAddressTV = ((TextView) hasViews.internalFindViewById(R.id.distanceToAddressTV));
        btnCancel = ((Button) hasViews.internalFindViewById(R.id.btnCancel));
        buttonSeparator = hasViews.internalFindViewById(R.id.buttonSeparator);
        // The OK button is not kept in a field; only its click is wired to onBtnOkClicked. A view
        // missing from the layout simply gets no listener.
        View view = hasViews.internalFindViewById(R.id.btnOk);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GpsDialogLayout_.this.onBtnOkClicked();
                }

            }
            );
        }
        if (btnCancel!= null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GpsDialogLayout_.this.onBtnCancelClicked();
                }

            }
            );
        }
        // Runs last, after every field above is bound and both listeners are set.
        onViewsCreated();
    }

}
