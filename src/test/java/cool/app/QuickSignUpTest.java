package cool.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.online.library.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.SplashActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.register.newregist.NewRegistActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Quick sign-up: gender and the age picked on the wheel create the account; the main screen opens. A sign-up the
 * server doesn't answer in time ends in a message, and the next one goes through.
 */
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
        // a finger drags the wheel down slowly, so it doesn't fling, and lets go
        long down = SystemClock.uptimeMillis();
        float x = ages.getWidth() / 2f;
        ages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        ages.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, x, 110, 0));
        ages.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, 110, 0));
        // the wheel comes to rest as frames are drawn, which Robolectric doesn't draw by itself
        View window = register.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        long end = System.currentTimeMillis() + 600;
        waitFor("the wheel at rest", () -> {
            window.draw(frame);
            return System.currentTimeMillis() > end;
        });
        String picked = ages.getSelectedText();
        assertNotEquals("60", picked);

        click(register, R.id.iv_sex_woman);
        // the server doesn't answer in time: the screen says so and can be sent again
        synchronized (server.store) {
            click(register, R.id.btn_new_regist_sure);
            waitFor("the failed sign-up", () -> register.getString(R.string.new_register_faile).equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(register, R.id.btn_new_regist_sure);
        MainNewActivity main = follow(MainNewActivity.class);

        Account created = server.store.find(UserPreference.getAccount());
        assertNotNull(created);
        assertEquals(1, created.gender);
        assertEquals(Integer.parseInt(picked), created.age);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.hvp_container)).getAdapter().getCount());
    }
}
