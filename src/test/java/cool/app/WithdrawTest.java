/*
 * Walks a host with 5000 diamonds from the person tab through the wallet to the withdraw screen
 * and checks each way a withdrawal can end. With no Alipay account known, the first request leads
 * to the account form. Once the account is saved, the screen itself rejects three amounts, the
 * server turns down a fourth because the balance changed elsewhere, and a fifth goes through. The
 * wallet is then reopened to check the new balance and the record list. Every attempt goes through
 * withdraw, and the confirmed ones also through confirm, which checks the dialog's texts.
 */
package cool.app;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Account;
import backend.PayApi;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.pay.activity.MyWalletActivity;
import cool.qmuh.kbj.ui.personalcenter.WithdrawActivity;
import cool.qmuh.kbj.ui.personalcenter.WithdrawToAlipayActivity;

import static cool.app.BuyDiamondsTest.openPersonItem;
import static cool.app.BuyDiamondsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Withdraw: the Alipay account is saved on WithdrawToAlipayActivity; amounts under 2000,
 * above the balance or not a multiple of 100 are refused by the screen; the confirm dialog shows name,
 * account and amount in their places; one the server refuses says so; a good one is taken and recorded.
 */
public class WithdrawTest extends AppTest {

    /**
     * Types the amount and taps start; what follows (the account form, a detail text, a toast or
     * the confirm dialog) depends on the amount and on whether an account is saved.
     */
    private static void withdraw(WithdrawActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.withdraw_activity_et_tixian_money)).setText(amount);
        click(screen, R.id.withdraw_activity_tv_tixian_start);
    }

    /** Checks the confirm dialog's texts and confirms. */
    private static void confirm(WithdrawActivity screen, String amount) {
        // The fragment tagged "alert" can be found before its view exists, so both are waited for;
        // calling getView any earlier would give null.
        waitFor("the confirm dialog", () -> screen.getSupportFragmentManager().findFragmentByTag("alert") != null
                && ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("alert")).getView() != null);
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("alert")).getView();
        assertEquals("张三", text(dialog, R.id.withdrawal_prompt_dialog_name));
        assertEquals("zs@example.com", text(dialog, R.id.withdrawal_prompt_dialog_account));
        assertEquals(amount, text(dialog, R.id.withdrawal_prompt_dialog_money));
        dialog.findViewById(R.id.withdrawal_prompt_dialog_positive).performClick();
    }

    @Test
    public void refusedAmountsStayAndAGoodOneIsTakenAndRecorded() {
        Account host = server.store.create("123456");
        PayApi.addIncome(host, 2, 5000, "", 0);
        MainNewActivity main = startLoggedIn(host);
        openPersonItem(main, R.id.item_person_charm);
        MyWalletActivity wallet = follow(MyWalletActivity.class);
        waitFor("the balance", () -> "5000".equals(text(wallet.getWindow().getDecorView(), R.id.mywallet_activity_tv_money)));
        click(wallet, R.id.mywallet_activity_btn_tixian);
        WithdrawActivity screen = follow(WithdrawActivity.class);

        click(screen, R.id.withdraw_activity_rl_alipay_tixian);
        // No account is saved yet, so this tap opens the Alipay form instead of the confirm
        // dialog.
        withdraw(screen, "3000");
        WithdrawToAlipayActivity account = follow(WithdrawToAlipayActivity.class);
        assertEquals("请填写支付宝实名信息", text(account.getWindow().getDecorView(), R.id.tixian_detail_activity_tv_desc));
        ((EditText) account.findViewById(R.id.tixian_detail_activity_et_name)).setText("张三");
        ((EditText) account.findViewById(R.id.tixian_detail_activity_et_account)).setText("zs@example.com");
        click(account, R.id.tixian_detail_activity_btn_save);

        View root = screen.getWindow().getDecorView();
        // 1900 is under the 2000 minimum and 6000 is over the 5000 balance, and both are shown in
        // the detail text; 2050 passes those two checks, but 2050 % 100 = 50, which gives a toast
        // instead.
        withdraw(screen, "1900");
        assertEquals("提现钻石数需不少于2000", text(root, R.id.withdraw_activity_tv_tixian_detail));
        withdraw(screen, "6000");
        assertEquals("提现钻石数超过可提现余额", text(root, R.id.withdraw_activity_tv_tixian_detail));
        withdraw(screen, "2050");
        assertEquals("提现的钻石数量必须是100的整数倍", ShadowToast.getTextOfLatestToast());

        // meanwhile 2500 were withdrawn on another device: the server refuses 3000
        PayApi.withdraw(host, 2500, "3", "wx-zs", "张三");
        // 3000 passes the screen's own checks and reaches the dialog; the server, with only 5000 -
        // 2500 = 2500 left, refuses it.
        withdraw(screen, "3000");
        confirm(screen, "3000");
        waitFor("the refusal", () -> "提现失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The balance is still 2500, so the refused withdrawal took nothing, and the screen stays
        // open for another try.
        assertEquals(2500, host.beans);

        withdraw(screen, "2000");
        confirm(screen, "2000");
        waitFor("the withdrawal", () -> "提现成功".equals(ShadowToast.getTextOfLatestToast()) && screen.isFinishing());
        // 2500 - 2000 = 500 left after the accepted withdrawal.
        assertEquals(500, host.beans);
        // Index 0 is the 2500 withdrawn through PayApi at the start of the previous block, and
        // index 1 is the one just confirmed.
        Map<String, Object> record = host.withdrawals.get(1);
        assertEquals(2000, record.get("withdrawBeanAmount"));
        assertEquals("2", record.get("withdrawType"));
        assertEquals("zs@example.com", record.get("account"));

        openPersonItem(main, R.id.item_person_charm);
        MyWalletActivity again = follow(MyWalletActivity.class);
        waitFor("the new balance", () -> "500".equals(text(again.getWindow().getDecorView(), R.id.mywallet_activity_tv_money)));
        ((ViewPager) again.findViewById(R.id.mywallet_activity_vp)).setCurrentItem(1, false);
        RecyclerView records = again.findViewById(R.id.fragment_withdrawalrecored_xrecyerview);
        // Rows appear only after the records arrive, so the test waits for two rows with their
        // views; the list shows the newest record, 2000, first.
        waitFor("the withdrawal records", () -> records.getChildCount() >= 2
                && records.getChildAt(1).findViewById(R.id.withdraw_tv_money) != null);
        assertEquals("2000", text(records.getChildAt(0), R.id.withdraw_tv_money));
        assertEquals("2500", text(records.getChildAt(1), R.id.withdraw_tv_money));
    }
}
