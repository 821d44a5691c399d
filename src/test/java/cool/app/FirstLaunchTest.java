/*
 * Checks a first launch: the splash leads to registration, and the screen size in pixels is saved.
 * The device is activated on the server, and the system init sets up the WeChat API. A second
 * registration screen doesn't activate the device again.
 */
package cool.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.robolectric.annotation.Config;

import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.preference.DataPreference;
import cool.qmuh.kbj.data.preference.PlatformPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.SplashActivity;
import cool.qmuh.kbj.ui.register.newregist.NewRegistActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** First launch: screen size and device profile saved, client activated once, system init read. */
public class FirstLaunchTest extends AppTest {

    /**
     * Starts the splash with a MAIN intent and returns the registration screen it opens.
     */
    private static NewRegistActivity firstLaunch() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return follow(NewRegistActivity.class);
    }

    /**
     * The xhdpi qualifier fixes the display density, so the saved sizes are compared with that
     * screen's metrics.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void firstLaunchSavesTheDeviceActivatesOnceAndReadsTheSystemInit() {
        firstLaunch();
        DisplayMetrics screen = app().getResources().getDisplayMetrics();
        SharedPreferences data = app().getSharedPreferences(DataPreference.NAME, Context.MODE_PRIVATE);
        assertEquals("the screen size in pixels", screen.widthPixels, data.getInt("screen_width", 0));
        assertEquals(screen.heightPixels, data.getInt("screen_height", 0));
        waitFor("activation", UserPreference::isMactived);
        waitFor("the WeChat app id from sys/init", () -> BaseApplication.wxApi != null);
        String device = PlatformPreference.getPlatformInfo().getPid();
        assertTrue(PlatformPreference.getPlatformJsonString().contains("\"productId\""));
        assertTrue(server.store.activatedDevices.contains(device));

        // Clearing the server's record of activated devices lets a second activation show up.
        server.store.activatedDevices.clear();
        launch(NewRegistActivity.class, new Intent());
        settle();
        assertFalse("a device activates once", server.store.activatedDevices.contains(device));
    }
}
