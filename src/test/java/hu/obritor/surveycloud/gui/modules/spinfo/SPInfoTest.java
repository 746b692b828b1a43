/*
 * Runs the start-point info module for project 66, whose next module is GPS, through a ModuleRun.
 * It puts a StartPoint on the application singleton as the selected one, builds SPInfoActivity_
 * from the run's intent and checks the title. It then clicks a view and reads back, through their
 * DAOs, the Address and Task that the click saved and selected. The selection has to be in place
 * before the activity is built, because the title is already filled from it once setup returns.
 */
package hu.obritor.surveycloud.gui.modules.spinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.gps.GPSActivity_;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.StartPoint;
import hu.obritor.surveycloud.thrift.object.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start-point info module creates an address with a task from the chosen start point. */
@RunWith(RobolectricTestRunner.class)
public class SPInfoTest {

    @Test
    public void startCreatesAnAddressAndTaskFromTheStartPoint() throws Exception {
        ModuleRun run = new ModuleRun(66, "SP_INFO", "GPS");
        Context context = run.app;
        Intent intent = run.start();
        // What the start-point list module leaves selected.
        StartPoint startPoint = new StartPoint();
        startPoint.setId(661);
        startPoint.setProjectId(66);
        startPoint.setPostalCode("3300");
        startPoint.setSettlement("Eger");
        startPoint.setStreet("Dobo ter");
        startPoint.setExtra1("block A");
        SCApplication application = SCApplication_.getInstance();
        // The screen reads this selection, so it is set before buildActivity; the title checked
        // next joins project 66 with the start point's settlement and street.
        application.setSelectedStartPoint(startPoint);

        SPInfoActivity_ screen = Robolectric.buildActivity(SPInfoActivity_.class, intent).setup().get();
        assertEquals("Project 66 / Eger Dobo ter", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // After this click the application holds a selected address and a selected task, and the
        // lookups below depend on both.
        screen.findViewById(0x7f090066).performClick();

        // The address takes its postal code, settlement, street and extra1 from the start point,
        // and the start point's id, 661, becomes the address's group id.
        Address address = AddressDAO_.getInstance_(context).getItemById(application.getSelectedAddress().getId());
        assertEquals("3300 Eger Dobo ter", address.getPostalCode() + " " + address.getSettlement() + " " + address.getStreet());
        assertEquals(661, address.getGroupId());
        assertEquals("block A", address.getExtra1());
        Task task = TaskDAO_.getInstance_(context).getItemById(application.getSelectedTask().getId());
        // The cast to long picks the long overload of assertEquals, so the two ids are compared as
        // numbers and not as boxed objects of different types.
        assertEquals((long) address.getId(), task.getAddressId());
        // Continuing goes to the run's next module, "GPS", whose screen is GPSActivity_.
        assertEquals(GPSActivity_.class.getName(), ModuleRun.nextStarted().getComponent().getClassName());
    }
}
