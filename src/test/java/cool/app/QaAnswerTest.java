/*
 * Uses ChatTestBase's me and her: her greeting and a question with two answers are put on the
 * server, the chat is opened from the messages tab, and the answers popup is read. Tapping the
 * second answer must close the popup, store it on the server, swap the receive button for the
 * waiting one and drop the question, leaving only the greeting. The second half makes me a VIP,
 * closes the chat, asks a new question, reopens the chat and taps the first answer, which must be
 * on the server exactly once. answers counts matching messages from me to her.
 */
package cool.app;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import backend.ChatApi;
import cool.app.ui.chat.ChatActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answer a Q&A question: her question in a non-VIP's chat, after her greeting, offers its answers in a popup; the
 * picked answer reaches her once through the server without the VIP gate, the question goes, and the chat waits for her
 * reply; a VIP's answer reaches her once too.
 */
public class QaAnswerTest extends ChatTestBase {

    @Test
    public void thePickedAnswerReachesHerAndTheChatWaitsForHerReply() {
        server.store.deliver(her, me, "你好");
        ChatApi.askQuestion(server.store, her, me, "你喜欢什么样的女生？", "温柔的", "活泼的");
        MainNewActivity main = startLoggedIn(me);
        ChatActivity chat = chatFromMessages(main);
        RecyclerView list = messages(chat);
        waitFor("the answers", () -> shadowOf(app()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // Row 1 because the greeting is row 0.
        assertEquals("你喜欢什么样的女生？", text(list.getChildAt(1), R.id.item_chat_tv_left));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_activity_btn_receive).getVisibility());
        RecyclerView answers = popup.getContentView().findViewById(R.id.dialog_qa_receive_recyclerview);
        waitFor("the answers' rows", () -> answers.getChildCount() == 2);
        assertEquals("温柔的", text(answers.getChildAt(0), R.id.tv_content));

        // Row 1 holds the second answer, "活泼的".
        answers.getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        waitFor("the answer on the server", () -> last(me, her) != null);
        assertEquals("活泼的", last(me, her).content);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_activity_btn_wite_report).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.chat_activity_btn_receive).getVisibility());
        waitFor("the question to go", () -> list.getChildCount() == 1);
        assertEquals("你好", text(list.getChildAt(0), R.id.item_chat_tv_left));
        // Settling lets any queued send run before the count, so a duplicate would show as 2.
        settle();
        assertEquals(1, answers("活泼的"));

        // a VIP's answer goes out by the IM as well, and still reaches her once
        me.vipDays = 30;
        // The chat is destroyed and the main screen restarted, so chatFromMessages opens a fresh
        // chat that loads the new question.
        controller(chat).pause().stop().destroy();
        ChatApi.askQuestion(server.store, her, me, "周末喜欢做什么？", "看电影", "爬山");
        controller(main).start().resume();
        chatFromMessages(main);
        // The first popup stays the latest until another is shown, so the wait compares against
        // it.
        waitFor("the second question's answers", () -> shadowOf(app()).getLatestPopupWindow() != popup);
        RecyclerView second = shadowOf(app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_qa_receive_recyclerview);
        waitFor("their rows", () -> second.getChildCount() == 2);
        second.getChildAt(0).performClick();
        waitFor("the VIP's answer on the server", () -> answers("看电影") > 0);
        settle();
        assertEquals(1, answers("看电影"));
    }

    /** How many of my messages to her on the server hold that text. */
    private long answers(String text) {
        // Counts while holding the store's lock, so messages added meanwhile cannot disturb the
        // stream.
        synchronized (server.store) {
            return server.store.messages.stream()
                    .filter(m -> m.from == me && m.to == her && text.equals(m.content)).count();
        }
    }
}
