/*
 * Runs one test in three stages on the shared accounts me and her: a VIP send, a send after the
 * server drops his VIP days, and a fresh start as non-VIP. Each send is checked on the chat list
 * and through last(me, her) on the server store. A refusal is therefore proven when the server
 * still holds the earlier message.
 */
package cool.app;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.ImApi;
import cool.app.ui.chat.ChatActivity;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.pay.activity.VipActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Send a text: a VIP opens the chat from a profile; an empty text is not sent, a text shows in
 * the chat and the other account receives it. When the server no longer counts him VIP it refuses and its dialog
 * leads to the VIP screen; a non-VIP's chat has the VIP screen's button in place of the input bar.
 */
public class SendTextTest extends ChatTestBase {

    @Test
    public void aVipSendsATextTheServerKeepsTheGateForOthers() {
        // The server account's VIP days decide the VIP flag the app reads after log-in.
        me.vipDays = 30;
        MainNewActivity main = startLoggedIn(me);
        waitFor("the VIP flag from the server", UserPreference::isVip);
        ChatActivity chat = chatFromProfile(main, her);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_bottom).getVisibility());

        // Tapping send with an empty input; settle lets queued work run before the null check, so
        // a late send would still be caught.
        click(chat, R.id.chat_send);
        settle();
        assertNull("an empty text is not sent", last(me, her));

        send(chat, "你好{微笑}");
        RecyclerView list = messages(chat);
        waitFor("the text in the chat", () -> list.getChildCount() == 1);
        // Braces are not turned into an emoji; the row shows the typed text as is.
        assertEquals("text with braces shows as text", "你好{微笑}", text(list.getChildAt(0), R.id.item_chat_tv_right));
        // The input is cleared after a successful send.
        assertEquals("", text(chat, R.id.chat_text_input));
        ImApi.Message sent = last(me, her);
        assertEquals("你好{微笑}", sent.content);
        // A text is stored with baseType 1, the same type this test uses when she sends a text
        // below.
        assertEquals(1, sent.baseType);

        // Only the server's copy changes; the app still holds the VIP flag, so the send reaches
        // the server and the refusal comes back from there.
        me.vipDays = 0;
        send(chat, "在吗");
        waitFor("the server's refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_btn_sure) != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("开通VIP后才能发送消息", text(refusal.getWindow().getDecorView(), R.id.dialog_two_btn_content));
        refusal.findViewById(R.id.dialog_two_btn_sure).performClick();
        follow(VipActivity.class);
        // The refused text never reached the server or the list.
        assertEquals(sent, last(me, her));
        assertEquals(1, list.getChildCount());

        // started again, no longer VIP: her message opens a chat whose input bar is the VIP screen's button
        main = startLoggedIn(me);
        // The new log-in reads the now expired VIP days.
        waitFor("the VIP flag from the server", () -> !UserPreference.isVip());
        // Her message is put straight into the store so the messages tab has a conversation to
        // open.
        ImApi.send(server.store, her, String.valueOf(me.guid), 1, "回复我呀", null, 0);
        ChatActivity gated = chatFromMessages(main);
        waitFor("the VIP button", () -> gated.findViewById(R.id.chat_activity_btn_receive).getVisibility() == View.VISIBLE);
        // The input bar is hidden while the VIP button shows in its place.
        assertEquals(View.GONE, gated.findViewById(R.id.chat_bottom).getVisibility());
        click(gated, R.id.chat_activity_btn_receive);
        follow(VipActivity.class);
    }
}
