/*
 * Launches SplashActivity with the package's launcher intent. It then keeps taking the next
 * activity the app started and launches it, settling the main looper after each, until none is
 * left. The last one launched is drawn and named.
 */
package cool.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.FileOutputStream;
import java.io.OutputStream;

import cool.qmuh.kbj.ui.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's launcher activity through the manifest's Application,
 * follows the screens the app opens by itself until it settles, prints the one that shows and saves its
 * window as target/start.png. Not part of the test suite (pom.xml excludes it).
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity shown = launch(SplashActivity.class, launcher);
        settle();
        // The update step settles after each launch, so activities started by that launch join the
        // queue before the next poll; the loop ends when the queue is empty.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; settle()) {
            // intents for other apps (the WeChat app, a system picker) have no screen here
            if (next.getComponent() != null) {
                shown = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            }
        }
        View window = shown.getWindow().getDecorView();
        // Math.max keeps both sizes at least 1, since createBitmap rejects a zero width or height
        // from a window that was never laid out.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality 100 has no effect on the file.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + shown.getClass().getName() + " (window saved as target/start.png)");
    }
}
