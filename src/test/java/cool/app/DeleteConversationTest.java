/*
 * Seeds two senders' messages on the server, opens the message tab, and deletes one conversation
 * through the edit bar. The unread badge, the visible rows, the edit bar's visibility and the
 * local LitePal table are all checked after the delete.
 */
package cool.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdadex.im.db.Message;

import org.junit.Test;
import org.litepal.LitePal;

import backend.Account;
import backend.ImApi;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static org.junit.Assert.assertEquals;

/** Delete with the message tab's edit bar: the picked conversation goes with its messages. */
public class DeleteConversationTest extends AppTest {

    @Test
    public void theEditBarDeletesThePickedConversationWithItsMessages() {
        Account me = server.store.create("123456");
        Account her = server.store.create("123456");
        her.nickName = "小美";
        her.vipDays = 30;
        Account him = server.store.create("123456");
        him.nickName = "小明";
        him.userType = 1;
        ImApi.send(server.store, her, String.valueOf(me.guid), 1, "你好", null, 0);
        ImApi.send(server.store, her, String.valueOf(me.guid), 1, "在吗", null, 0);
        ImApi.send(server.store, him, String.valueOf(me.guid), 1, "hi", null, 0);
        MainNewActivity main = startLoggedIn(me);
        RecyclerView list = main.findViewById(R.id.fragment_follow_xrecyerview);
        TextView badge = main.findViewById(R.id.tv_tab_unread_message);
        // Two rows for three messages: her two texts form one conversation, so the badge reads 3
        // (2 + 1).
        waitFor("the conversations", () -> list.getChildCount() == 2 && "3".equals(badge.getText().toString()));

        click(main, R.id.tv_edit);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_delete_read).getVisibility());
        // Tapping a row is expected to pick it while the edit bar is open, which the checkbox wait
        // confirms.
        row(list, "小美").performClick();
        waitFor("her row to be picked", () -> ((CheckBox) row(list, "小美").findViewById(R.id.item_conversation_cb)).isChecked());
        click(main, R.id.tv_delete);
        waitFor("her row to go", () -> list.getChildCount() == 1);
        // Called only for its throw: it fails if his row went along with hers.
        row(list, "小明");
        // Only his one unread message is left, so the badge drops from 3 to 1.
        assertEquals("1", badge.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_delete_read).getVisibility());
        // Queries the device's LitePal store, so her messages must be removed there and not just
        // hidden from the list.
        assertEquals(0, LitePal.where("fromUid = ?", String.valueOf(her.guid)).count(Message.class));
    }

    /**
     * Scans only the rows currently laid out and fails with an AssertionError naming the nickname
     * when none matches.
     */
    private static View row(RecyclerView list, String nickName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_conversation_tv_nickname);
            if (nickName.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + nickName);
    }
}
