/*
 * Opens the person tab for an account with 320 diamonds and 30 VIP days, after the server's
 * walletSwitch is set to -1. It checks the shown id, diamonds and entries, then the VIP service
 * phone on the message tab and its dial intent. It also checks that the do-not-disturb switch
 * changes the status on the server and in UserPreference, and that a picked image becomes the
 * avatar on both.
 */
package cool.app;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Account;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Person tab: the account's id, avatar and diamonds, the entries the server's switches
 * allow (VIP sales off in data.json, here the wallet too), the VIP logo and, on a first start, the VIP service phone on
 * the message tab, which dials the service's number, do-not-disturb on the server, a new avatar.
 */
public class PersonCentreTest extends AppTest {

    @Test
    public void personTabShowsTheAccountAndItsEntriesAndUploadsANewAvatar() throws Exception {
        // Set before the account starts, so the app reads it with the switches; the wallet entry,
        // item_person_charm, is then expected hidden.
        server.store.data.getAsJsonObject("switches").addProperty("walletSwitch", -1);
        Account account = server.store.create("123456");
        account.beans = 320;
        // Thirty VIP days make the VIP logo and the VIP service phone expected.
        account.vipDays = 30;
        MainNewActivity main = startLoggedIn(account);
        settle();
        main.selectTab(3);
        TextView id = main.findViewById(R.id.person_user_id);
        waitFor("the account id", () -> id.getText().length() > 0);
        // The id text is the person_id string formatted with the account's account value.
        assertEquals(main.getString(R.string.person_id, account.account), id.getText().toString());
        waitFor("the diamonds", () -> "320".equals(extText(main, R.id.item_diamond)));
        waitFor("the switches applied", () -> main.findViewById(R.id.item_person_charm).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.item_vip).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_diamond).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_refund_help).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip_logo).getVisibility());
        waitFor("the VIP service phone on the message tab",
                () -> main.findViewById(R.id.ll_phone).getVisibility() == View.VISIBLE);
        click(main, R.id.ll_phone);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone).performClick();
        // The tap on the dialog's number starts an activity, picked up from the application's
        // shadow.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + UserPreference.getVipCustomerNumber(), dial.getDataString());

        Switch doNotDisturb = main.findViewById(R.id.setting_switch);
        doNotDisturb.setChecked(true);
        // Switching on sets status "3" on the server and in UserPreference; switching off sets the
        // server's status back to "1".
        waitFor("do-not-disturb on the server", () -> "3".equals(account.status) && "3".equals(UserPreference.getStatus()));
        doNotDisturb.setChecked(false);
        waitFor("do-not-disturb off", () -> "1".equals(account.status));

        click(main, R.id.person_user_avatar);
        // The avatar click opens the picker, which is answered here with a blue image.
        Album.pick(Color.BLUE);
        waitFor("the new avatar on the server", () -> !account.icon.isEmpty());
        // The server's new icon must also be the one kept as the small image.
        waitFor("the avatar kept", () -> account.icon.equals(UserPreference.getSmallImage()));
    }

    /**
     * Reads the tv_ext text inside the given entry row.
     */
    private static String extText(MainNewActivity main, int item) {
        return ((TextView) main.findViewById(item).findViewById(R.id.tv_ext)).getText().toString();
    }
}
