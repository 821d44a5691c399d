package cool.qmuh.kbj.ui.login;

import cool.qmuh.kbj.ui.SplashActivity;

/**
 * 登录选择 (微信 / 手机号). Opened with ListParcelable(1) when the account logged in elsewhere:
 * SplashActivity shows just its login buttons for that parcel, so this screen is that behaviour.
 */
public class LoginNewActivity extends SplashActivity {
}
