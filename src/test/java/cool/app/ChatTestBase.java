/*
 * Shared setup for the chat tests. It creates me and her, a host, when each test instance is
 * built. Chats open the way a user opens them: from a profile found by id, or from the first
 * conversation on the message tab. The text and find helpers read the screens, and last reads the
 * server's messages under the store's lock.
 */
package cool.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Account;
import backend.ImApi;
import cool.app.ui.chat.ChatActivity;
import cool.app.ui.detail.UserDetailActivity;
import cool.qmuh.kbj.ui.follow.FindUserActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;

/** The steps of the chat tests: me, and her, a host (小美); chats open the way the app opens them. */
abstract class ChatTestBase extends AppTest {

    protected final Account me = server.store.create("123456");
    protected final Account her = server.store.create("123456");

    {
        her.nickName = "小美";
        her.gender = 1;
        her.userType = 1;
    }

    /** A VIP opens the chat from the account's profile: search by id, the profile, its message entry. */
    protected static ChatActivity chatFromProfile(MainNewActivity main, Account peer) {
        // The search entry lies on the main screen; the peer is found by account id.
        click(main, R.id.homepage_rl_search);
        FindUserActivity find = follow(FindUserActivity.class);
        ((EditText) find.findViewById(R.id.find_user_activity_et_id)).setText(peer.account);
        click(find, R.id.find_user_activity_btn_find);
        UserDetailActivity profile = follow(UserDetailActivity.class);
        // The profile loads asynchronously; the test waits until it shows the peer's nickname.
        waitFor("the profile", () -> peer.nickName.equals(text(profile, R.id.user_detail_tv_nickname)));
        click(profile, R.id.user_detail_tv_send_msg);
        return follow(ChatActivity.class);
    }

    /** Opens the first conversation of the message tab once it shows. */
    protected static ChatActivity chatFromMessages(MainNewActivity main) {
        RecyclerView list = main.findViewById(R.id.fragment_follow_xrecyerview);
        // The message tab must already be showing; the first row is the newest conversation the
        // list holds.
        waitFor("the conversation", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The main screen is paused and stopped before the chat opens.
        controller(main).pause().stop();
        return follow(ChatActivity.class);
    }

    protected static RecyclerView messages(ChatActivity chat) {
        return chat.findViewById(R.id.chat_list);
    }

    /** Types the text and taps send. */
    protected static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_text_input)).setText(text);
        click(chat, R.id.chat_send);
    }

    /** The server's last message between the two, or null. */
    protected static ImApi.Message last(Account from, Account to) {
        // Reads under the store's lock; from and to are compared by identity, and the last match
        // in the list wins.
        synchronized (server.store) {
            ImApi.Message found = null;
            for (ImApi.Message message : server.store.messages) {
                if (message.from == from && message.to == to) {
                    found = message;
                }
            }
            return found;
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The clickable view that shows that text under root (a sheet's row, a popup's answer), or null. */
    static View find(View root, String text) {
        // Unlike AutoReplyTest.find, this does not check visibility; it climbs from the matching
        // text to its first clickable ancestor, or to the topmost View if none is clickable.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
