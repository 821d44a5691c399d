/*
 * Makes the user and a second account say hello to each other, logs in, and waits for the first
 * poll to show one conversation and one new match, with an 800 ms vibration recorded. A new VIP
 * account then sends two messages; the poll must put her conversation first with her nickname, the
 * latest text and an unread count of 2, and the tab badge must show 3. Last, every message to the
 * user must be marked received on the server.
 */
package cool.app;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import backend.Account;
import backend.ImApi;
import backend.SocialApi;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Receive: other accounts' messages arrive on the polls, with an alert, in the conversation list
 * with their unread count and on the tab's badge; an account that returned a hello shows as a new match.
 */
public class ReceiveMessageTest extends AppTest {

    @Test
    public void messagesFromOtherAccountsArriveOnThePollsWithTheirUnreadCount() {
        Account me = server.store.create("123456");
        Account match = server.store.create("123456");
        // Hellos in both directions give the one conversation and the one new match the first poll
        // waits for.
        SocialApi.sayHello(server.store, match, me);
        SocialApi.sayHello(server.store, me, match);
        MainNewActivity main = startLoggedIn(me);
        RecyclerView list = main.findViewById(R.id.fragment_follow_xrecyerview);
        RecyclerView matches = main.findViewById(R.id.rv_new_matches);
        waitFor("the first poll", () -> list.getChildCount() == 1 && matches.getChildCount() == 1);
        // The vibration recorded shows the first poll's messages arrived with an alert.
        assertEquals(800, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        Account her = server.store.create("123456");
        her.nickName = "小美";
        her.vipDays = 30;
        ImApi.send(server.store, her, String.valueOf(me.guid), 1, "你好", null, 0);
        ImApi.send(server.store, her, String.valueOf(me.guid), 1, "在吗", null, 0);
        waitFor("her conversation", () -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("小美", text(row, R.id.item_conversation_tv_nickname));
        assertEquals("在吗", text(row, R.id.item_conversation_tv_content));
        assertEquals("2", text(row, R.id.item_conversation_tv_unread));
        TextView badge = main.findViewById(R.id.tv_tab_unread_message);
        // 3 is her 2 unread plus the 1 still counted for the matched account's conversation.
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Only messages to the user need a receipt; others pass through the second condition.
        waitFor("the receipts", () -> server.store.messages.stream().allMatch(m -> m.received || m.to != me));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
