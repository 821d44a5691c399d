/*
 * Simulates a log-in elsewhere by calling the signalling callback directly.
 */
package cool.app;

import org.junit.Test;

import backend.Account;
import cool.qmuh.kbj.ui.login.LoginNewActivity;
import io.agora.AgoraAPIOnlySignal;

import static org.junit.Assert.assertEquals;

/** Forced log-out: signalling code 103 opens LoginNewActivity. */
public class ForcedLogOutTest extends AppTest {

    @Test
    public void logInElsewhereOpensTheLogInScreen() {
        Account account = server.store.create("123456");
        startLoggedIn(account);
        waitFor("the signalling log-in", () -> AgoraAPIOnlySignal.getInstance(app(), "").isOnline() == 1);

        // Only works after the wait above, since the callback belongs to the signalling instance
        // that is online.
        AgoraAPIOnlySignal.getInstance(app(), "").callbackGet().onLogout(103);
        LoginNewActivity login = follow(LoginNewActivity.class);
        // 0 is View.VISIBLE.
        assertEquals(0, login.findViewById(R.id.rl_register).getVisibility());
    }
}
