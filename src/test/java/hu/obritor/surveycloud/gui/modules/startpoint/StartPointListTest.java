/*
 * Inserts three start points, two for project 61 and one for project 62, and runs project 61's
 * SP_LIST module. It checks that only that project's two start points are listed, each shown as
 * settlement, street and house number. Clicking the select button in the second row must store
 * that start point as the selected one and start the next module, SP_INFO.
 */
package hu.obritor.surveycloud.gui.modules.startpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.StartPointDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.spinfo.SPInfoActivity_;
import hu.obritor.surveycloud.thrift.object.StartPoint;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start-point list module shows the project's start points and passes the chosen one on. */
@RunWith(RobolectricTestRunner.class)
public class StartPointListTest {

    @Test
    public void listsTheProjectsStartPointsAndContinuesWithTheChosenOne() throws Exception {
        ModuleRun run = new ModuleRun(61, "SP_LIST", "SP_INFO");
        StartPointDAO_.getInstance_(run.app).insertItems(Arrays.asList(
                startPoint(611, 61, "Dobo ter"), startPoint(612, 61, "Szechenyi utca"), startPoint(621, 62, "Other")));
        Intent intent = run.start();
        StartPointActivity_ screen = Robolectric.buildActivity(StartPointActivity_.class, intent).setup().get();
        // Runs what setup posted to the main looper, so the list's rows exist before they are
        // counted.
        ShadowLooper.idleMainLooper();

        assertEquals("Project 61 / " + screen.getStr(R.string.startpoints),
                ((TextView) screen.findViewById(R.id.title)).getText().toString());
        ListView list = screen.findViewById(R.id.listStartPoint);
        // Start point 621 belongs to project 62, so only 611 and 612 are shown, which gives a
        // count of 2.
        assertEquals(2, list.getChildCount());
        // containsAll keeps row order and any other texts out of the check; each row reads
        // settlement, street and house number, for example "Eger Dobo ter 1".
        assertTrue(ModuleRun.texts(list).containsAll(Arrays.asList("Eger Dobo ter 1", "Eger Szechenyi utca 1")));

        // Child 1 is the second row, and the next line expects it to be start point 612.
        list.getChildAt(1).findViewById(R.id.btnSelect).performClick();
        assertEquals(612, SCApplication_.getInstance().getSelectedStartPoint().getId());
        assertEquals(SPInfoActivity_.class.getName(), ModuleRun.nextStarted().getComponent().getClassName());
    }

    /**
     * Every start point here has settlement Eger and house number 1, so its listed text is "Eger "
     * + street + " 1".
     */
    private static StartPoint startPoint(long id, int projectId, String street) {
        StartPoint startPoint = new StartPoint();
        startPoint.setId(id);
        startPoint.setProjectId(projectId);
        startPoint.setSettlement("Eger");
        startPoint.setStreet(street);
        startPoint.setHouseNumber("1");
        return startPoint;
    }
}
