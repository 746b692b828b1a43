/*
 * Feeds location fixes through Robolectric's location manager shadow while the project screen is
 * open. It checks that only the fix before the sync menu click became a row. It then grows the
 * table to 201 rows and syncs, expecting every row on the server and none left locally.
 */
package hu.obritor.surveycloud.control.questionerroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.db.dao.QuestionerRouteDAO;
import hu.obritor.surveycloud.db.dao.QuestionerRouteDAO_;
import hu.obritor.surveycloud.gui.project.ProjectActivity_;
import hu.obritor.surveycloud.gui.project.ProjectScreen;
import hu.obritor.surveycloud.thrift.object.QuestionerRoute;
import stubs.survey.SurveyCloudServer;

/**
 * The project screen records each location fix as a questioner_route row, paused during a sync,
 * which uploads them to the survey server (its stand-in) and drops them.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionerRouteTest {

	@Test
	public void fixesAreRecordedExceptWhileSyncingAndUploadedInBlocks() throws Exception {
		SurveyCloudServer server = ProjectScreen.startServer();
		Context context = RuntimeEnvironment.getApplication();
		ProjectScreen.logIn(false);
		ProjectActivity_ activity = ProjectScreen.open();
		ShadowLocationManager gps = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));

		// The simulated fix is handled on the main looper, so the looper is idled before the next
		// step relies on it.
		gps.simulateLocation(fix(47.9, 20.37));
		ShadowLooper.idleMainLooper();
		// The sync starts here; the fix after it arrives while the sync runs and must not be
		// stored.
		ProjectScreen.clickMenu(activity, R.string.menu_sync);
		gps.simulateLocation(fix(47.8, 20.3));
		ShadowLooper.idleMainLooper();

		QuestionerRouteDAO routes = QuestionerRouteDAO_.getInstance_(context);
		List<QuestionerRoute> route = routes.getAll();
		assertEquals(1, route.size());
		assertEquals(47.9, route.get(0).getLat(), 1e-9);
		// The row carries the logged-in user's id and the provider of the fix.
		assertEquals(7, route.get(0).getUserId());
		assertEquals(LocationManager.GPS_PROVIDER, route.get(0).getGpsProvider());

		for (int i = 0; i < 200; i++) { // a longer day: two blocks of at most 200
			// Each copy has its id cleared so that each insert adds a new row; 1 + 200 = 201 rows
			// are more than one block of 200.
			QuestionerRoute fix = route.get(0).deepCopy();
			fix.setId(0);
			routes.insertItem(fix);
		}
		assertEquals(1, ProjectScreen.sync(activity, 4));
		server.stop();
		// After the sync the local table is empty, and the server holds all 201 rows.
		assertTrue(routes.getAll().isEmpty());
		assertEquals(201, server.handler.rows(QuestionerRoute.class).size());
		QuestionerRoute held = server.handler.rows(QuestionerRoute.class).iterator().next();
		assertEquals(47.9, held.getLat(), 1e-9);
		assertEquals(7, held.getUserId());
	}

	private static Location fix(double lat, double lon) {
		// GPS_PROVIDER is the provider that the stored row is expected to carry.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(5);
		location.setTime(System.currentTimeMillis());
		return location;
	}
}
