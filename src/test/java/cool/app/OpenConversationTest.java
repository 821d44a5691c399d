/*
 * Puts two messages from a VIP sender on the server, logs in, and waits for one conversation row
 * and a badge of 2. Opening the row starts the chat, which must show both messages and have the
 * server mark every message read. A third message, sent while the chat is open, must appear in it
 * with no vibration. Going back then runs the lifecycle calls by hand, after which the tab badge
 * and the row's unread count must both be gone.
 */
package cool.app;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

import backend.Account;
import backend.ImApi;
import cool.app.ui.chat.ChatActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Open a conversation from the list: its messages show and it is read, on the server too; a
 * message of the open chat's peer shows in it without an alert; back on the list the unread count and the badge
 * are gone.
 */
public class OpenConversationTest extends AppTest {

    @Test
    public void openingAConversationShowsItsMessagesAndMarksThemRead() {
        Account me = server.store.create("123456");
        Account her = server.store.create("123456");
        her.nickName = "小美";
        her.vipDays = 30;
        ImApi.send(server.store, her, String.valueOf(me.guid), 1, "你好", null, 0);
        ImApi.send(server.store, her, String.valueOf(me.guid), 1, "在吗", null, 0);
        MainNewActivity main = startLoggedIn(me);
        RecyclerView list = main.findViewById(R.id.fragment_follow_xrecyerview);
        TextView badge = main.findViewById(R.id.tv_tab_unread_message);
        // Both conditions are waited on together, so the list and the badge reflect the same poll.
        waitFor("the conversation", () -> list.getChildCount() == 1 && "2".equals(badge.getText().toString()));

        list.getChildAt(0).performClick();
        // The main screen is paused and stopped by hand, as the system does when the chat covers
        // it, so the later restart and resume follow a matching state.
        controller(main).pause().stop();
        ChatActivity chat = follow(ChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.chat_list);
        waitFor("the messages", () -> messages.getChildCount() == 2);
        assertEquals("在吗", ((TextView) messages.getChildAt(1).findViewById(R.id.item_chat_tv_left)).getText().toString());
        waitFor("the server to hear they were read", () -> server.store.messages.stream().allMatch(m -> m.read));

        // Resets the recorded vibration so the zero asserted below counts only what the new
        // message caused.
        ShadowVibrator.reset();
        ImApi.send(server.store, her, String.valueOf(me.guid), 1, "看到了吗{微笑}", null, 0);
        waitFor("the new message in the open chat", () -> messages.getChildCount() == 3);
        assertEquals("text with braces shows as text", "看到了吗{微笑}",
                ((TextView) messages.getChildAt(2).findViewById(R.id.item_chat_tv_left)).getText().toString());
        // Zero milliseconds: a message from the open chat's peer brings no vibrate alert.
        assertEquals(0, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // back, as the system does it: the chat closes, the main screen shows again
        chat.onBackPressed();
        // Order as when a covering activity finishes: the chat pauses, the main screen restarts
        // and resumes, and only then is the chat stopped and destroyed.
        controller(chat).pause();
        controller(main).restart().resume();
        controller(chat).stop().destroy();
        waitFor("the badge to go", () -> badge.getVisibility() == View.GONE);
        // The row's own unread count view must be hidden as well as the tab badge.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_conversation_tv_unread).getVisibility());
    }
}
