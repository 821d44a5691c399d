/*
 * Walks the settings screens in one test with a single server account whose password starts as
 * 123456. The test edits that Account's password between attempts. A mismatch of the two new
 * fields and a stale old password must both leave it untouched and keep the screen open; only the
 * third attempt stores 654321. A 4096-byte file in the cache directory proves the cache clear.
 * After log-out the test hands the server a new message and waits three seconds to show the app no
 * longer fetches it.
 */
package cool.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import backend.Account;
import backend.ImApi;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.binding.BindingMobileActivity;
import cool.qmuh.kbj.ui.login.LoginNewActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.register.ChangePasswordActivity;
import cool.qmuh.kbj.ui.setting.SettingActivity;
import io.agora.AgoraAPIOnlySignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/**
 * Settings from the person tab: the password change refuses two new passwords that differ
 * and a stale old one, then saves the new one on the server and for the next start; bind phone opens, auto-reply
 * is a host's and not offered; the cache is cleared; log-out forgets the account, lets the device go on the server,
 * so the IM fetches nothing more for it, and shows the log-in choice.
 */
public class SettingsTest extends AppTest {

    @Test
    public void settingsChangeThePasswordClearTheCacheAndLogOut() throws Exception {
        Account account = server.store.create("123456");
        // A 4096-byte file gives the cache something to delete and a size that must change once it
        // is gone.
        File cached = new File(app().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        MainNewActivity main = startLoggedIn(account);
        settle();
        // Tab 3 is the person tab that holds the settings item.
        main.selectTab(3);
        click(main, R.id.item_settings);
        SettingActivity settings = follow(SettingActivity.class);

        click(settings, R.id.setting_change_password);
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        assertNull(change.getSupportActionBar());
        // The account id is loaded before anything is typed, so the screen is ready for input.
        waitFor("the account shown", () -> account.account.equals(text(change, R.id.change_password_activity_tv_id)));
        // The two new fields differ, so nothing reaches the server and the password stays 123456.
        enter(change, "654321", "654320");
        settle();
        assertEquals("123456", account.password);
        // The server now holds 111111, so the old password the app sends, 123456, no longer
        // matches; the server keeps 111111 and the screen stays open.
        account.password = "111111";
        enter(change, "654321", "654321");
        settle();
        assertEquals("111111", account.password);
        assertFalse(change.isFinishing());
        // Restoring the server's password lets the third attempt match and go through.
        account.password = "123456";
        enter(change, "654321", "654321");
        waitFor("the screen closed", change::isFinishing);
        assertEquals("654321", account.password);
        // The new password is also saved locally for the next log-in.
        assertEquals("654321", UserPreference.getPassword());

        click(settings, R.id.setting_binding_mobile);
        follow(BindingMobileActivity.class);
        // The auto-reply row stays hidden for this account.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_auto_reply).getVisibility());

        // The size text is read before the clear so the change can be compared.
        String size = ((TextView) settings.findViewById(R.id.setting_clear_cache).findViewById(R.id.tv_ext)).getText().toString();
        click(settings, R.id.setting_clear_cache);
        assertFalse(cached.exists());
        assertNotEquals(size, ((TextView) settings.findViewById(R.id.setting_clear_cache).findViewById(R.id.tv_ext)).getText().toString());

        click(settings, R.id.setting_logout);
        LoginNewActivity login = follow(LoginNewActivity.class);
        // 0 is View.VISIBLE: the log-in choice shows.
        assertEquals(0, login.findViewById(R.id.rl_register).getVisibility());
        assertNull(UserPreference.getAccount());
        assertNull(UserPreference.getPassword());
        // The signalling client reports itself offline after log-out.
        assertEquals(0, AgoraAPIOnlySignal.getInstance(app(), "").isOnline());
        waitFor("the device let go on the server", () -> {
            // The store is locked because the server changes its sessions on other threads.
            synchronized (server.store) {
                return !server.store.sessions.containsValue(account.guid);
            }
        });
        // A message from a new account to the logged-out one; it must stay unreceived.
        ImApi.Message after = server.store.deliver(server.store.create("123456"), account, "还在吗");
        // The end time is fixed before the wait, so the wait covers three seconds of the IM's
        // polling.
        long end = System.currentTimeMillis() + 3000;
        waitFor("the IM's next polls", () -> System.currentTimeMillis() > end);
        assertFalse(after.received);
    }

    /**
     * Fills the new password and its repeat, then confirms; the old password is not typed here, so
     * the app sends the one it already holds.
     */
    private static void enter(ChangePasswordActivity change, String password, String again) {
        ((EditText) change.findViewById(R.id.change_password_activity_et_new_password)).setText(password);
        ((EditText) change.findViewById(R.id.change_password_activity_et_sure_password)).setText(again);
        click(change, R.id.change_password_activity_btn_sure);
    }

    private static String text(ChangePasswordActivity change, int id) {
        return ((TextView) change.findViewById(id)).getText().toString();
    }
}
