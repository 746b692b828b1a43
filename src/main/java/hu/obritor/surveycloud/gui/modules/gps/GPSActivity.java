/*
 * Screen that records a location attempt for the selected task and address, then moves to the next
 * module. If the project's save-coordinate setting is positive, a GpsDialog shows live fixes and
 * lets the user continue or exit. Otherwise the last known location is stored at once.
 * insertGPSTaskTrying stores a TaskTrying whose status reflects the fix accuracy and fills in
 * missing address coordinates before continuing. If the insert fails, it deletes the selected
 * address, clears it and shows an error.
 */
package hu.obritor.surveycloud.gui.modules.gps;

import android.location.Location;
import android.view.Window;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.location.LocationManager;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.db.dao.TaskTryingDAO;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.TaskTrying;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_gps)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class GPSActivity extends BaseActivity {

    @App
    SCApplication scApplication;

    /**
     * Set from the launching intent: suspendable adds an exit button to the dialog, and
     * show_address_distance adds the distance-to-address row.
     */
    @Extra("suspendable") boolean suspendable;
    @Extra("show_address_distance") boolean showAddressDistance;

    @Bean
    LocationManager locationManager;

    @Bean
    ModuleManager moduleManager;

    @Bean
    TaskTryingDAO taskTryingDAO;

    @Bean
    AddressDAO addressDAO;

    @Bean
    TaskDAO taskDAO;


    @AfterViews
    void onViewsCreated() {
        createGPSTaskTrying();
    }

    /**
     * Runs from onViewsCreated, so the choice between dialog and direct storing happens when the
     * views are created.
     */
    private void createGPSTaskTrying() {
        if (scApplication.getSelectedProject().getSaveCoord() > 0) {
            GpsDialog gpsDialog = new GpsDialog();
            // Continue stores whatever fix the dialog holds as best; exit hands over to
            // moduleManager.onExit without storing anything.
            gpsDialog.bind(this, showAddressDistance, suspendable, new GpsEventListener() {
                @Override
                public void onContinue(Location location) {
                    insertGPSTaskTrying(location);
                }

                @Override
                public void onExit() {
                    moduleManager.onExit(GPSActivity.this);
                }
            });
            gpsDialog.show();
        } else {
            insertGPSTaskTrying(locationManager.getLastKnownLocation());
        }
    }

    /**
     * E.g. an accuracy of 12.5 gives status -500, while 20.0 or more gives -501.
     */
    private void insertGPSTaskTrying(Location location) {
        // status code depends on whether the fix is accurate enough (under 20 m)
        int status = (location.getAccuracy() < 20 ? -500 : -501);
        TaskTrying taskTrying = scApplication.createTaskTrying(0, status);

        if (taskTryingDAO.insertItem(taskTrying)) {

            Address address = scApplication.getSelectedAddress();
            // A zero latitude or longitude counts as missing, and then both are overwritten with
            // this fix as decimal strings; an address with both coordinates set keeps them.
            if (address.getLat() == 0 || address.getLon() == 0) {
                addressDAO.updateAddress(address.getId(), "lat", String.valueOf(location.getLatitude()));
                addressDAO.updateAddress(address.getId(), "lon", String.valueOf(location.getLongitude()));
            }

            moduleManager.onContinue(GPSActivity.this);
        } else {
            // On a failed insert the user stays on this screen with the message, and the module
            // manager is not advanced.
            addressDAO.deleteById(scApplication.getSelectedAddress().getId());
            scApplication.setSelectedAddress(null);
            showMessage(getStr(R.string.error_gps_tasktrying_insert));
        }
    }

    /**
     * Empty override blocks leaving by back; the dialog buttons or automatic storing decide the
     * next step.
     */
    @Override
    public void onBackPressed() {
    }

}
