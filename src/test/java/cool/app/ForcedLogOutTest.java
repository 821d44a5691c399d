package cool.app;

import android.content.Intent;

import org.junit.Test;

import backend.Account;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.SplashActivity;
import cool.qmuh.kbj.ui.login.LoginNewActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import io.agora.AgoraAPIOnlySignal;

import static org.junit.Assert.assertEquals;

/** Forced log-out (issue 6, job 36): signalling code 103 opens LoginNewActivity. */
public class ForcedLogOutTest extends AppTest {

    @Test
    public void logInElsewhereOpensTheLogInScreen() {
        Account account = server.store.create("123456");
        UserPreference.setAccount(account.account);
        UserPreference.setPassword("123456");
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow(MainNewActivity.class);
        waitFor("the signalling log-in", () -> AgoraAPIOnlySignal.getInstance(app(), "").isOnline() == 1);

        AgoraAPIOnlySignal.getInstance(app(), "").callbackGet().onLogout(103);
        LoginNewActivity login = follow(LoginNewActivity.class);
        assertEquals(0, login.findViewById(R.id.rl_register).getVisibility());
    }
}
