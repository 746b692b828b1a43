/*
 * Before each test the survey server starts, the user logs in online, and the first sync runs from
 * the drawer menu with request code 4 and must return 1; afterwards the server stops. One test
 * checks the rows, files and translations that this download stored. The other stores new local
 * work, makes the server hand out a new login key, and checks that the next sync uploads that work
 * under server ids. It then checks that a local delete reaches the server at the sync after that.
 */
package hu.obritor.surveycloud.gui.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.CSItemStructDAO_;
import hu.obritor.surveycloud.db.dao.LanguageDAO_;
import hu.obritor.surveycloud.db.dao.ModuleDAO_;
import hu.obritor.surveycloud.db.dao.ProjectDAO_;
import hu.obritor.surveycloud.db.dao.QuestionDAO_;
import hu.obritor.surveycloud.db.dao.ResponseItemDAO_;
import hu.obritor.surveycloud.db.dao.ResultDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.db.dao.TaskTryingDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.address.AddressActivity_;
import hu.obritor.surveycloud.gui.project.ProjectActivity_;
import hu.obritor.surveycloud.gui.project.ProjectScreen;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.thrift.object.TaskTrying;
import hu.obritor.surveycloud.thrift.object.UserIdentity;
import stubs.survey.SurveyCloudServer;

