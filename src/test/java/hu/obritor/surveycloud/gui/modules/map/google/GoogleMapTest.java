package hu.obritor.surveycloud.gui.modules.map.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.address.AddressActivity_;
import hu.obritor.surveycloud.gui.modules.gps.GPSActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * S12: the Google map module starts and its own buttons work. Without Play services here the
 * map never becomes ready, so markers, layers and the bar's visibility are not checked.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapTest {

    @Test
    public void startsAndItsButtonsWork() throws Exception {
        ModuleRun run = new ModuleRun(86, "SWITCHER_GOOGLE_MAP_ADDRESS_LIST_PLUS", "GPS");
        Intent intent = run.start();
        assertTrue(intent.getBooleanExtra("show_switcher", false) && intent.getBooleanExtra("show_plus_button", false));
        GoogleMapActivity_ screen = Robolectric.buildActivity(GoogleMapActivity_.class, intent).setup().get();
        assertTrue(ModuleRun.texts(screen.getWindow().getDecorView()).contains(screen.getStr(R.string.addresses)));

        screen.findViewById(R.id.btnView).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filterPanel).getVisibility());

        screen.findViewById(R.id.btnNewAddress).performClick();
        long taskId = SCApplication_.getInstance().getSelectedTask().getId();
        assertEquals(SCApplication_.getInstance().getSelectedAddress().getId(),
                TaskDAO_.getInstance_(run.app).getItemById(taskId).getAddressId());
        ModuleRun.runNext(GPSActivity_.class);

        screen.findViewById(R.id.btnListView).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddressActivity_.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("show_switcher", false) && list.getBooleanExtra("show_plus_button", false));
        assertTrue(screen.isFinishing());
    }
}
