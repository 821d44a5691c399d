/*
 * Sets the server's poll interval to 0, sends one message, logs in and waits for the badge to show
 * 1 from the first poll. A second message must not arrive on its own, checked after settling.
 * Delivering a GeTui transmit payload naming sender and receiver makes the push SDK start
 * services; the last one started is run as the app's GeTuiIntentService, after which the badge
 * must reach 2.
 */
package cool.app;

import android.content.Intent;
import android.widget.TextView;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Account;
import backend.ImApi;
import cool.qmuh.kbj.receiver.GeTuiIntentService;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A GeTui transmit message makes the IM poll: what was sent meanwhile arrives. */
public class PushPollTest extends AppTest {

    @Test
    public void aTransmitMessageBringsTheMessagesSentSinceTheLastPoll() {
        // the server asks for no poll after the first (this JVM runs this class alone)
        server.store.data.addProperty("imPollSeconds", 0);
        Account me = server.store.create("123456");
        Account her = server.store.create("123456");
        her.vipDays = 30;
        ImApi.send(server.store, her, String.valueOf(me.guid), 1, "你好", null, 0);
        MainNewActivity main = startLoggedIn(me);
        TextView badge = main.findViewById(R.id.tv_tab_unread_message);
        waitFor("the first poll", () -> "1".equals(badge.getText().toString()));

        ImApi.send(server.store, her, String.valueOf(me.guid), 1, "在吗", null, 0);
        // Settling runs all queued work; the badge staying at 1 shows no poll happened without the
        // push.
        settle();
        assertEquals("1", badge.getText().toString());
        // what the push server sends: the sender and receiver of the new message
        String payload = "{\"sendUserId\":" + her.guid + ",\"recvUserId\":" + me.guid + "}";
        PushManager.deliverTransmitMessage(app(), payload.getBytes());
        Intent push = null;
        // Drains every service start recorded so far and keeps the last one as the push service's
        // intent.
        for (Intent started; (started = shadowOf(app()).getNextStartedService()) != null; ) {
            push = started;
        }
        // Robolectric does not run started services by itself, so the intent service is built and
        // its intent handled here.
        Robolectric.buildIntentService(GeTuiIntentService.class, push).create().handleIntent();
        waitFor("the message the push announced", () -> "2".equals(badge.getText().toString()));
    }
}
