/*
 * Tries an outgoing video call from the chat through each gate in turn and checks that none
 * creates a call. A non-VIP gets VipActivity, and a VIP short of diamonds gets the buy sheet. A
 * host already in another call gets the busy tip, and a resting host the resting tip. Each step
 * changes the account state that the previous gate checked.
 */
package cool.app;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.CallApi;
import cool.app.ui.chat.ChatActivity;
import cool.qmuh.kbj.ui.pay.activity.VipActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gates of an outgoing call: VIP, diamonds, a busy or resting callee; none lets a call ring. */
public class CallGatesTest extends CallTestBase {

    @Test
    public void aNonVipGetsTheVipScreenTooFewDiamondsTheBuySheetABusyOrRestingHostATip() {
        // Five diamonds against a price of 10 per minute, for the diamond gate below.
        ChatActivity chat = chatWithHost(5, 10);
        me.vipDays = 0;
        click(chat, R.id.chat_iv_video);
        Intent[] next = new Intent[1];
        // The VIP gate starts VipActivity instead of a call, which shows as the next started
        // activity.
        waitFor("the VIP screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(VipActivity.class.getName(), next[0].getComponent().getClassName());

        me.vipDays = 30;
        click(chat, R.id.chat_iv_video);
        waitFor("the buy sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.purchase_diamonds_btn_sure) != null);
        // The diamond gate is passed only by opening the buy sheet; no call reaches the server.
        assertTrue(server.store.calls.isEmpty());

        me.beans = 100;
        Account other = server.store.create("");
        other.vipDays = 30;
        other.beans = 100;
        CallApi.dial(server.store, other, host, "1");
        click(chat, R.id.chat_iv_video);
        waitFor("the busy tip", () -> app().getString(R.string.on_the_phone).equals(ShadowToast.getTextOfLatestToast()));

        server.store.calls.get(0).ended = "cancelled";
        // The other call is ended and the host's status set to "3"; the call is then refused with
        // the resting tip.
        host.status = "3";
        click(chat, R.id.chat_iv_video);
        waitFor("the resting tip", () -> app().getString(R.string.quiet_hours_other).equals(ShadowToast.getTextOfLatestToast()));
        // The only call on the server is the other user's.
        assertEquals(1, server.store.calls.size());
    }
}
