/*
 * Tests BindingMobileActivity opened from the settings with three submissions in order. A
 * too-short number is refused by the screen, a wrong password by the server, and the right one
 * stores the phone on the account and closes the screen.
 */
package cool.app;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import cool.qmuh.kbj.ui.binding.BindingMobileActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.setting.SettingActivity;

import static cool.app.BuyDiamondsTest.openPersonItem;
import static org.junit.Assert.assertEquals;

/**
 * Bind a phone number on BindingMobileActivity, opened from the settings (the pay-succeed
 * dialog that also leads there never shows: nothing is paid): the server stores the phone; a short number is
 * refused by the screen itself, a wrong password by the server.
 */
public class BindPhoneTest extends AppTest {

    /**
     * Fills both fields and taps confirm; each call overwrites the previous input.
     */
    private static void bind(BindingMobileActivity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.et_setting_binding_mobile)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_setting_binding_password)).setText(password);
        click(screen, R.id.btn_setting_binding_mobile_sure);
    }

    @Test
    public void thePhoneIsStoredAndAShortNumberRefused() {
        Account account = server.store.create("123456");
        MainNewActivity main = startLoggedIn(account);
        openPersonItem(main, R.id.item_settings);
        SettingActivity settings = follow(SettingActivity.class);
        click(settings, R.id.setting_binding_mobile);
        BindingMobileActivity binding = follow(BindingMobileActivity.class);

        // Seven digits fail the screen's own check, so the toast is there at once and the test
        // does not wait.
        bind(binding, "1380013", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The number has the right length, but 654321 is not the account's 123456; the server
        // refuses, and the phone stays empty.
        bind(binding, "13800138001", "654321");
        waitFor("the server's refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", account.phone);

        bind(binding, "13800138001", "123456");
        waitFor("the binding", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800138001", account.phone);
        // A successful binding is expected to finish the screen.
        assertEquals(true, binding.isFinishing());
    }
}
