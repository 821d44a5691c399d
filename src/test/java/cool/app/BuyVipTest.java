/*
 * Buys VIP through the plans on VipActivity and, once the preference switches are set, on
 * VipNewActivity. Each chosen plan reaches PayActivity with its own name, price and description.
 * The first order fails on Alipay; the second goes to WeChat while Alipay is hidden. Both orders
 * stay unpaid, and the account never becomes VIP.
 */
package cool.app;

import android.view.View;

import org.junit.Test;

import backend.Account;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.pay.activity.PayActivity;
import cool.qmuh.kbj.ui.pay.activity.VipActivity;
import cool.qmuh.kbj.ui.pay.activity.VipNewActivity;
import cool.qmuh.kbj.wxapi.WXPayEntryActivity;

import static cool.app.BuyDiamondsTest.assertPayFailed;
import static cool.app.BuyDiamondsTest.assertUnpaid;
import static cool.app.BuyDiamondsTest.lastOrder;
import static cool.app.BuyDiamondsTest.openPersonItem;
import static cool.app.BuyDiamondsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Buy VIP: VipActivity, and VipNewActivity when the pay347 switch is on, show the server's
 * plans; the chosen plan reaches the pay screen with its own texts, and the order ends unpaid.
 */
public class BuyVipTest extends AppTest {

    @Test
    public void plansReachThePayScreenAndEndUnpaid() {
        Account account = server.store.create("123456");
        MainNewActivity main = startLoggedIn(account);
        openPersonItem(main, R.id.item_vip);
        VipActivity vip = follow(VipActivity.class);
        View screen = vip.getWindow().getDecorView();
        // The plan texts arrive from the server, so the test waits on the 90-day label before
        // reading the others.
        waitFor("the plans", () -> "90天".equals(text(screen, R.id.pay_tv_90)));
        assertEquals("30天", text(screen, R.id.pay_tv_30));
        assertEquals("¥118", text(screen, R.id.pay_tv_60_price));
        assertEquals("¥148", text(screen, R.id.pay_tv_90_price));

        // the middle plan is chosen until another is tapped, with its own descriptions
        click(vip, R.id.pay_btn_tixian);
        PayActivity pay = follow(PayActivity.class);
        View payScreen = pay.getWindow().getDecorView();
        assertEquals("VIP 60天", text(payScreen, R.id.pay_activity_tv_name));
        assertEquals("118元", text(payScreen, R.id.pay_activity_tv_price));
        assertEquals("无限畅聊 专属客服 原价198元", text(payScreen, R.id.pay_activity_tv_desc));
        click(pay, R.id.pay_activity_btn_sure);
        assertPayFailed(pay);
        // The 60-day plan is serviceId 202, and Alipay is the default channel, so the order fails
        // there.
        assertUnpaid(lastOrder(account), "202", "118", "alipay");

        // the switches as the server's switch answer leaves them: new VIP screen, Alipay hidden
        UserPreference.setVipShow(true);
        // Both switches are set as the server's switch answer would set them: the new VIP screen
        // shows, and Alipay is hidden.
        UserPreference.setAliPaySwitch(true);
        openPersonItem(main, R.id.item_vip);
        VipNewActivity vipNew = follow(VipNewActivity.class);
        View newScreen = vipNew.getWindow().getDecorView();
        // The new screen fills asynchronously; the test waits on the third plan's name.
        waitFor("the new plans", () -> "90".equals(text(newScreen, R.id.tv_vip_name_3)));
        assertEquals("¥ 68", text(newScreen, R.id.tv_price_1));
        assertEquals("热销", text(newScreen, R.id.tv_cutdown_2));
        click(vipNew, R.id.rl_vip_3);
        pay = follow(PayActivity.class);
        payScreen = pay.getWindow().getDecorView();
        assertEquals("VIP 90天", text(payScreen, R.id.pay_activity_tv_name));
        assertEquals("原价298元", text(payScreen, R.id.pay_activity_tv_desc));
        // With the Alipay switch on, the Alipay row is GONE, so confirming goes to WeChat.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_activity_ll_alipay).getVisibility());
        click(pay, R.id.pay_activity_btn_sure);
        follow(WXPayEntryActivity.class);
        settle();
        // The third plan is serviceId 203 at 148, the same price the old screen showed for 90
        // days.
        assertUnpaid(lastOrder(account), "203", "148", "weixin");

        // Neither order was paid, so no VIP days were granted and the local VIP flag stays false.
        assertEquals(0, account.vipDays);
        assertFalse(UserPreference.isVip());
    }
}
