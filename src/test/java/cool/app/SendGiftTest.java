/*
 * Runs one test through the chat gift flow against the in-process server, checking both the screen
 * and the shared Account objects me and her that the server changes. giftSheet opens the sheet and
 * taps a gift by its position on the first page, and it is used twice. The first send is a covered
 * gift. The test then waits until more than a second has passed since the chat opened, reopens the
 * sheet and asks for ten of another gift. The unchanged balance and income count prove that the
 * second send was refused.
 */
package cool.app;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cool.app.ui.chat.ChatActivity;
import cool.qmuh.kbj.data.preference.PayPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Send a gift from the chat: the sheet lists the server's gifts; the chosen one takes its
 * diamonds on the server for her and shows in the chat; ten of a gift that the diamonds left don't cover open the
 * buy sheet and take nothing.
 */
public class SendGiftTest extends ChatTestBase {

    /** Opens the gift sheet and picks the gift at that place of its first page. */
    private static Dialog giftSheet(ChatActivity chat, int gift) {
        // The sheet is a dialog, so it is found as the latest dialog right after the tap rather
        // than through the activity.
        click(chat, R.id.chat_activity_iv_send_gifts);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewPager pages = sheet.findViewById(R.id.dialog_give_gift_vp);
        // Pages fill only after the gift list is laid out, so the wait needs a first page holding
        // six gifts; tapping earlier would find no child at the index.
        waitFor("the gifts", () -> pages.getChildCount() > 0 && ((RecyclerView) pages.getChildAt(0)).getChildCount() == 6);
        ((RecyclerView) pages.getChildAt(0)).getChildAt(gift).performClick();
        return sheet;
    }

    @Test
    public void aGiftTakesItsDiamondsForHerTooFewOpenTheBuySheet() {
        // With 100 diamonds the 30-diamond gift at index 1 is covered, but the 70 left after it do
        // not cover the 100 that ten of the gift at index 0 cost.
        me.vipDays = 30;
        me.beans = 100;
        MainNewActivity main = startLoggedIn(me);
        // Both flags come from the server after log-in; the sheet needs the gift data and the chat
        // needs the VIP flag.
        waitFor("the VIP flag and the gifts from the server", () -> UserPreference.isVip() && PayPreference.getGiftData() != null);
        ChatActivity chat = chatFromProfile(main, her);
        // Start time for the later wait before the gift button is tapped again.
        long opened = System.currentTimeMillis();

        Dialog sheet = giftSheet(chat, 1);
        // The price shown for one of this gift is the amount the server takes: 100 - 30 leaves the
        // 70 checked below.
        assertEquals("30", text(sheet.getWindow().getDecorView(), R.id.dialog_give_gift_tv_need_pay_dionmads));
        sheet.findViewById(R.id.dialog_give_gift_iv_give).performClick();
        RecyclerView list = messages(chat);
        waitFor("the gift in the chat", () -> list.getChildCount() == 1);
        assertEquals("1个巧克力", text(list.getChildAt(0), R.id.item_chat_tv_right_gifts_num));
        assertEquals(70, me.beans);
        assertEquals(30, her.beans);
        // Her first income record names the gift by its server id, "2".
        Map<String, Object> income = her.incomes.get(0);
        assertEquals("2", income.get("giftId"));
        assertTrue(last(me, her).content.contains("巧克力"));
        // The locally stored diamond count follows the server's new balance.
        assertEquals(70, PayPreference.getDionmadsNum());

        // The wait label says the button takes no second tap within a second of the first, so the
        // test waits that second out before reopening.
        waitFor("the gift button to take a tap again", () -> System.currentTimeMillis() - opened > 1000);
        sheet = giftSheet(chat, 0);
        sheet.findViewById(R.id.dialog_give_gift_ll_add_num).performClick();
        // The count picker is a PopupWindow, reached through the application shadow; its sixth row
        // sets the count that makes the price 100.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.send_gifts_popuwindow_ll6).performClick();
        // 100 is more than the 70 left, so this send must fail.
        assertEquals("100", text(sheet.getWindow().getDecorView(), R.id.dialog_give_gift_tv_need_pay_dionmads));
        sheet.findViewById(R.id.dialog_give_gift_iv_give).performClick();
        waitFor("the buy sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.purchase_diamonds_btn_sure) != null);
        // Nothing was taken from him and she got no second income.
        assertEquals(70, me.beans);
        assertEquals(1, her.incomes.size());
    }
}
