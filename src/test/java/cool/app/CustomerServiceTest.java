/*
 * Walks a logged-in user from the person tab to the wallet and into the customer-service chat,
 * then checks what that chat shows and hides for a non-VIP. The wallet is followed only after the
 * VIP service id has reached UserPreference. The greeting text comes from the server store, so the
 * checks hold whatever text the server is set up with. A text is then sent, and a reply is pushed
 * from the server side to test both directions.
 */
package cool.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.Store;
import cool.app.ui.chat.ChatActivity;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.pay.activity.MyWalletActivity;

import static cool.app.BuyDiamondsTest.openPersonItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Chat with customer service, uid 10000: the wallet's 客服 opens it; as the VIP service (the
 * server's switches name it) its own words head the chat without a time, then it greets once from the server; a
 * non-VIP may write to it and gets its reply, but has no menu, no gifts and no voice there.
 */
public class CustomerServiceTest extends ChatTestBase {

    @Test
    public void aNonVipWritesToCustomerServiceWithoutMenuGiftsOrVoice() {
        Account service = server.store.byGuid(Store.SERVICE_UID);
        MainNewActivity main = startLoggedIn(me);
        openPersonItem(main, R.id.item_person_charm);
        // Compares against the uid's decimal text because the preference holds the id as a string.
        waitFor("the VIP service from the server's switches",
                () -> String.valueOf(Store.SERVICE_UID).equals(UserPreference.getVipCustomerId()));
        MyWalletActivity wallet = follow(MyWalletActivity.class);
        assertEquals("客服", text(wallet, R.id.right_text));
        click(wallet, R.id.right_text);
        ChatActivity chat = follow(ChatActivity.class);
        RecyclerView list = messages(chat);
        String greeting = server.store.data.get("serviceGreeting").getAsString();
        waitFor("the service's greeting", () -> find(list, greeting) != null);
        assertEquals(greeting, last(service, me).content);
        // Row 0 must hold the service's own words with no greeting and no visible time; the
        // greeting must sit in row 1, so merging the two rows fails here.
        assertNotNull(find(list.getChildAt(0), service.ownWords));
        assertNull(find(list.getChildAt(0), greeting));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_chat_text_time_left).getVisibility());
        assertNotNull(find(list.getChildAt(1), greeting));

        assertEquals(View.GONE, chat.findViewById(R.id.right_image).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.chat_activity_iv_send_gifts).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_bottom).getVisibility());
        // The toast alone is not enough: chat_voice must also stay GONE, so the text input is
        // never swapped for voice.
        click(chat, R.id.chat_switch);
        assertEquals("不能给客服发送语音", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, chat.findViewById(R.id.chat_voice).getVisibility());

        send(chat, "钻石没有到账");
        waitFor("the text on the server", () -> last(me, service) != null);
        assertEquals("钻石没有到账", last(me, service).content);
        // deliver acts on the server side, so the reply can reach the list only through the app's
        // receive path.
        server.store.deliver(service, me, "请稍等，正在为您查询");
        waitFor("the service's reply", () -> find(list, "请稍等，正在为您查询") != null);
        assertNotNull(find(list, "钻石没有到账"));
        // Counts across the whole store, so any second greeting sent by opening the chat or by the
        // text fails the test.
        assertEquals(1, server.store.messages.stream().filter(m -> greeting.equals(m.content)).count());
    }
}
