/*
 * Registers media info for the notification sound, logs in, opens tab 3 and runs the push service
 * until the account's push token is on the server. A type-24 transmit message then goes through
 * the push service; the test waits for the "recall7_receive" log and reads the notification with
 * id 2 and its title. Sending its content intent twice opens the main screen on tab 0 each time,
 * while the click is logged only once. runPushService picks out the next start of
 * GeTuiIntentService among the recorded service starts and runs it.
 */
package cool.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.viewpager.widget.ViewPager;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import backend.Account;
import cool.qmuh.kbj.receiver.GeTuiIntentService;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: the client id the push SDK gave this install reaches the server; a transmit
 * message of type 24 is logged as received and shows a notification; tapping it opens the main screen on
 * its first tab and logs the click, once. (That a transmit message wakes the IM poll is left to the IM
 * endpoints' tests.)
 */
public class PushTest extends AppTest {

    @Test
    public void theClientIdReachesTheServerAndANotificationTapOpensTheFirstTab() throws Exception {
        // the phone's notification sound, which the app plays with a push
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // Media info for the default notification uri gives the shadow media player a source to
        // load when the app plays its push sound.
        Account account = server.store.create("123456");
        MainNewActivity main = startLoggedIn(account);
        settle();
        main.selectTab(3);
        // Handles the service start the push SDK made during start-up, after which the account's
        // push token is expected on the server.
        runPushService();
        waitFor("the push token on the server", () -> !account.pushToken.isEmpty());

        PushManager.deliverTransmitMessage(app(), ("{\"type\":24,\"title\":\"新消息\",\"text\":\"有人给你发了消息\","
                + "\"recall\":\"recall7\",\"sendUserId\":10000}").getBytes(StandardCharsets.UTF_8));
        runPushService();
        waitFor("the receipt logged", () -> account.logs.contains("recall7_receive"));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by the id 2 the app posts it under; the assert fails the test if none was
        // posted.
        Notification notification = shadowOf(notifications).getNotification(2);
        assertNotNull(notification);
        assertEquals("新消息", shadowOf(notification).getContentTitle().toString());

        notification.contentIntent.send();
        MainNewActivity home = follow(MainNewActivity.class);
        // Item 0 of the main pager is the first tab.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.hvp_container)).getCurrentItem());
        waitFor("the tap logged", () -> account.logs.contains("recall7_click"));
        // a second tap opens the screen again; the click was logged already
        notification.contentIntent.send();
        follow(MainNewActivity.class);
        // Settling first gives a second click log the chance to reach the server before the count
        // is taken.
        settle();
        assertEquals(1, Collections.frequency(account.logs, "recall7_click"));
    }

    /** Runs the push SDK's next start of the app's GeTuiIntentService, as the system runs a started IntentService. */
    private static void runPushService() {
        // Skips other service starts until the app's push service; the assert fails with a message
        // instead of a NullPointerException when none is left.
        Intent started;
        do {
            started = shadowOf(app()).getNextStartedService();
            assertNotNull("the push SDK starts the app's push service", started);
        } while (!GeTuiIntentService.class.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildIntentService(GeTuiIntentService.class, started).create().handleIntent();
    }
}
