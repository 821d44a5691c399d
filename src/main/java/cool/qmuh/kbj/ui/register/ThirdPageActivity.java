/*
 * Runs the phone-and-password login screen. setupData stores the launch parcelable, and
 * bindListeners wires the input watchers: the phone number is capped at 11 characters, the
 * password at 12, and the submit button is restyled once the password reaches six characters. The
 * visibility toggle switches the password between masked and plain text. Tapping submit checks
 * both inputs, then showLoading saves the credentials and calls the phone login API. On success it
 * stores the user, bean and host data, opens home, signs in to signalling and finishes; on failure
 * it shows a toast. showLoadingDialog and hideLoading share the loadingDialog field.
 */
package cool.qmuh.kbj.ui.register;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.library.util.ActivityJumper;
import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.dating.common.AgoraManager;
import cool.dating.common.PhoneValidator;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.HostInfo;
import cool.qmuh.kbj.data.model.Login;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.model.UserBean;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.preference.AnchorPreference;
import cool.qmuh.kbj.data.preference.BeanPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.NewRegisterFinishEvent;
import cool.chat.helper.Navigator;
import cool.qmuh.kbj.parcelable.ListParcelable;
import cool.qmuh.kbj.parcelable.ThirdPageParcelable;
import cool.qmuh.kbj.ui.SplashActivity;
import cool.qmuh.kbj.ui.register.newregist.NewRegistActivity;
import cool.qmuh.kbj.view.DialogLoading;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页
 */
public class ThirdPageActivity extends BaseFragmentActivity {

