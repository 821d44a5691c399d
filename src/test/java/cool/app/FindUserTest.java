/*
 * Covers the search-by-id flow in three passes: first the VIP gate, then an unknown id, then a
 * real account. The server's VIP-pay switch is turned on in the store before login, and the test
 * waits until SwitchPreference holds it. The not-VIP dialog is checked and its positive button
 * must launch VipActivity. After the account is made VIP, the test waits out the tap debounce
 * before searching again. The text and shows helpers are static so that FollowTest can reuse them.
 */
package cool.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Account;
import cool.app.ui.detail.UserDetailActivity;
import cool.qmuh.kbj.data.preference.SwitchPreference;
import cool.qmuh.kbj.ui.follow.FindUserActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.pay.activity.VipActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search a user by id: with the VIP-pay switch on, a non-VIP man gets the not-VIP dialog;
 * once VIP he finds the account and its profile opens; an unknown account says so.
 */
public class FindUserTest extends AppTest {

    @Test
    public void theVipGateThenTheAccountFoundOpensItsProfile() {
        Account me = server.store.create("123456");
        Account her = server.store.create("123456");
        her.gender = 1;
        her.nickName = "小芳";
        // the server's VIP-pay switch on, as the personal centre stores it from the server
        server.store.data.getAsJsonObject("switches").addProperty("vippaySwitch", 1);
        MainNewActivity main = startLoggedIn(me);
        waitFor("the switches stored", () -> SwitchPreference.getVipPay() == 1);

        click(main, R.id.homepage_rl_search);
        waitFor("the not-VIP dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开通VIP后才能查找用户", shadowOf(gate).getMessage().toString());
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The one-slot array lets the lambda store the intent it polls; getNextStartedActivity
        // consumes each intent, so that intent is read only once.
        Intent[] vip = new Intent[1];
        waitFor("the VIP screen", () -> (vip[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(VipActivity.class.getName(), vip[0].getComponent().getClassName());

        me.vipDays = 30;
        // Waits a little over a second of wall-clock time so that the second tap on search is not
        // swallowed by the debounce.
        long debounce = System.currentTimeMillis() + 1100;
        waitFor("the search tap's debounce", () -> System.currentTimeMillis() > debounce);
        click(main, R.id.homepage_rl_search);
        FindUserActivity find = follow(FindUserActivity.class);

        ((EditText) find.findViewById(R.id.find_user_activity_et_id)).setText(" 1 ");
        click(find, R.id.find_user_activity_btn_find);
        waitFor("the not-found message", () -> shows(find.getWindow().getDecorView(), "该用户不存在"));
        // The VIP intent was already consumed above, so null here means the failed search started
        // no screen.
        assertNull(shadowOf(app()).getNextStartedActivity());

        ((EditText) find.findViewById(R.id.find_user_activity_et_id)).setText(" " + her.account + " ");
        long again = System.currentTimeMillis() + 1100;
        waitFor("the find button's debounce", () -> System.currentTimeMillis() > again);
        click(find, R.id.find_user_activity_btn_find);
        UserDetailActivity profile = follow(UserDetailActivity.class);
        waitFor("her profile", () -> "小芳".equals(text(profile, R.id.user_detail_tv_nickname)));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Searches the tree depth first and needs an exact text match on a view that is shown, so
     * hidden or partly matching TextViews do not count.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
