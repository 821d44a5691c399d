package cool.app;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.online.library.widget.WheelView;

import org.junit.Test;

import backend.Account;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.SplashActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.register.newregist.NewRegistActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Quick sign-up (issue 6, job 2): gender and age on NewRegistActivity create the account; the main screen opens. */
public class QuickSignUpTest extends AppTest {

    private static NewRegistActivity firstLaunch() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return follow(NewRegistActivity.class);
    }

    @Test
    public void quickSignUpCreatesTheAccountAndOpensTheMainScreen() {
        NewRegistActivity register = firstLaunch();
        WheelView ages = register.findViewById(R.id.rsv_ruler);
        ages.setCurrentItem(0);
        assertEquals("18", ages.getSelectedText());
        ages.setCurrentItem(42);
        assertEquals("the wheel ends at 60", "60", ages.getSelectedText());

        click(register, R.id.iv_sex_woman);
        click(register, R.id.btn_new_regist_sure);
        MainNewActivity main = follow(MainNewActivity.class);

        Account created = server.store.find(UserPreference.getAccount());
        assertNotNull(created);
        assertEquals(1, created.gender);
        assertEquals(24, created.age);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.hvp_container)).getAdapter().getCount());
    }
}
