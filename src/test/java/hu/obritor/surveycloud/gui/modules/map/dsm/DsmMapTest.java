package hu.obritor.surveycloud.gui.modules.map.dsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pribeza.maps.AntaresMapTest;
import com.pribeza.maps.map.MapMarker;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.gps.GPSActivity_;
import hu.obritor.surveycloud.thrift.object.Address;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** S13: the DSM map module shows the project's addresses as markers on the com.pribeza map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AntaresMapTest.GpsStatusLocationManager.class)
public class DsmMapTest {

    @Test
    public void markersInfoBoxStartAndNewAddress() throws Exception {
        ModuleRun run = new ModuleRun(81, "DSM_MAP", "GPS");
        Address open = run.addAddress("Fo utca 1", 47.9, 20.37);
        run.addTask(run.addAddress("Fo utca 2", 47.9, 20.38), 0, 0);
        run.addTask(run.addAddress("Fo utca 3", 47.9, 20.39), 1, 1);
        DsmMapActivity_ screen = Robolectric.buildActivity(DsmMapActivity_.class, run.start()).setup().get();
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        assertEquals(2, markers(root).size());
        screen.findViewById(R.id.btnView).performClick();
        screen.findViewById(R.id.cbSuccessful).performClick();
        assertEquals(3, markers(root).size());
        screen.findViewById(R.id.cbSuccessful).performClick();

        MapMarker marker = markers(root).get(1);
        assertEquals(R.drawable.ic_map_point_icon_open, shadowOf(marker.getDrawable()).getCreatedFromResId());
        marker.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.infoBox).getVisibility());
        assertTrue(ModuleRun.texts(screen.findViewById(R.id.infoBox)).containsAll(
                List.of("" + open.getId(), " Eger Fo utca 1", "47.90000;20.37000", "-")));
        assertEquals(R.drawable.ic_map_point_icon_selected, shadowOf(markers(root).get(1).getDrawable()).getCreatedFromResId());

        // The fragment's view, the MapComponent, carries the fragment's id.
        tap(screen.findViewById(R.id.mapFragment), 5, 5);
        assertEquals(View.GONE, screen.findViewById(R.id.infoBox).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.filterPanel).getVisibility());

        markers(root).get(1).performClick();
        screen.findViewById(R.id.btnStart).performClick();
        assertEquals((long) open.getId(), SCApplication_.getInstance().getSelectedTask().getAddressId());
        ModuleRun.runNext(GPSActivity_.class);

        screen.findViewById(R.id.btnNewAddress).performClick();
        long taskId = SCApplication_.getInstance().getSelectedTask().getId();
        assertEquals(SCApplication_.getInstance().getSelectedAddress().getId(),
                TaskDAO_.getInstance_(run.app).getItemById(taskId).getAddressId());
        ModuleRun.runNext(GPSActivity_.class);
    }

    private static List<MapMarker> markers(View view) {
        List<MapMarker> markers = new ArrayList<>();
        if (view instanceof MapMarker) {
            markers.add((MapMarker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                markers.addAll(markers(((ViewGroup) view).getChildAt(i)));
            }
        }
        return markers;
    }

    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
