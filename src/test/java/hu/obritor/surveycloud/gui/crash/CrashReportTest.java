/*
 * Calls the installed default handler directly on the test thread. A temporary security manager
 * stops the System.exit that follows. The test then checks the intent left for the crash screen
 * and presses that screen's send button until the report reaches the survey server.
 */
package hu.obritor.surveycloud.gui.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.pribeza.maps.AntaresMapTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.crash.CrashHandler;
import hu.obritor.surveycloud.gui.project.ProjectScreen;
import hu.obritor.surveycloud.thrift.object.Log;
import stubs.survey.SurveyCloudServer;

/**
 * An uncaught exception reaches the app's CrashHandler, which opens CrashActivity with the trace
 * and ends the process; the crash screen sends the report to the survey server (its stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void uncaughtExceptionOpensTheCrashScreenWhichSendsTheReport() throws Exception {
        SurveyCloudServer server = ProjectScreen.startServer();
        ProjectScreen.linkUser();
        Application app = RuntimeEnvironment.getApplication();
        // Read before anything replaces it: the app installed CrashHandler as the process-wide
        // default, and the finally block puts it back.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);

        // The handler's own thread ends the process with System.exit: stop it there instead.
        CountDownLatch exitCalled = new CountDownLatch(1);
        Thread[] exiting = new Thread[1];
        SecurityManager previous = System.getSecurityManager();
        // A no-op default, so the SecurityException raised from checkExit on the exiting thread is
        // dropped instead of going back into CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission keeps the rest of the test running under this
            // security manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Records the calling thread so the test can wait for it to end, and throws so the
                // JVM does not exit.
                exiting[0] = Thread.currentThread();
                exitCalled.countDown();
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // The exit happens on another thread. Waiting up to 10 s for it and then joining that
            // thread makes sure that all work done before the exit has finished before the intent
            // is read.
            assertTrue(exitCalled.await(10, TimeUnit.SECONDS));
            exiting[0].join();
        } finally {
            // Restored even if the wait fails, so later tests run without this security manager
            // and with CrashHandler as the default handler.
            System.setSecurityManager(previous);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashActivity_.class.getName(), intent.getComponent().getClassName());
        // The trace reaches the crash screen in the log_message extra.
        assertTrue(intent.getStringExtra("log_message").contains("IllegalStateException: boom"));

        CrashActivity_ crash = Robolectric.buildActivity(CrashActivity_.class, intent).setup().get();
        ((EditText) crash.findViewById(R.id.descriptionField)).setText("Pressed next twice");
        crash.findViewById(R.id.btnSend).performClick(); // no session yet: it logs in with the users row
        // Waits until the crash screen finishes itself after the click, and only then stops the
        // server and reads the report.
        AntaresMapTest.await(crash::isFinishing);
        server.stop();
        Log report = server.handler.logs.get(0);
        assertEquals("Pressed next twice", report.getDescription());
        assertTrue(report.getMessage().contains("IllegalStateException: boom"));
    }
}
