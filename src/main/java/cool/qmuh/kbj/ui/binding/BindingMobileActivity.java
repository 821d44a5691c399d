/*
 * Binds a phone number and password through the server. Two text watchers keep the inputs within
 * length limits while the user types, and recolour the confirm button once the password is long
 * enough. The confirm click runs getMessageCode, which validates both fields in order and only
 * then calls ServerApi.bindPhoneNumber. On success it posts a FinishPayEvent, shows a toast and
 * closes the screen. A string result is shown as a toast, and the screen stays open.
 */
package cool.qmuh.kbj.ui.binding;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.dating.common.PhoneValidator;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.Binding;
import cool.qmuh.kbj.event.FinishPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面绑定手机页面
 */
public class BindingMobileActivity extends BaseFragmentActivity {
    @BindView(R.id.et_setting_binding_mobile)
    EditText et_setting_binding_mobile;
    @BindView(R.id.et_setting_binding_password)
    EditText et_setting_binding_password;
    @BindView(R.id.iv_setting_binding_mobile_back)
    ImageView iv_setting_binding_mobile_back;
    @BindView(R.id.btn_setting_binding_mobile_sure)
    Button btn_setting_binding_mobile_sure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_mobile;
    }

    @Override
    protected void setupData(Parcelable parcelable) {

    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initView() {
        et_setting_binding_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Anything past 11 characters is cut off; for example, pasting "138001380001"
                // leaves "13800138000". Whitespace is trimmed only when truncating. setText fires
                // this watcher again, but the text is then at most 11 characters, so it stops
                // there. setSelection puts the cursor back at the end.
                String number = et_setting_binding_mobile.getText().toString().trim();
                if (!TextUtils.isEmpty(number) && number.length() > 11) {
                    number = number.substring(0, 11);
                    et_setting_binding_mobile.setText(number);
                    et_setting_binding_mobile.setSelection(et_setting_binding_mobile.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        et_setting_binding_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Six or more trimmed characters switch the button to the active background, and
                // anything over 12 is cut to 12. One to five characters switch it back to gray,
                // and an empty field leaves the background unchanged. The button stays clickable
                // either way, since getMessageCode repeats the length checks.
                String password = et_setting_binding_password.getText().toString().trim();
                if (!TextUtils.isEmpty(password) && password.length() > 5) {
                    btn_setting_binding_mobile_sure.setBackgroundResource(R.drawable.btn_selector_bg);
                    if (password.length() > 12) {
                        password = password.substring(0, 12);
                        et_setting_binding_password.setText(password);
                        et_setting_binding_password.setSelection(et_setting_binding_password.getText().length());
                    }
                } else if (!TextUtils.isEmpty(password) && password.length() < 6) {
                    btn_setting_binding_mobile_sure.setBackgroundResource(R.drawable.btn_register_gray_shape_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * 设置界面绑定手机页面按钮点击事件
     */
    @OnClick({R.id.iv_setting_binding_mobile_back, R.id.btn_setting_binding_mobile_sure})
    public void BindingMobileClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_binding_mobile_back:
                //返回
                finish();
                break;
            case R.id.btn_setting_binding_mobile_sure:
                getMessageCode();
                break;
        }
    }

    private void getMessageCode() {
        String account = et_setting_binding_mobile.getText().toString().trim();
        String password = et_setting_binding_password.getText().toString().trim();
        // Checks run in this order and stop at the first failure: a phone shorter than 11
        // characters, then a password shorter than 6, then PhoneValidator's format check. The
        // server is called only when all three pass. For example, an 11-digit account with the
        // password "abc12" shows binding_edtext_password without consulting PhoneValidator.
        if (TextUtils.isEmpty(account) || account.length() < 11) {
            ToastUtils.showToast(R.string.binding_mobile);
        } else if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastUtils.showToast(R.string.binding_edtext_password);
        } else if(!PhoneValidator.isValidPhone(account)) {
            //验证手机号的正确性
            ToastUtils.showToast("请输入正确的手机号！");
        }else {
            ServerApi.bindPhoneNumber(account, password, new DataCallback<Binding>() {
                @Override
                public void onResult(Binding data, boolean hasMore) {
                    // Posting FinishPayEvent on the default EventBus lets subscribers react to the
                    // new binding. The toast and finish then close this screen.
                    EventBus.getDefault().post(new FinishPayEvent());
                    ToastUtils.showToast(R.string.binding_success);
                    finish();
                }

                @Override
                public void onStringResult(String data, boolean hasMore) {
                    ToastUtils.showToast(data);
                }
            });
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onNetDisconnected() {

    }


}
