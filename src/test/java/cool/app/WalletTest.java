/*
 * Fills a host account on the server with twenty income records and one pending 2000-diamond
 * withdrawal, then opens the wallet from the person tab. It checks the balance, the newest income
 * rows, that paging ends at twenty records, the withdrawal row, and the refused withdrawal.
 */
package cool.app;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.PayApi;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.pay.activity.MyWalletActivity;

import static cool.app.BuyDiamondsTest.openPersonItem;
import static cool.app.BuyDiamondsTest.text;
import static org.junit.Assert.assertEquals;

/**
 * Wallet: MyWalletActivity shows the balance, the income records page by page to their end, and the withdrawal
 * records the server holds; under 2000 diamonds it refuses to open the withdrawal.
 */
public class WalletTest extends AppTest {

    @Test
    public void balanceAndRecordsComeFromTheServer() {
        Account host = server.store.create("123456");
        // twenty records in all: the first page is full, the next one empty
        for (int i = 0; i < 18; i++) {
            // Eighteen zero-amount records of type 2 pad the list.
            PayApi.addIncome(host, 2, 0, "", 0);
        }
        PayApi.addIncome(host, 3, 520, "no-such-gift", 1);
        // Balance: 520 from the gift plus 3000, less the 2000 withdrawal, gives 1520.
        PayApi.addIncome(host, 2, 3000, "", 0);
        PayApi.withdraw(host, 2000, "2", "host@example.com", "张三");
        MainNewActivity main = startLoggedIn(host);
        openPersonItem(main, R.id.item_person_charm);
        MyWalletActivity wallet = follow(MyWalletActivity.class);
        waitFor("the balance", () -> "1520".equals(text(wallet.getWindow().getDecorView(), R.id.mywallet_activity_tv_money)));

        RecyclerView incomes = wallet.findViewById(R.id.fragment_incomedetail_xrecyerview);
        // The newest record, type 2 at 3000, is expected first, shown as video; the type 3 gift
        // comes second.
        waitFor("the income records", () -> incomes.getAdapter().getItemCount() >= 2 && incomes.getChildCount() >= 2);
        assertEquals("视频", text(incomes.getChildAt(0), R.id.income_record_tv_tujing));
        assertEquals("3000", text(incomes.getChildAt(0), R.id.income_record_tv_money));
        assertEquals("礼物", text(incomes.getChildAt(1), R.id.income_record_tv_tujing));
        // Scrolling to position 20 brings the load-more row into view, which asks for the next
        // page.
        incomes.scrollToPosition(20);
        waitFor("the end of the records", () -> "没有更多了".equals(footer(incomes)));
        // One item of the adapter is the load-more row, so 21 items mean 20 records.
        assertEquals(20, incomes.getAdapter().getItemCount() - 1);

        ((ViewPager) wallet.findViewById(R.id.mywallet_activity_vp)).setCurrentItem(1, false);
        RecyclerView withdrawals = wallet.findViewById(R.id.fragment_withdrawalrecored_xrecyerview);
        waitFor("the withdrawal records", () -> withdrawals.getChildCount() >= 1
                && withdrawals.getChildAt(0).findViewById(R.id.withdraw_tv_money) != null);
        assertEquals("2000", text(withdrawals.getChildAt(0), R.id.withdraw_tv_money));
        // The withdrawal added earlier is shown as still under review.
        assertEquals("审核中", text(withdrawals.getChildAt(0), R.id.withdraw_tv_state));

        // With 1520 diamonds, under 2000, the button gives the message instead of opening the
        // withdrawal.
        click(wallet, R.id.mywallet_activity_btn_tixian);
        assertEquals("满2000钻石才可提现", ShadowToast.getTextOfLatestToast());
    }

    /** The load-more row's text, once it is laid out. */
    private static String footer(RecyclerView list) {
        // The last adapter position is the load-more row; null until it is laid out or while it
        // isn't a TextView.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return row != null && row.itemView instanceof TextView ? ((TextView) row.itemView).getText().toString() : null;
    }
}
