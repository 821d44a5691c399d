/*
 * Creates an account with a phone number and follows the first launch from the splash to the
 * register screen and on to the log-in page. A wrong password must leave the error toast; the
 * right one opens the main screen and stores the account name in UserPreference. Clearing the
 * server's sessions and launching again must still reach the main screen and leave a new session
 * for the same account.
 */
package cool.app;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import cool.qmuh.kbj.data.preference.PlatformPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.SplashActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.register.ThirdPageActivity;
import cool.qmuh.kbj.ui.register.newregist.NewRegistActivity;

import static org.junit.Assert.assertEquals;

/** Log-in with phone and password; the next start logs in by itself. */
public class PhoneLogInTest extends AppTest {

    /**
     * A start from the launcher intent with nothing logged in is expected to land on the register
     * screen.
     */
    private static NewRegistActivity firstLaunch() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return follow(NewRegistActivity.class);
    }

    @Test
    public void phoneLogInRefusesAWrongPasswordAndTheNextStartLogsInByItself() {
        Account account = server.store.create("123456");
        account.phone = "13800138000";
        NewRegistActivity register = firstLaunch();
        click(register, R.id.tv_new_regist_login);
        ThirdPageActivity login = follow(ThirdPageActivity.class);

        ((EditText) login.findViewById(R.id.second_page_et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.register_password)).setText("654321");
        click(login, R.id.second_page_next);
        // Polled because the log-in answer arrives after the click returns.
        waitFor("the wrong-password message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.register_password)).setText("123456");
        click(login, R.id.second_page_next);
        follow(MainNewActivity.class);
        assertEquals(account.account, UserPreference.getAccount());

        // With every session gone, the main screen can only be reached by the app logging in again
        // with what it kept; the assert checks the new session belongs to the same account.
        server.store.sessions.clear();
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow(MainNewActivity.class);
        // The session is looked up by the pid kept in PlatformPreference.
        assertEquals(account, server.store.sessionAccount(PlatformPreference.getPlatformInfo().getPid()));
    }
}
