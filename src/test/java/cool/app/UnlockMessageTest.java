/*
 * One test covers both kinds of gift request that ChatApi.askForGift puts on the server: a private
 * picture asking for gift 2 and a text asking for gift 4. He starts with 50 diamonds, so the first
 * request, 30, is covered and leaves 20, and the second, 188, is not. Each request row is opened
 * by tapping its private area. Results are checked on the chat list, on the returned Message
 * objects and on the Account objects.
 */
package cool.app;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.ChatApi;
import backend.ImApi;
import cool.app.ui.chat.ChatActivity;
import cool.app.ui.chat.VideoPlayerActivity;
import cool.qmuh.kbj.data.preference.PayPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Unlock a paid message: her private picture shows locked with the gift it asks for; that gift,
 * sent from PrivateGiftDialog, takes its diamonds on the server and the picture opens full screen with its text. A text asking for a gift the
 * diamonds don't cover opens the buy sheet from GiftDialog and takes nothing.
 */
public class UnlockMessageTest extends ChatTestBase {

    @Test
    public void theGiftItAsksForUnlocksHerPrivatePicture() {
        me.vipDays = 30;
        // 50 - 30 for the requested gift leaves 20, which cannot cover the 188 of the later
        // request.
        me.beans = 50;
        // The returned Message is kept so its unlocked flag can be checked on the server
        // afterwards.
        ImApi.Message secret = ChatApi.askForGift(server.store, her, me, 3, "今晚的我", "http://media.example/p.jpg", "2", true);
        MainNewActivity main = startLoggedIn(me);
        waitFor("the VIP flag and the gifts from the server", () -> UserPreference.isVip() && PayPreference.getGiftData() != null);
        ChatActivity chat = chatFromMessages(main);
        RecyclerView list = messages(chat);
        waitFor("her private picture", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // While locked, the media view is hidden and only the request label shows.
        assertEquals(View.GONE, row.findViewById(R.id.item_chat_rl_left_media).getVisibility());
        assertEquals("私密图片", text(row, R.id.item_chat_tv_left_private));
        assertEquals("送礼物查看", text(row, R.id.item_chat_tv_left_unlock));

        // Tapping the locked area opens the unlock dialog, found as the latest dialog.
        row.findViewById(R.id.item_chat_ll_left_private).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertNotNull(find(unlock.getWindow().getDecorView(), "赠送礼物"));
        assertEquals("巧克力", text(unlock.getWindow().getDecorView(), R.id.tv_gift_type));
        assertEquals("30钻石", text(unlock.getWindow().getDecorView(), R.id.tv_price));
        unlock.findViewById(R.id.ask_for_gifts_btn_sure).performClick();
        // The sent gift adds his own row below the picture, making two rows.
        waitFor("the picture and the gift in the chat", () -> list.getChildCount() == 2);
        assertEquals("礼物赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1个巧克力", text(list.getChildAt(1), R.id.item_chat_tv_right_gifts_num));
        // The first row now shows its media, and a tap opens the full-screen viewer.
        list.getChildAt(0).findViewById(R.id.item_chat_iv_left_media).performClick();
        VideoPlayerActivity picture = follow(VideoPlayerActivity.class);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.ll_photo).getVisibility());
        assertEquals("今晚的我", text(picture, R.id.tv_content));
        assertTrue(secret.unlocked);
        // The server took the gift's 30 diamonds: 50 - 30 = 20.
        assertEquals(20, me.beans);
        assertEquals("2", her.incomes.get(0).get("giftId"));

        // Sent while the chat is open, the second request reaches the list without reopening it.
        ImApi.Message ask = ChatApi.askForGift(server.store, her, me, 1, "送我一枚戒指吧", "", "4", false);
        waitFor("her text asking for a gift", () -> list.getChildCount() == 3);
        row = list.getChildAt(2);
        assertEquals("送我一枚戒指吧", text(row, R.id.item_chat_tv_left));
        assertEquals("钻戒", text(row, R.id.item_chat_tv_left_private));
        assertEquals("赠送礼物", text(row, R.id.item_chat_tv_left_unlock));
        row.findViewById(R.id.item_chat_ll_left_private).performClick();
        Dialog give = ShadowDialog.getLatestDialog();
        assertNotNull(find(give.getWindow().getDecorView(), "赠送礼物"));
        assertEquals("188钻石", text(give.getWindow().getDecorView(), R.id.tv_price));
        // 188 is more than the 20 left, so sending opens the buy sheet instead.
        give.findViewById(R.id.tv_send).performClick();
        waitFor("the buy sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.purchase_diamonds_btn_sure) != null);
        // Neither the request, his balance nor her incomes changed.
        assertFalse(ask.unlocked);
        assertEquals(20, me.beans);
        assertEquals(1, her.incomes.size());
    }
}
