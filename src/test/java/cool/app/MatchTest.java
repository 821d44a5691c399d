/*
 * Puts her like of the user on the server, logs the user in and likes her card, which must open
 * the match screen naming her. After settling, no further activity start may be pending and the
 * store must hold two messages, the later one to her. Tapping the chat button then opens the chat
 * titled with her nickname.
 */
package cool.app;

import android.widget.TextView;

import org.junit.Test;

import backend.Account;
import backend.SocialApi;
import cool.app.ui.chat.ChatActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.match.MatchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Match: liking a card whose account has liked back opens MatchActivity once; it leads to the chat. */
public class MatchTest extends AppTest {

    @Test
    public void aReturnedLikeOpensTheMatchScreenOnceAndItLeadsToTheChat() {
        Account me = server.store.create("123456");
        Account her = server.store.create("123456");
        her.gender = 1;
        her.nickName = "小美";
        // Her like comes first, so the user's like on her card below is the returned one.
        SocialApi.sayHello(server.store, her, me);
        MainNewActivity main = startLoggedIn(me);

        HomeCardsTest.showCards(main, her);
        click(main, R.id.list_fragment_iv_big_sayhello);
        MatchActivity match = follow(MatchActivity.class);
        assertNull(match.getSupportActionBar());
        assertEquals("你和小美配对成功", ((TextView) match.findViewById(R.id.tv_match_with)).getText().toString());
        // Lets queued work run, so a second MatchActivity start would show up as the next started
        // activity.
        settle();
        assertNull("one like, one match screen", shadowOf(app()).getNextStartedActivity());
        // Two messages after the like, the second addressed to her.
        assertEquals(2, server.store.messages.size());
        assertEquals(her.guid, server.store.messages.get(1).to.guid);

        click(match, R.id.btn_match_chat);
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals("小美", ((TextView) chat.findViewById(R.id.title)).getText().toString());
    }
}
