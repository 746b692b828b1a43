/*
 * Robolectric tests that drive the login screen with the "online" box unticked. The setup stores
 * one project row, and each login test fills in the form through loginWith and presses the login
 * button. The tests then check which activity is started next and which toast is shown last.
 * Another test checks the order of permission request codes after a denial. Setup must run first,
 * because the successful login expects the project it stores to be listed.
 */
package hu.obritor.surveycloud.gui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.ProjectDAO_;
import hu.obritor.surveycloud.gui.project.ProjectActivity_;
import hu.obritor.surveycloud.gui.project.ProjectScreen;
import hu.obritor.surveycloud.thrift.object.Project;

/** A linked user logs in offline, checked against the users row. */
@RunWith(RobolectricTestRunner.class)
public class OfflineLoginTest {

    private Context context;

    @Before
    public void linkUserWithProjects() throws Exception {
        ProjectScreen.freshProcess();
        context = RuntimeEnvironment.getApplication();
        ProjectScreen.linkUser();
        Project project = new Project();
        project.setId(3);
        project.setName("Household panel 2026");
        project.setModules("1");
        // The successful login test later looks for this name as text on the project screen, so
        // the two strings must match.
        ProjectDAO_.getInstance_(context).insertItems(Arrays.asList(project));
    }

    /** Logs in on a new login screen, with "online" ticked or not. */
    static LoginActivity_ loginWith(String userName, String password, boolean online) {
        ActivityController<LoginActivity_> controller = Robolectric.buildActivity(LoginActivity_.class).setup();
        LoginActivity_ activity = controller.get();
        View onlineCB = activity.findViewById(R.id.onlineCB);
        // The box is clicked only when its state differs from the wanted one; a click made every
        // time would untick a box that was already ticked.
        if (onlineCB.isSelected() != online) {
            onlineCB.performClick();
        }
        ((TextView) activity.findViewById(R.id.fieldUserName)).setText(userName);
        ((TextView) activity.findViewById(R.id.fieldPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        // Runs the work posted to the main thread, so the started intent and the toast exist
        // before the caller checks them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void rightPasswordOpensTheUsersProjects() {
        LoginActivity_ login = loginWith("anna", "secret", false);
        // Returns null when nothing was started, which the refusal test relies on.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ProjectActivity_.class.getName(), next.getComponent().getClassName());

        // Building the screen from the captured intent passes on any extras the login screen put
        // in it.
        ProjectActivity_ projects = Robolectric.buildActivity(ProjectActivity_.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        // Gathers every text on the screen, so the assertion does not depend on which view holds
        // the project name.
        collectTexts(projects.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("Household panel 2026"));
        // With no server_url set, the production address stands, and it goes over TLS.
        assertTrue(SCApplication_.getInstance().getThriftServerURL().startsWith("https://"));
    }

    @Test
    public void wrongPasswordOrMissingNameIsRefused() {
        LoginActivity_ login = loginWith("anna", "guess", false);
        assertNull(shadowOf(login).getNextStartedActivity());
        // Only the latest toast is read, so each refusal is checked right after its own login
        // attempt.
        assertEquals(context.getString(R.string.wrong_account), ShadowToast.getTextOfLatestToast());

        // The password is right here, so only the empty name can cause this refusal.
        LoginActivity_ noName = loginWith("", "secret", false);
        assertNull(shadowOf(noName).getNextStartedActivity());
        assertEquals(context.getString(R.string.username_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedPermissionIsNotAskedForAgainButTheNextOneIs() {
        // Both permissions are missing, so the screen has reason to ask for each of them when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        assertEquals(1, shadowOf(login).getLastRequestedPermission().requestCode);
        // Sends a denial for request 1; the next request must then be request 2, not request 1
        // again.
        login.onRequestPermissionsResult(1, new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals(2, shadowOf(login).getLastRequestedPermission().requestCode);
    }

    /**
     * Walks the view tree depth first and adds the text of every TextView, including subclasses
     * such as buttons.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
