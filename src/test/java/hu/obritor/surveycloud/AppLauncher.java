/*
 * Renders the app's first screen without a device. Both servers are started before the login
 * activity is built. The window's view tree is then laid out at a fixed size, drawn into a bitmap,
 * saved as PNG, and its visible texts are dumped to standard output.
 */
package hu.obritor.surveycloud;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import hu.obritor.surveycloud.gui.login.LoginActivity_;
import hu.obritor.surveycloud.gui.project.ProjectScreen;
import stubs.maps.EgerutServer;
import stubs.survey.SurveyCloudServer;

/**
 * Starts the app under Robolectric: opens the manifest's launcher activity, writes a screenshot
 * (target/screenshot.png, or -Dscreenshot=FILE) and prints the texts on screen. The survey server's
 * and the map server's stand-ins run beside it, and the app's preference server_url points at the
 * survey server.
 * Run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        SurveyCloudServer server = ProjectScreen.startServer(); // for the online login (preference server_url)
        System.out.println("Survey server stand-in: " + server.url());
        EgerutServer.start();
        Activity activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Measure and layout are forced to exactly 480 x 800, so the drawn tree fills the 480 x
        // 800 bitmap below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with all its
     * children, so invisible or gone parts print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty field prints its hint in brackets instead; with neither text nor hint,
            // nothing is printed.
            if (text.length() > 0) {
                System.out.println(text);
            } else if (hint != null) {
                System.out.println("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
