/*
 * A VIP user with a greeting from her opens the chat; menu taps the right image and clicks an
 * entry, found by its text, in the latest dialog. The report path picks a reason and submits, and
 * the server must hold her guid with reason code "2". Blocking is checked both ways: her send is
 * answered with code -31 and the user's send ends in the chat's toast with nothing stored.
 * Unblocking empties the server's block list, after which her new message shows as the chat's
 * second row.
 */
package cool.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.ImApi;
import cool.app.ui.chat.ChatActivity;
import cool.app.ui.detail.ReportActivity;
import cool.app.ui.detail.ReportSuccessActivity;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Report and block from the chat menu: a report with its reason reaches the server and the success
 * screen shows; a block stops the messages both ways with the chat's tip; the menu then offers to unblock, after
 * which her messages come again.
 */
public class ReportAndBlockTest extends ChatTestBase {

    /** Opens the chat's menu and taps that entry. */
    private static void menu(ChatActivity chat, String entry) {
        click(chat, R.id.right_image);
        // The dialog appears after the click returns, so the wait needs it showing and holding the
        // entry before the tap.
        waitFor("the menu's " + entry, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry).performClick();
    }

    @Test
    public void aReportReachesTheServerABlockStopsMessagesUntilUnblocked() {
        me.vipDays = 30;
        server.store.deliver(her, me, "你好");
        MainNewActivity main = startLoggedIn(me);
        // The VIP flag is read from the server after log-in; the wait keeps the chat from opening
        // before it is set.
        waitFor("the VIP flag from the server", UserPreference::isVip);
        ChatActivity chat = chatFromMessages(main);

        menu(chat, "举报");
        ReportActivity report = follow(ReportActivity.class);
        // Submit stays disabled until a reason is picked.
        assertFalse(report.findViewById(R.id.report_activity_btn_submit).isEnabled());
        click(report, R.id.report_activity_ll_weifabaoli);
        click(report, R.id.report_activity_btn_submit);
        follow(ReportSuccessActivity.class);
        Map<String, Object> held = me.reports.get(0);
        assertEquals(her.guid, held.get("remoteUid"));
        assertEquals("2", held.get("reasonCode"));
        assertTrue(report.isFinishing());

        menu(chat, "拉黑");
        waitFor("the block on the server", () -> me.blocks.contains(her.guid));
        assertEquals("已拉黑", ShadowToast.getTextOfLatestToast());
        // While the block stands, her send is answered with code -31.
        assertEquals(-31, ImApi.send(server.store, her, String.valueOf(me.guid), 1, "为什么不理我", null, 0).get("code"));
        send(chat, "再见");
        waitFor("the chat's tip", () -> "对方暂时无法接收你的消息".equals(ShadowToast.getTextOfLatestToast()));
        // No message from the user to her reached the store.
        assertEquals(null, last(me, her));

        menu(chat, "取消拉黑");
        waitFor("the block to go", () -> me.blocks.isEmpty());
        assertEquals("已取消拉黑", ShadowToast.getTextOfLatestToast());
        ImApi.send(server.store, her, String.valueOf(me.guid), 1, "我们和好吧", null, 0);
        RecyclerView list = messages(chat);
        // Two rows: the greeting and her new message.
        waitFor("her message", () -> list.getChildCount() == 2);
        assertEquals("我们和好吧", text(list.getChildAt(1), R.id.item_chat_tv_left));
    }
}
