/*
 * Drives the address list module through a full run: it seeds three addresses in project 51, opens
 * the list, toggles the status filters and checks the row counts, then selects rows and the
 * new-address button. Each selection is checked in the database or in the SCApplication_ selection
 * before ModuleRun.runNext moves on to GPS. The steps share one activity and one database, so
 * their order matters: try counts, tasks and addresses created earlier are still present later.
 * The map button comes last because it finishes the list.
 */
package hu.obritor.surveycloud.gui.modules.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.db.object.AddressTaskCsi;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.gps.GPSActivity_;
import hu.obritor.surveycloud.gui.modules.map.google.GoogleMapActivity_;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The address list module of a project whose modules are the list (with map and plus) and GPS. */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest {

    @Test
    public void filtersExpandsAndHandsTheChosenAddressToTheNextModule() throws Exception {
        ModuleRun run = new ModuleRun(51, "SWITCHER_ADDRESS_LIST_PLUS_GOOGLE_MAP", "GPS");
        Context context = run.app;
        // Only the first address gets no task, so it is the one the default filter counts as open.
        run.addAddress("Fo utca 1", 47.90, 20.37);
        // The second and third addresses get tasks with different addTask arguments, which put
        // them in different filter states.
        run.addTask(run.addAddress("Fo utca 2", 47.90, 20.38), 0, 0);
        run.addTask(run.addAddress("Fo utca 3", 47.90, 20.39), 1, 1);
        Intent intent = run.start();
        AddressActivity_ screen = Robolectric.buildActivity(AddressActivity_.class, intent).setup().get();
        // Opening the filter panel must come before the checkbox clicks, because the checkboxes
        // live in that panel.
        screen.findViewById(R.id.btnFilter).performClick();
        // Runs queued main-thread work so the panel and list are laid out before their visibility
        // and rows are read.
        ShadowLooper.idleMainLooper();
        ListView list = screen.findViewById(R.id.listAddress);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filterPanel).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnNewAddress).getVisibility());
        // Open (no task yet) and suspended addresses are listed by default, the suspended one first.
        assertEquals(2, list.getAdapter().getCount());
        // Ticking the successful filter adds the third address, taking the count from 2 to 3.
        screen.findViewById(R.id.cbSuccessful).performClick();
        assertEquals(3, list.getAdapter().getCount());
        // Unticking open then drops the task-less address, leaving 2.
        screen.findViewById(R.id.cbOpen).performClick();
        assertEquals(2, list.getAdapter().getCount());
        // These two clicks restore the default filter, so the rows read below are the suspended
        // address and then the open one.
        screen.findViewById(R.id.cbSuccessful).performClick();
        screen.findViewById(R.id.cbOpen).performClick();
        ShadowLooper.idleMainLooper();

        // getChildAt reads laid-out row views, so it depends on the looper having been idled after
        // the last filter change.
        View row = list.getChildAt(0);
        assertEquals("Eger Fo utca 2", ((TextView) row.findViewById(R.id.titleTV)).getText().toString().trim());
        // Tapping the address bar expands the row's task box, which holds the tryings text checked
        // next.
        row.findViewById(R.id.addressBar).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.taskBox).getVisibility());
        assertTrue(ModuleRun.texts(row).contains(screen.getStr(R.string.tryings) + ": 1"));
        Task task = ((AddressTaskCsi) list.getAdapter().getItem(0)).getTask();
        // Selecting an address that already has a task raises that task's try count in the
        // database, here from 1 to 2.
        row.findViewById(R.id.btnSelect).performClick();
        assertEquals(2, TaskDAO_.getInstance_(context).getItemById(task.getId()).getTryCount());
        // Selection hands control on to GPS, the module after the list in this run.
        ModuleRun.runNext(GPSActivity_.class);

        // The address without a task gets a new one.
        Address open = ((AddressTaskCsi) list.getAdapter().getItem(1)).getAddress();
        // The open row had no task, so selecting it creates one whose address id is that row's
        // address.
        list.getChildAt(1).findViewById(R.id.btnSelect).performClick();
        assertEquals(open.getId(), SCApplication_.getInstance().getSelectedTask().getAddressId());
        ModuleRun.runNext(GPSActivity_.class);

        // The new-address button creates both an address, stored under the run's project 51, and a
        // task for it, and selects both.
        screen.findViewById(R.id.btnNewAddress).performClick();
        Address created = AddressDAO_.getInstance_(context).getItemById(SCApplication_.getInstance().getSelectedAddress().getId());
        assertEquals(51, created.getProjectId());
        assertNotNull(TaskDAO_.getInstance_(context).getItemById(SCApplication_.getInstance().getSelectedTask().getId()));
        ModuleRun.runNext(GPSActivity_.class);

        // The map button hands over to the Google map screen and passes on the switcher and plus
        // button flags of the list-plus-map module type.
        screen.findViewById(R.id.btnMapView).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoogleMapActivity_.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getBooleanExtra("show_switcher", false) && map.getBooleanExtra("show_plus_button", false));
        // The list finishes when it switches to the map.
        assertTrue(screen.isFinishing());
    }
}
