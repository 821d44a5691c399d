/*
 * Buys diamonds through two entry points and checks the orders the server records. The diamonds
 * screen from the person tab and the quick buy sheet each list six packages. The chosen package
 * reaches PayActivity, and the order is written but never paid. The Alipay path ends in the
 * pay-failed dialog. The WeChat path opens WXPayEntryActivity, which gets no answer. The static
 * helpers are shared with BindPhoneTest and BuyVipTest.
 */
package cool.app;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Account;
import cool.dating.common.DialogUtils;
import cool.qmuh.kbj.data.preference.PayPreference;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.pay.activity.MyDiamondActivity;
import cool.qmuh.kbj.ui.pay.activity.PayActivity;
import cool.qmuh.kbj.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Buy diamonds: the person tab's diamonds screen and the quick buy sheet list the server's
 * packages; the chosen one reaches the pay screen, the pay center writes the order, and it ends unpaid.
 */
public class BuyDiamondsTest extends AppTest {

    /**
     * Reads a TextView's text under root; the id must name a TextView, or the cast fails.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the newest order; it throws if the account has no orders.
     */
    static Map<String, Object> lastOrder(Account account) {
        return account.orders.get(account.orders.size() - 1);
    }

    /**
     * Checks that the order holds the given serviceId, price and channel as strings, and that paid
     * is false.
     */
    static void assertUnpaid(Map<String, Object> order, String serviceId, String price, String channel) {
        assertEquals(serviceId, order.get("serviceId"));
        assertEquals(price, order.get("price"));
        assertEquals(channel, order.get("channel"));
        assertEquals(false, order.get("paid"));
    }

    /** Opens an entry of the person tab of the main screen. */
    static void openPersonItem(MainNewActivity main, int id) {
        // Tab 3 is the person tab; its entries are created only after the tab is selected, so the
        // test waits before clicking.
        main.selectTab(3);
        waitFor("the person tab", () -> main.findViewById(id) != null);
        click(main, id);
    }

    /** The pay-failed dialog shows; its button closes the pay screen. */
    static void assertPayFailed(PayActivity pay) {
        // The latest dialog must be showing and contain the pay-failed button; an older dialog
        // must not satisfy the wait.
        waitFor("the pay-failed dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay_faild_btn_sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_faild_btn_sure).performClick();
        waitFor("the pay screen to close", pay::isFinishing);
    }

    @Test
    public void packagesReachThePayScreenAndEndUnpaid() {
        Account account = server.store.create("123456");
        MainNewActivity main = startLoggedIn(account);
        openPersonItem(main, R.id.item_diamond);
        MyDiamondActivity diamonds = follow(MyDiamondActivity.class);
        assertNull(diamonds.getSupportActionBar());
        RecyclerView packages = diamonds.findViewById(R.id.mydiamond_activity_recyclerview);
        // The list holds six packages; index 2 is the third, expected to show 680 diamonds for 68.
        waitFor("the packages", () -> packages.getChildCount() == 6);
        View row = packages.getChildAt(2);
        assertEquals("680", text(row, R.id.mydiamond_list_item_tv_diamond_num));
        assertEquals("68", text(row, R.id.mydiamond_list_item_btn_diamond_num));

        // The row is chosen before btn_pay, so the pay screen gets that package.
        row.findViewById(R.id.ll_item).performClick();
        click(diamonds, R.id.btn_pay);
        PayActivity pay = follow(PayActivity.class);
        assertNull(pay.getSupportActionBar());
        assertEquals("680钻石", text(pay.getWindow().getDecorView(), R.id.pay_activity_tv_name));
        assertEquals("68元", text(pay.getWindow().getDecorView(), R.id.pay_activity_tv_price));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_activity_ll_weixin).getVisibility());
        click(pay, R.id.pay_activity_btn_sure);
        assertPayFailed(pay);
        // The third package maps to serviceId 103; no channel was tapped, so the order is expected
        // to use alipay.
        assertUnpaid(lastOrder(account), "103", "68", "alipay");

        // the quick buy sheet, as the gift and call gates open it, with the packages saved at the start
        DialogUtils.showPurchaseDiamondsDialog(main, 11);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView items = sheet.findViewById(R.id.purchase_diamonds_recyclerview);
        // The sheet is expected to show the same six packages; index 1 costs 30.
        waitFor("the sheet's packages", () -> items.getChildCount() == 6);
        assertEquals("30元", text(items.getChildAt(1), R.id.dialog_purchase_diamonds_item_tv_money));
        // WeChat is chosen on the sheet and again on the pay screen before confirming.
        sheet.findViewById(R.id.purchase_diamonds_rl_weixin).performClick();
        items.getChildAt(1).performClick();
        sheet.findViewById(R.id.purchase_diamonds_btn_sure).performClick();
        pay = follow(PayActivity.class);
        assertEquals("300钻石", text(pay.getWindow().getDecorView(), R.id.pay_activity_tv_name));
        click(pay, R.id.pay_activity_rl_weixin);
        click(pay, R.id.pay_activity_btn_sure);
        WXPayEntryActivity weixin = follow(WXPayEntryActivity.class);
        settle();
        // Package 102 at 30 by weixin stays unpaid; no success dialog appears, and the WeChat
        // screen stays open.
        assertUnpaid(lastOrder(account), "102", "30", "weixin");
        assertTrue("no WeChat app: no answer, no success", !weixin.isFinishing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay_succed_btn_sure) == null);

        // Two orders, one per path, and neither credited diamonds on the server or locally.
        assertEquals(2, account.orders.size());
        assertEquals(0, account.beans);
        assertEquals(0, PayPreference.getDionmadsNum());
    }
}
