/*
 * Dialog content that shows the best location fix so far and lets the user accept it or, when
 * allowed, exit. onViewsCreated seeds bestLocation with the last known location, fills the labels
 * and subscribes to updates. onLocationChanged replaces bestLocation only with a fix whose
 * accuracy value is no larger, so the shown accuracy never worsens. Both buttons unsubscribe
 * before calling the dialog. When showAddressDistance is set, a distance row to the selected
 * address is shown and refreshed with each accepted fix.
 */
package hu.obritor.surveycloud.gui.modules.gps;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.location.LocationListener;
import hu.obritor.surveycloud.control.location.LocationManager;
import hu.obritor.surveycloud.utils.PositionUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_gps)
public class GpsDialogLayout extends LinearLayout implements LocationListener {

    @App
    SCApplication scApplication;

    @Bean
    LocationManager locationManager;

    /**
     * Owning dialog, which receives the continue and exit actions.
     */
    private GpsDialog dialog;

    /**
     * Fix with the smallest accuracy value seen so far; this is what the OK button hands on.
     */
    private Location bestLocation;

    private boolean showAddressDistance;
    private boolean suspendable;

    @ViewById TextView latTV;
    @ViewById TextView lonTV;
    @ViewById TextView accuracyTV;
    @ViewById TextView providerTV;
    @ViewById TextView distanceToAddressTV;
    @ViewById LinearLayout distanceToAddressBox;
    @ViewById Button btnCancel;
    @ViewById View buttonSeparator;


    public GpsDialogLayout(Context context) {
        super(context);
    }

    public GpsDialogLayout(Context context, GpsDialog dialog, boolean showAddressDistance, boolean suspendable) {
        super(context);
        this.dialog = dialog;
        this.showAddressDistance = showAddressDistance;
        this.suspendable = suspendable;
    }


    @AfterViews
    void onViewsCreated() {
        // Labels are filled straight away from the last known fix, before any update arrives.
        bestLocation = locationManager.getLastKnownLocation();

        updateLabels();

        locationManager.addLocationListener(this);

        // Without suspendable, the cancel button and its separator are hidden, leaving only OK.
        btnCancel.setVisibility(suspendable ? VISIBLE : GONE);
        buttonSeparator.setVisibility(suspendable ? VISIBLE : GONE);
    }

    private void updateLabels() {
        latTV.setText("" + bestLocation.getLatitude());
        lonTV.setText("" + bestLocation.getLongitude());
        accuracyTV.setText("" + bestLocation.getAccuracy());
        providerTV.setText("" + bestLocation.getProvider());

        // The box is only ever made visible here; its text is recomputed on every accepted fix.
        if (showAddressDistance) {
            distanceToAddressBox.setVisibility(VISIBLE);
            distanceToAddressTV.setText(createDistanceText());
        }
    }

    /**
     * Returns "-" unless both points have nonzero coordinates; otherwise the distance from
     * PositionUtils is truncated to whole meters, e.g. 152.8 becomes "152 m".
     */
    private String createDistanceText() {
        String dist = "-";

        double aLat = scApplication.getSelectedAddress().getLat();
        double aLon = scApplication.getSelectedAddress().getLon();

        // a zero coordinate means the position is unknown
        if (bestLocation.getLatitude() != 0.0 && bestLocation.getLongitude() != 0.0 &&
                aLat != 0.0 && aLon != 0.0) {

            // The provider string only labels this constructed Location; only its latitude and
            // longitude feed the distance.
            Location addressLocation = new Location("gps");
            addressLocation.setLatitude(aLat);
            addressLocation.setLongitude(aLon);

            int distInInteger = (int) PositionUtils.getDistance(bestLocation, addressLocation);
            dist = distInInteger + " m";
        }

        return dist;
    }

    @Click(R.id.btnOk)
    void onBtnOkClicked() {
        // Unsubscribing first stops later updates from redrawing labels after the dialog closes.
        locationManager.removeLocationListener(GpsDialogLayout.this);
        dialog.onContinue(bestLocation);
    }

    @Click(R.id.btnCancel)
    void onBtnCancelClicked() {
        // Unsubscribes the same way as OK, then lets the listener exit without storing a fix.
        locationManager.removeLocationListener(GpsDialogLayout.this);
        dialog.onExit();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Ties replace the stored fix: with a best of 15, a new 15 is taken and a new 16 is
        // ignored.
        if (location.getAccuracy() <= bestLocation.getAccuracy()) {
            bestLocation = location;
            updateLabels();
        }
    }

}