    @BindView(R.id.second_page_back)
    ImageView secondPageBack;
    @BindView(R.id.second_page_et_phone)
    EditText secondPageEtPhone;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.iv_hind_password)
    ToggleButton ivHindPassword;
    @BindView(R.id.password_line)
    View passwordLine;
    @BindView(R.id.second_page_next)
    Button secondPageNext;
    @BindView(R.id.forget_password)
    TextView forgetPassword;


    /**
     * Holds the dialog opened by showLoadingDialog; hideLoading dismisses it and resets it to
     * null, so a repeated hide call does nothing.
     */
    private DialogLoading loadingDialog;
    private ThirdPageParcelable pageParcelable;

    /**
     * Set back to true in both login callbacks once a response arrives.
     */
    private boolean canSubmit = true;
    private boolean initialized = true;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_page;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected void setupData(Parcelable data) {
        // The cast assumes the launcher passed a ThirdPageParcelable; any other Parcelable type
        // throws ClassCastException here.
        pageParcelable=(ThirdPageParcelable)data;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {
        ivHindPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked means plain text: HideReturnsTransformationMethod shows the characters
                // while PasswordTransformationMethod masks them, and the toggle background swaps
                // to the matching icon.
                if (isChecked) {
                    ivHindPassword.setBackgroundResource(R.drawable.visible_password);
                    registerPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivHindPassword.setBackgroundResource(R.drawable.hide_password);
                }

            }
        });

        registerPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s and trims it, so spaces at either end never count
                // toward the length limits.
                String str = registerPassword.getText().toString().trim();
                // Six or more characters gives the active style, and one to five gives the gray
                // style. For example "abc123" (6) is active and "abc12" (5) is gray; an empty
                // field matches neither branch and keeps its current style.
                if (!TextUtils.isEmpty(str) && str.length() > 5) {
                    secondPageNext.setBackgroundResource(R.drawable.btn_selector_bg);
                    secondPageNext.setTextColor(getResources().getColor(R.color.main_bg));

                    // Thirteen characters are cut to the first twelve. The setText call fires this
                    // watcher again with 12 characters, which takes the >5 branch but not this
                    // one, so the recursion stops.
                    if (str.length() > 12) {
                        registerPassword.setText(str.substring(0, 12));
                        // setText moves the cursor to the start, so it is put back at the end to
                        // keep typing natural.
                        registerPassword.setSelection(registerPassword.getText().length());
                    }
                } else if (!TextUtils.isEmpty(str) && str.length() < 6) {
                    secondPageNext.setBackgroundResource(R.drawable.btn_register_gray_shape_bg);
                    secondPageNext.setTextColor(getResources().getColor(R.color.main_gray));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        secondPageEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = secondPageEtPhone.getText().toString().trim();
                // Works like the password cap: a 12-digit entry is cut to 11, and the nested
                // watcher call then sees 11 characters and stops.
                if (!TextUtils.isEmpty(str) && str.length() > 11) {
                    secondPageEtPhone.setText(str.substring(0, 11));
                    secondPageEtPhone.setSelection(secondPageEtPhone.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }



    @OnClick({R.id.second_page_back, R.id.register_password, R.id.iv_hind_password, R.id.second_page_next,
            R.id.forget_password, R.id.tv_third_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.second_page_back:
                // Returns to the splash screen with ListParcelable(99), finishes this activity,
                // and posts NewRegisterFinishEvent so other registration screens listening on
                // EventBus can react.
                ActivityJumper.getInstance().startActivityWithDataAndFinish(this, SplashActivity.class, new ListParcelable(99));
                EventBus.getDefault().post(new NewRegisterFinishEvent());

                break;
            case R.id.second_page_next:

                // The phone number is checked first and the password second, so only one toast
                // appears. For example, a valid phone with "12345" gets the password message; only
                // when both pass does showLoading start the request.
                String phoneStr = secondPageEtPhone.getText().toString().trim();
                String psw = registerPassword.getText().toString().trim();

                if (!PhoneValidator.isValidPhone(phoneStr)) {
                    ToastUtils.showToast("请输入正确的手机号！");
                } else if (psw.length() < 6) {
                    // Only the lower bound is tested here, because the watcher already keeps the
                    // password at 12 characters or fewer.
                    ToastUtils.showToast("请输入6-12位密码！");
                } else {
                    showLoading();
                }
                break;

            case R.id.tv_third_regist:
                // Opens the registration screen and closes this one.
                ActivityJumper.getInstance().startActivityAndFinish(ThirdPageActivity.this, NewRegistActivity.class);
                break;
        }
    }

    private void showLoading() {
        // The dialog opens before any checks, so every exit path below must call hideLoading.
        showLoadingDialog();

        String phone = secondPageEtPhone.getText().toString().trim();
        String password = registerPassword.getText().toString().trim();

        // The credentials are saved before the request is sent, so they stay stored even when the
        // login fails.
        UserPreference.setPhoneNumber(phone);
        UserPreference.setPhonePassword(password);

        // A second emptiness guard; with empty input it closes the dialog and shows a generic
        // message instead of calling the API.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            ServerApi.loginByPhone(phone, password, new DataCallback<Login>() {
                @Override
                public void onResult(Login data, boolean password) {

                    UserDetail userDetail = data.getUserDetail();
                    // Only a response that carries a user detail is handled as a successful login.
                    if (userDetail != null) {
                        hideLoading();

                        canSubmit = true;
                        UserPreference.setLoginStyle("1");

                        UserBase userBase = userDetail.getUserBase();

                        // Each part of the detail is saved only when present, so a partial
                        // response stores whatever it contains.
                        if (userBase != null) {
                            // save user data
                            UserPreference.saveUserInfo(userBase);
                        }

                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            BeanPreference.saveUserBean(userBean);
                        }

                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            AnchorPreference.saveHostInfo(hostInfo);
                        }

                        // The icon is also stored as the small image, and only when userBase
                        // exists.
                        if (userBase != null) {
                            UserPreference.setSmallImage(userBase.getIcon());
                        }

                        // Order matters: home is opened, the new-register flag and the signalling
                        // login follow, and finish closes this screen last.
                        Navigator.navigateToHome();

                        UserPreference.setNewRegisterSign(true);

                        //登录信令
                        AgoraManager.getInstance().loginSignal();

                        finish();
                    }

                }

                @Override
                public void onStringResult(String data, boolean password) {

                    // On failure the dialog is closed and submission re-enabled. The boolean picks
                    // a fixed wrong-password message; otherwise the server's text is shown.
                    hideLoading();
                    canSubmit = true;

                    if (password) {
                        ToastUtils.showToast("密码错误");
                    }else {
                        ToastUtils.showToast(data);
                    }
                }
            });
        } else {
            hideLoading();
            ToastUtils.showToast("请输入正确的信息！");
        }
    }

    private void showLoadingDialog() {
        // Replaces any dialog reference held before with the newly shown one.
        loadingDialog = DialogLoading.create(this).showDialog();
    }

    private void hideLoading() {
        // The guard makes hideLoading harmless before a dialog exists or after it has already been
        // dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }



}
