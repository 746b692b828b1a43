/*
 * Non-cancelable alert dialog around a GpsDialogLayout that forwards the layout's continue and
 * exit actions to a GpsEventListener. bind must run before show, onContinue or onExit, because it
 * sets the listener and creates the inherited dialog. Each action calls the listener before
 * dismissing.
 */
package hu.obritor.surveycloud.gui.modules.gps;

import android.app.Activity;
import android.app.AlertDialog;
import android.location.Location;
import android.view.View;

import hu.obritor.surveycloud.gui.common.dialog.CustomDialog;

public class GpsDialog extends CustomDialog {

    private GpsEventListener gpsEvent;


    public void bind(Activity activity, boolean showAddressDistance, boolean suspendable, GpsEventListener gpsEvent) {
        this.gpsEvent = gpsEvent;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = GpsDialogLayout_.build(activity, this, showAddressDistance, suspendable);
        builder.setView(dialogView);

        dialog = builder.create();
        // Back presses and outside taps cannot close it, so only the layout's buttons end it.
        dialog.setCancelable(false);
    }

    public void onContinue(Location location) {
        gpsEvent.onContinue(location);
        dialog.dismiss();
    }

    public void onExit() {
        gpsEvent.onExit();
        dialog.dismiss();
    }

}
