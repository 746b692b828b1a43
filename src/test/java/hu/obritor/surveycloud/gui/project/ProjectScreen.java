/*
 * Tests call these helpers in a set order: startServer or freshProcess first, then logIn (which
 * runs linkUser and so grantPermissions), then open, then clickMenu and sync as a screen needs
 * them. freshProcess clears static state, found by reflection over the compiled classes, that
 * lasts from one test to the next, so it must run before the current test touches any DAO. sync
 * takes the caller's recorded start entries, so each sync started has to go through it exactly
 * once.
 */
package hu.obritor.surveycloud.gui.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.util.ContextInitializer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.pribeza.maps.AntaresMapTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.slf4j.LoggerFactory;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.constant.PreferencesConstants;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.db.DBManager_;
import hu.obritor.surveycloud.db.dao.UserDAO_;
import hu.obritor.surveycloud.gui.sync.SyncActivity_;
import hu.obritor.surveycloud.thrift.object.UserIdentity;
import stubs.survey.SurveyCloudServer;

/**
 * Shared setup of the app's screen tests: a fresh process (Robolectric makes a new Application for
 * each test, but the AndroidAnnotations singletons of an earlier test would keep its application and
 * database), a logged-in user in the given connection mode, and ProjectActivity_ started as the
 * login screen starts it. ModuleRun goes on from here into a project's modules. The screens that
 * reach the survey server use its stand-in (startServer) and run the sync screen (sync).
 */
public class ProjectScreen {

	/**
	 * Forgets every bean singleton (the static instance of each generated class), then injects the
	 * application's beans again and starts its log anew, as a new process of the app would.
	 */
	public static void freshProcess() throws Exception {
		// The earlier test's database is closed before its singleton is dropped, so its open
		// connection does not outlast the reset.
		DBManager_ db = ReflectionHelpers.getStaticField(DBManager_.class, "instance_");
		if (db != null) {
			db.close();
		}
		// Finds the class output folder by resolving SCApplication_'s class file as a resource and
		// cutting that relative path off its URL, so
		// ".../classes/hu/obritor/surveycloud/control/application/SCApplication_.class" gives
		// ".../classes/".
		String app = SCApplication_.class.getName().replace('.', '/') + ".class";
		String url = ProjectScreen.class.getClassLoader().getResource(app).toString();
		Path classes = Paths.get(URI.create(url.substring(0, url.length() - app.length())));
		List<Path> files;
		try (Stream<Path> walk = Files.walk(classes.resolve("hu/obritor/surveycloud"))) {
			files = walk.filter(p -> p.toString().endsWith("_.class")).collect(Collectors.toList());
		}
		for (Path file : files) {
			// Turns the relative file path into a class name, for example
			// "hu/obritor/surveycloud/db/DBManager_.class" becomes
			// "hu.obritor.surveycloud.db.DBManager_".
			String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
			// Passing false loads the class without running its static initializers.
			Class<?> type = Class.forName(name, false, ProjectScreen.class.getClassLoader());
			for (Field field : type.getDeclaredFields()) {
				// Only static fields whose type is the class itself are cleared, the form in which
				// each such class holds its single instance; every other static keeps its value.
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// Runs after the reset, so the application's onCreate builds its state against the cleared
		// singletons.
		RuntimeEnvironment.getApplication().onCreate();
		// The log goes to this application's (mounted) external storage again.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LoggerContext logging = (LoggerContext) LoggerFactory.getILoggerFactory();
		// reset drops the earlier test's logging setup, and autoConfig reads the logging
		// configuration again.
		logging.reset();
		new ContextInitializer(logging).autoConfig();
	}

	/** Starts the survey server stand-in and a fresh process of the app that uses it (preference server_url). */
	public static SurveyCloudServer startServer() throws Exception {
		SurveyCloudServer server = SurveyCloudServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(PreferencesConstants.SERVER_URL_KEY, server.url()).commit();
		freshProcess();
		return server;
	}

	/** The permissions that the login screen asks for. */
	public static void grantPermissions() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Links user anna (password secret) to the device: the users row a login stores. */
	public static UserIdentity linkUser() {
		Application app = RuntimeEnvironment.getApplication();
		grantPermissions();
		UserIdentity user = new UserIdentity();
		// Id 7 is the user id the other tests look for, in the mailed log and among the server's
		// rows.
		user.setId(7);
		user.setUserName("anna");
		user.setPassword("secret");
		user.setName("Anna Kovacs");
		UserDAO_.getInstance_(app).insertUser(user);
		return user;
	}

	/** Links user anna to the device and logs her in. */
	public static void logIn(boolean online) {
		Application app = RuntimeEnvironment.getApplication();
		// The connection_mode preference holds the text of R.string.online or R.string.offline,
		// not a boolean.
		SCApplication_.getInstance().setUserIdentity(linkUser());
		PreferencesManager_.getInstance_(app).set("connection_mode", app.getString(online ? R.string.online : R.string.offline));
	}

	public static ProjectActivity_ open() {
		// setup takes the activity through create, start and resume; draining the looper lets the
		// work posted during them run before callers read the screen.
		ProjectActivity_ activity = Robolectric.buildActivity(ProjectActivity_.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * Runs the sync screen that the caller started with the given request code to its end, and hands
	 * its result back to the caller; returns that result.
	 */
	public static int sync(Activity caller, int requestCode) throws InterruptedException {
		// The sync screen is started from other work, so this waits until the caller's shadow
		// records a start for result.
		AntaresMapTest.await(() -> shadowOf(caller).peekNextStartedActivityForResult() != null);
		IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		// Also removes the same start from the plain list of started activities, so a later
		// getNextStartedActivity does not return it.
		shadowOf(caller).getNextStartedActivity(); // the same start, from the list of all started screens
		assertEquals(SyncActivity_.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		SyncActivity_ sync = Robolectric.buildActivity(SyncActivity_.class, started.intent).setup().get();
		AntaresMapTest.await(sync::isFinishing);
		// Passes the sync's result code to the caller as its activity result, with no data intent,
		// as if the sync screen had returned.
		shadowOf(caller).receiveResult(started.intent, shadowOf(sync).getResultCode(), null);
		ShadowLooper.idleMainLooper();
		return shadowOf(sync).getResultCode();
	}

	/** Clicks the drawer menu entry with the given label. */
	public static void clickMenu(ProjectActivity_ activity, int label) {
		// The toggle opens the drawer; entries are found by text even while the drawer is still
		// moving.
		activity.findViewById(R.id.btnToggle).performClick();
		View item = find(activity.findViewById(R.id.scMenu), activity.getString(label));
		((View) item.getParent()).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The first view showing exactly this text. */
	public static View find(View view, String text) {
		// Depth-first search in child order, checking the view itself before its children; returns
		// null when nothing matches.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
