/*
 * Each test starts the survey server and grants permissions, logs in with the online box ticked
 * through OfflineLoginTest.loginWith, and stops the server afterwards. The success path checks the
 * sync result, the stored linked user and the project list. The refusal cases wait for their
 * toast, because the online answer arrives in the background.
 */
package hu.obritor.surveycloud.gui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import com.pribeza.maps.AntaresMapTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.db.dao.UserDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.project.ProjectActivity_;
import hu.obritor.surveycloud.gui.project.ProjectScreen;
import hu.obritor.surveycloud.thrift.object.UserIdentity;
import stubs.survey.SurveyCloudServer;

/**
 * A new device logs in online at the survey server (its stand-in), stores the user, finds the
 * store page out of reach, syncs and lists the downloaded projects; refusals show their reason.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineLoginTest {

    private SurveyCloudServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = ProjectScreen.startServer();
        ProjectScreen.grantPermissions();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so no server is left running into the next test.
        server.stop();
    }

    @Test
    public void loginSyncsAndListsTheDownloadedProjects() throws Exception {
        LoginActivity_ login = OfflineLoginTest.loginWith("anna", "secret", true);
        assertEquals(1, ProjectScreen.sync(login, 1));
        UserIdentity user = UserDAO_.getInstance_(context).getLinkedUser();
        assertEquals(7, user.getId());
        assertEquals("Anna Kovacs", user.getName());
        // The password is stored with the user, and later offline logins are checked against that
        // row.
        assertEquals("secret", user.getPassword());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ProjectActivity_.class.getName(), next.getComponent().getClassName());
        ProjectActivity_ projects = Robolectric.buildActivity(ProjectActivity_.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Only the shown texts of the project list are read, so other texts on the screen cannot
        // make the check pass.
        List<String> texts = ModuleRun.texts(projects.findViewById(R.id.listProject));
        assertTrue(texts.contains("Household panel 2026"));
        assertTrue(texts.contains("Shop survey 2026"));
    }

    @Test
    public void wrongPasswordAndDisabledUserAreRefused() throws Exception {
        assertRefused("anna", "guess", R.string.wrong_account);
        assertRefused("bela", "secret", R.string.disabled_user);
        // Neither refusal leaves a linked user behind.
        assertNull(UserDAO_.getInstance_(context).getLinkedUser());
    }

    private void assertRefused(String userName, String password, int message) throws Exception {
        LoginActivity_ login = OfflineLoginTest.loginWith(userName, password, true);
        // Polls until the latest toast shows the expected message instead of checking once,
        // because the answer comes asynchronously.
        AntaresMapTest.await(() -> context.getString(message).equals(ShadowToast.getTextOfLatestToast()));
        // Checked only after the toast, so a late start of the next screen would already have been
        // recorded.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
