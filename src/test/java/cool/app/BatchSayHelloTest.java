/*
 * Checks the say-hello dialog that the main screen shows after log-in against server state: which
 * accounts it offers and which messages the confirm button sends.
 */
package cool.app;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.ImApi;

import static org.junit.Assert.assertEquals;

/** Batch say hello: the main screen offers the day's hot users; the accounts greeted get the greeting. */
public class BatchSayHelloTest extends AppTest {

    @Test
    public void theHotUsersGreetedGetTheGreeting() {
        Account me = server.store.create("123456");
        Account first = server.store.create("123456");
        Account second = server.store.create("123456");
        Account greetedBefore = server.store.create("123456");
        Account man = server.store.create("123456");
        me.nickName = "阿明";
        // first, second and greetedBefore get gender 1, while man keeps his default; since
        // greetedBefore is already in me.greeted, only two avatars remain.
        first.gender = second.gender = greetedBefore.gender = 1;
        me.greeted.add(greetedBefore.guid);

        startLoggedIn(me);
        // A one-slot array lets the lambda hand out the dialog it found, because a lambda can
        // capture only effectively final locals.
        Dialog[] shown = new Dialog[1];
        waitFor("the say-hello dialog", () -> (shown[0] = sayHelloDialog()) != null);
        Dialog dialog = shown[0];
        RecyclerView avatars = dialog.findViewById(R.id.say_hello_recyclerview);
        assertEquals("the other sex, not greeted yet", 2, avatars.getAdapter().getItemCount());

        dialog.findViewById(R.id.say_hello_btn_sure).performClick();
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        // The toast appears before the messages reach the store, so the test waits for them; they
        // are expected in the order first, then second.
        waitFor("the greetings", () -> server.store.messages.size() == 2);
        for (int i = 0; i < 2; i++) {
            ImApi.Message message = server.store.messages.get(i);
            assertEquals(me.guid, message.from.guid);
            assertEquals("阿明", message.from.nickName);
            assertEquals(new Account[]{first, second}[i].guid, message.to.guid);
            // Every message must carry the greeting text held in the server's data.
            assertEquals(server.store.data.get("greeting").getAsString(), message.content);
        }
    }

    /**
     * Returns the first showing dialog that contains the avatar list, or null.
     */
    private static Dialog sayHelloDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.say_hello_recyclerview) != null) {
                return dialog;
            }
        }
        return null;
    }
}
