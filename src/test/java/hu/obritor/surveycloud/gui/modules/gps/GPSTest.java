/*
 * Takes one task through the GPS module twice. The first pass selects the only address from the
 * list and cancels the GPS dialog, which suspends the task. The test then refreshes the list and
 * selects the address again, which opens GPS anew. Two simulated fixes arrive through the platform
 * location manager held inside LocationManager_. The dialog keeps the more accurate one, and OK
 * saves exactly one task trying and starts the start point module.
 */
package hu.obritor.surveycloud.gui.modules.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.location.LocationManager_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.db.dao.TaskTryingDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.address.AddressActivity_;
import hu.obritor.surveycloud.gui.modules.startpoint.StartPointActivity_;
import hu.obritor.surveycloud.thrift.object.TaskTrying;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The GPS module asks for a fix, records it as a task trying, or suspends the task. */
@RunWith(RobolectricTestRunner.class)
public class GPSTest {

    @Test
    public void suspendsThenRecordsTheBestFixAsATaskTrying() throws Exception {
        ModuleRun run = new ModuleRun(76, "ADDRESS_LIST", "GPS_WITH_ADDRESS_DISTANCE_AND_SUSPEND", "SP_LIST");
        Context context = run.app;
        // Turned on so that the fix is saved when the dialog is confirmed.
        run.project.setSaveCoord(1);
        run.addAddress("Fo utca 1", 47.9, 20.37);
        ActivityController<AddressActivity_> list = Robolectric.buildActivity(AddressActivity_.class, run.start()).setup();
        ShadowLooper.idleMainLooper();
        ((ListView) list.get().findViewById(R.id.listAddress)).getChildAt(0).findViewById(R.id.btnSelect).performClick();

        // Suspend: the task remembers the module, and choosing the address again resumes there.
        Intent intent = ModuleRun.nextStarted();
        // Both extras come from the GPS module type named in this run.
        assertTrue(intent.getBooleanExtra("suspendable", false) && intent.getBooleanExtra("show_address_distance", false));
        Robolectric.buildActivity(GPSActivity_.class, intent).setup();
        // The cancel button shows because the module is suspendable.
        View cancel = ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        long taskId = SCApplication_.getInstance().getSelectedTask().getId();
        // The suspend is recorded in the task's question history.
        assertEquals("M(1)", TaskDAO_.getInstance_(context).getItemById(taskId).getQuestionsHistory());
        // Pausing and resuming the list reloads it, so the suspended task is listed and can be
        // chosen again.
        list.pause().resume();
        ShadowLooper.idleMainLooper();
        ((ListView) list.get().findViewById(R.id.listAddress)).getChildAt(0).findViewById(R.id.btnSelect).performClick();

        GPSActivity_ gps = Robolectric.buildActivity(GPSActivity_.class, ModuleRun.nextStarted()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the private field that holds the platform location manager, because Robolectric
        // can simulate fixes only through that manager's shadow.
        android.location.LocationManager system = ReflectionHelpers.getField(LocationManager_.getInstance_(context), "androidLocationManager");
        shadowOf(system).simulateLocation(fix(47.9009, 8f));
        // The later fix has a worse accuracy (30 against 8), and the displayed values below show
        // it does not replace the better one.
        shadowOf(system).simulateLocation(fix(47.9100, 30f));
        ShadowLooper.idleMainLooper();
        assertEquals("47.9009", ((TextView) dialog.findViewById(R.id.latTV)).getText().toString());
        assertEquals("8.0", ((TextView) dialog.findViewById(R.id.accuracyTV)).getText().toString());
        // The fix and the address share longitude 20.37 and differ by 0.0009 degrees of latitude,
        // about 100 m.
        assertEquals("100 m", ((TextView) dialog.findViewById(R.id.distanceToAddressTV)).getText().toString());

        dialog.findViewById(R.id.btnOk).performClick();
        // One trying, made by the fix; the suspend made none.
        List<TaskTrying> tryings = TaskTryingDAO_.getInstance_(context).getNewTaskTryings().stream()
                .filter(trying -> trying.getTaskId() == taskId).collect(Collectors.toList());
        assertEquals(1, tryings.size());
        // The value -500 is what the confirmed GPS step stores as the trying's item value.
        assertEquals(-500, tryings.get(0).getCsItemValue());
        assertEquals(StartPointActivity_.class.getName(), ModuleRun.nextStarted().getComponent().getClassName());
        assertTrue(gps.isFinishing());
    }

    /**
     * Builds a GPS fix at the address's longitude, so only the latitude and accuracy differ
     * between fixes; the current time keeps it from looking stale.
     */
    private static Location fix(double lat, float accuracy) {
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(20.37);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
