/*
 * Base class for app tests. It starts one StandInServer per test class, sets up a fresh device for
 * each test, and gives helpers that move the app through its screens. launch builds an activity,
 * sets it up and records its controller. follow takes the next started intent and launches it.
 * waitFor and settle run the main looper and its clock while HTTP threads answer in real time.
 */
package cool.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Account;
import backend.StandInServer;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.SplashActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stand-in back end in the same JVM. Screens open the way the app
 * opens them: an activity started by the screen before it is taken from the recorded intents and launched.
 * App classes keep static state (preferences, managers), so each job's test is a class of its own, and
 * Maven runs each test class in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LegacyToast.class)
public abstract class AppTest {

    protected static StandInServer server;
    /**
     * Filled by launch and read by controller; a screen not launched here has no entry.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per test class and shared by its tests through server.
        server = StandInServer.start();
    }

    /** The device: an Android id of its own, a notification sound, and the user allows what the app asks for. */
    @Before
    public void device() throws Exception {
        // Each test gets a new Android id, made from the bits of a random double written in hex.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(Double.doubleToLongBits(Math.random())));
        // The default notification sound is given media info of 500 ms, which ShadowMediaPlayer
        // needs before it can play that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // Grants every permission the manifest asks for, so no permission request stops a test.
        shadowOf(app()).grantPermissions(app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, its clock and the HTTP threads until the condition holds; fails after 15 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is in wall time, because the HTTP threads run in real time and not on the
        // looper clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper runs before the check, so callbacks posted by HTTP threads are seen; the
            // check therefore always runs at least once, even past the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The real sleep gives HTTP threads time to answer; idleFor then moves the looper
                // clock 50 ms so delayed posts fire.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Lets the app settle: runs the looper for a while with the HTTP threads. */
    protected static void settle() {
        // Settles by time alone. About 600 ms of wall time with a 20 ms sleep per round makes at
        // most about 30 rounds, moving the looper clock by up to about 1.5 s.
        long end = System.currentTimeMillis() + 600;
        waitFor("the app to settle", () -> System.currentTimeMillis() > end);
    }

    /** Starts the app with that account saved, as an earlier log-in leaves it; it logs in by itself. */
    protected static MainNewActivity startLoggedIn(Account account) {
        // Account and password are saved before the splash screen starts, so it finds them when it
        // logs in.
        UserPreference.setAccount(account.account);
        UserPreference.setPassword(account.password);
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return follow(MainNewActivity.class);
    }

    /** Taps the view with that id, then lets the main looper run (ButterKnife's listeners ignore a tap until it has). */
    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The controller of a screen launched here, to take it through what the system does (pause, stop, …). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> controller(T screen) {
        // Null for a screen that launch did not start.
        return (ActivityController<T>) controllers.get(screen);
    }

    /** Waits for the next activity the app starts, checks its class and launches it with its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> expected) {
        // A one-element array lets the lambda hand out the intent it took. getNextStartedActivity
        // removes that intent from the queue, so each call sees the next start.
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        // Compares class names and fails with both, so an unexpected screen is named in the
        // message.
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            fail("expected " + expected.getName() + " but the app started " + next[0].getComponent().getClassName());
        }
        return launch(expected, next[0]);
    }
}