/**
 * The sync with the survey server (its stand-in), started from the project screen's menu. The
 * first one downloads what the user's projects need; the next one uploads the work done since.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	private SurveyCloudServer server;
	private Application app;
	private ProjectActivity_ projects;

	@Before
	public void firstSync() throws Exception {
		// startServer also makes a fresh process that uses the server, so it comes before any
		// other setup.
		server = ProjectScreen.startServer();
		app = RuntimeEnvironment.getApplication();
		ProjectScreen.logIn(true);
		projects = ProjectScreen.open();
		ProjectScreen.clickMenu(projects, R.string.menu_sync);
		assertEquals(1, ProjectScreen.sync(projects, 4));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void firstSyncDownloadsWhatTheProjectsNeed() throws Exception {
		// The user has projects 3 and 4, and only this user's addresses, 101 and 102, are
		// downloaded; questions and response items are compared with the server's own row counts,
		// not with fixed numbers.
		assertEquals(Arrays.asList(3, 4), ProjectDAO_.getInstance_(app).getAllIds());
		assertEquals(Arrays.asList(101L, 102L), AddressDAO_.getInstance_(app).getAllIds()); // not another user's
		assertEquals(Arrays.asList(1001L, 1002L), TaskDAO_.getInstance_(app).getAllIds());
		assertEquals(Arrays.asList(5001L, 5002L), TaskTryingDAO_.getInstance_(app).getAllIds());
		assertEquals(7, CSItemStructDAO_.getInstance_(app).getAllIds().size());
		assertEquals(server.handler.rows(Question.class).size(), QuestionDAO_.getInstance_(app).getAllIds().size());
		assertEquals(server.handler.rows(ResponseItem.class).size(), ResponseItemDAO_.getInstance_(app).getAllIds().size());
		assertEquals(Arrays.asList(3001L, 3002L), ResultDAO_.getInstance_(app).getAllIds());
		assertEquals(10, ModuleDAO_.getInstance_(app).getAllIds().size());
		// Translations are looked up by language code, ids and table name, here question 101 in
		// hu.
		assertEquals("Van autoja?", LanguageDAO_.getInstance_(app).getTranlations("hu", Arrays.asList(101L), "questions").get(101L));
		SCApplication sc = SCApplication_.getInstance();
		// The download also brings files: project 3's translation workbook, a resource under
		// folder 5 and an icon in the icon folder for 5.
		assertTrue(new File(sc.getTranslationFileFolder(), "3.xlsx").exists());
		assertTrue(new File(sc.getResourceFolder(), "5/logo.png").exists());
		assertTrue(new File(sc.getIconFolder(5), "green.png").exists());

		// The project's first module lists its downloaded addresses with their PSU.
		((ListView) projects.findViewById(R.id.listProject)).getChildAt(0).findViewById(R.id.btnSelect).performClick();
		AddressActivity_ addresses = ModuleRun.runNext(AddressActivity_.class);
		// Only open addresses are listed, each as its id in brackets, postal code with settlement
		// and street, and a PSU line.
		List<String> shown = ModuleRun.texts(addresses.findViewById(R.id.listAddress)); // open ones only
		assertEquals(Arrays.asList("[102]", " 3300 Eger Kossuth utca 5", "PSU: Eger north"), shown);
	}

	@Test
	public void workIsUploadedAtTheNextSync_afterTheSessionIsLost() throws Exception {
		SCApplication sc = SCApplication_.getInstance();
		sc.setSelectedProject(ProjectDAO_.getInstance_(app).getAll().get(0));
		// The new rows are stored locally first; after the sync the address, task, trying and
		// result are found under server ids 104, 1004, 5003 and 3003, both on the server and
		// locally, each one pointing at its renumbered parent.
		Address address = sc.createAddress(false);
		address.setStreet("Uj utca");
		AddressDAO_.getInstance_(app).insertItem(address);
		Task task = sc.createTask(address.getId());
		TaskDAO_.getInstance_(app).insertItem(task);
		sc.setSelectedTask(task);
		TaskTryingDAO_.getInstance_(app).insertItem(sc.createTaskTrying(12, 1));
		Result photo = sc.createResult(113, 1131, "2026-05-04 10:00");
		photo.setIsAudioVideo(3);
		ResultDAO_.getInstance_(app).insertItem(photo);
		// The bytes only serve as a recognisable payload to compare after upload.
		byte[] jpeg = { (byte) 0xff, (byte) 0xd8, 1, 2, 3 };
		// The photo file is named "unsynchronized_" plus the result's local id; the sync uploads
		// its bytes and the local file is then named after the server id, as 3003.jpg.
		Files.write(new File(sc.getPhotoFolder(), "unsynchronized_" + photo.getId() + ".jpg").toPath(), jpeg);
		// The server gives out a new key for this login, so the session from the first sync no
		// longer holds and the next sync has to log in again.
		server.handler.login(new UserIdentity(0, "anna", "secret", null, null, null, null)); // a new key on the server

		ProjectScreen.clickMenu(projects, R.string.menu_sync);
		assertEquals(1, ProjectScreen.sync(projects, 4));

		Address heldAddress = server.handler.row(Address.class, 104);
		assertEquals("Uj utca", heldAddress.getStreet());
		// The uploaded address carries the uploading user's id, 7.
		assertEquals(7, heldAddress.getUserUploaderId());
		assertEquals("Uj utca", AddressDAO_.getInstance_(app).getItemById(104L).getStreet());
		assertEquals(104, server.handler.row(Task.class, 1004).getAddressId());
		assertEquals(104, TaskDAO_.getInstance_(app).getItemById(1004).getAddressId());
		assertEquals(1004, server.handler.row(TaskTrying.class, 5003).getTaskId());
		assertTrue(TaskTryingDAO_.getInstance_(app).getAllIds().contains(5003L));
		assertEquals(1004, server.handler.row(Result.class, 3003).getTaskId());
		assertEquals(1004, ResultDAO_.getInstance_(app).getItemById(3003L).getTaskId());
		assertArrayEquals(jpeg, Files.readAllBytes(new File(server.handler.mediaFolder, "3003.jpg").toPath()));
		assertTrue(new File(sc.getPhotoFolder(), "3003.jpg").exists());

		// An uploaded result that the questionnaire deletes is deleted on the server at the next sync.
		ResultDAO_.getInstance_(app).deleteItems(List.of(ResultDAO_.getInstance_(app).getItemById(3003L)), false, true);
		ProjectScreen.clickMenu(projects, R.string.menu_sync);
		assertEquals(1, ProjectScreen.sync(projects, 4));
		assertNull(server.handler.row(Result.class, 3003));
	}
}
