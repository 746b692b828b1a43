/*
 * Before each test the survey server starts through ProjectScreen.startServer, which also makes a
 * fresh process that points at it, and project 3 is stored; after each test the server stops. The
 * tests open drawer entries with ProjectScreen.clickMenu and answer the dialog that follows with
 * answer. Any sync screen the project screen starts runs through ProjectScreen.sync, which also
 * checks the request code. A sync returns 1 on success and -1 when the server is gone, and logout
 * and unlink in online mode run a sync before they finish.
 */
package hu.obritor.surveycloud.gui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipInputStream;

import com.pribeza.maps.AntaresMapTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.slf4j.LoggerFactory;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.db.dao.ProjectDAO_;
import hu.obritor.surveycloud.thrift.object.Project;
import hu.obritor.surveycloud.thrift.object.UserIdentity;
import stubs.survey.SurveyCloudServer;

/** Force sync, send log file, logout and unlink from the drawer menu, with the survey server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProjectMenuTest {

	private static final String DEVICE = "355000000000007";
	private SurveyCloudServer server;

	@Before
	public void storeProject() throws Exception {
		// startServer stores the server's url and then makes a fresh process, so the project is
		// inserted afterwards into the new process's database.
		server = ProjectScreen.startServer();
		Project project = new Project();
		project.setId(3);
		project.setName("Household panel 2026");
		project.setModules("1");
		ProjectDAO_.getInstance_(RuntimeEnvironment.getApplication()).insertItems(Arrays.asList(project));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void forceSyncDownloadsAndShowsItsOutcome() throws Exception {
		ProjectScreen.logIn(false); // an identity without a session: the sync logs in first
		ProjectActivity_ activity = ProjectScreen.open();
		ProjectScreen.clickMenu(activity, R.string.menu_sync);
		// The menu's sync uses request code 4, and after a successful run the list holds two
		// projects.
		assertEquals(1, ProjectScreen.sync(activity, 4));
		assertEquals(2, ((ListView) activity.findViewById(R.id.listProject)).getCount());

		// With the server stopped, the same sync returns -1 and the dialog shows
		// sync_problem_force.
		server.stop();
		ProjectScreen.clickMenu(activity, R.string.menu_sync);
		assertEquals(-1, ProjectScreen.sync(activity, 4));
		assertEquals(activity.getString(R.string.sync_problem_force),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
	}

	@Test
	public void sendLogMailsTheAppsLog() throws Exception {
		ProjectScreen.logIn(false);
		// Writes a known line into the log so the mailed archive can be checked for it.
		LoggerFactory.getLogger(ProjectMenuTest.class).info("sync finished");
		ProjectActivity_ activity = ProjectScreen.open();
		ProjectScreen.clickMenu(activity, R.string.send_log_file);
		// The left button confirms the sending.
		answer(R.id.btnLeft);
		// The toast comes later, so this polls up to 500 times, 10 ms apart (about five seconds),
		// draining the main looper each time until a toast appears.
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(activity.getString(R.string.log_file_sending_success), ShadowToast.getTextOfLatestToast());
		// The mail is stored as a file in the outbox folder under the app's files dir, and exactly
		// one is expected.
		File[] outbox = new File(activity.getFilesDir(), "outbox").listFiles();
		assertEquals(1, outbox.length);
		String mail = new String(Files.readAllBytes(outbox[0].toPath()), StandardCharsets.UTF_8);
		// 7 is the id ProjectScreen.linkUser gives the user.
		assertTrue(mail.contains("UserId: 7"));
		// Takes the MIME part after the log.zip filename header: its body starts after the first
		// blank line (CRLF CRLF), ends at the next "--" boundary, and is Base64 text.
		String zip = mail.substring(mail.indexOf("filename=\"log.zip\"")).split("\r\n\r\n")[1].split("--")[0];
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(Base64.decode(zip, Base64.DEFAULT)))) {
			assertEquals("log.txt", in.getNextEntry().getName());
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("sync finished"));
		}
	}

	@Test
	public void logoutOfflineCloses_onlineSyncsFirst() throws Exception {
		ProjectScreen.logIn(false);
		ProjectActivity_ offline = ProjectScreen.open();
		ProjectScreen.clickMenu(offline, R.string.menu_logout);
		answer(R.id.btnLeft);
		// Offline, confirming logout finishes the screen at once, with no sync.
		assertTrue(offline.isFinishing());

		ProjectScreen.logIn(true);
		ProjectActivity_ online = ProjectScreen.open();
		assertEquals(1, ((ListView) online.findViewById(R.id.listProject)).getCount());
		// Online, back press asks about logout; after confirming, the screen stays open until the
		// sync started with request code 2 returns 1.
		online.onBackPressed();
		answer(R.id.btnLeft);
		assertFalse(online.isFinishing());
		assertEquals(1, ProjectScreen.sync(online, 2));
		assertTrue(online.isFinishing());
	}

	@Test
	public void unlinkOfflineOnlyTells_onlineSyncsThenUnlinksAndClearsTheDevice() throws Exception {
		ProjectScreen.logIn(false);
		ProjectActivity_ offline = ProjectScreen.open();
		ProjectScreen.clickMenu(offline, R.string.menu_unlink);
		assertEquals(offline.getString(R.string.unlink_offline),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
		answer(R.id.btnOk);
		// Offline, unlink only shows unlink_offline, and pressing OK starts no screen.
		assertNull(shadowOf(offline).getNextStartedActivityForResult());

		// Logs in on the server with this device id, so the server's user 7 row holds a device id
		// that the unlink has to clear.
		server.handler.login(new UserIdentity(0, "anna", "secret", null, null, DEVICE, "1.0")); // the device is anna's
		ProjectScreen.logIn(true);
		ProjectActivity_ online = ProjectScreen.open();
		ProjectScreen.clickMenu(online, R.string.menu_unlink);
		answer(R.id.btnLeft);
		// The unlink's sync uses request code 3; the screen finishes only after the work that
		// follows the sync, hence the wait.
		assertEquals(1, ProjectScreen.sync(online, 3));
		AntaresMapTest.await(online::isFinishing);
		// After the unlink the server's user 7 has no device, and both the local database file and
		// the server_url preference are gone.
		assertNull(server.handler.row(UserIdentity.class, 7).getDeviceId());
		Application app = RuntimeEnvironment.getApplication();
		assertFalse(app.getDatabasePath("sc_db.sqlite3").exists());
		assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("server_url", null));
	}

	/** Presses a button of the dialog on top and sees it close. */
	private static void answer(int button) {
		// Takes the dialog shown most recently; the looper is drained after the click so the
		// click's work has run before the closing is asserted.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}
}
