/*
 * Lets the user edit the name and account used for withdrawals, for WeChat or Alipay as chosen by
 * the "isWeiXinOrAlipay" intent extra. setupData picks the description text and pre-fills both
 * fields from UserPreference, initView attaches an InputWatcher to each field, and bindListeners
 * wires the back and save buttons. Both watchers share filledFieldCount to decide when save is
 * enabled. Save writes the trimmed text back to the matching preference pair and closes the
 * screen.
 */
package cool.qmuh.kbj.ui.personalcenter;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;

import cool.app.R;
import cool.qmuh.kbj.base.BaseTopBarActivity;
import cool.qmuh.kbj.data.preference.UserPreference;

/**
 *  提现到支付宝
 */

public class WithdrawToAlipayActivity extends BaseTopBarActivity implements View.OnClickListener {

    @BindView(R.id.tixian_detail_activity_iv_back)
    ImageView iv_back;
    @BindView(R.id.tixian_detail_activity_tv_desc)
    TextView tv_desc;
    @BindView(R.id.tixian_detail_activity_et_name)
    EditText et_name;
    @BindView(R.id.tixian_detail_activity_et_account)
    EditText et_account;
    @BindView(R.id.tixian_detail_activity_btn_save)
    Button btn_save;

    /**
     * Shared by both watchers: a non-empty field is taken out before each edit and put back after
     * it if it still holds text, so the value 2 stands for both fields filled.
     */
    int filledFieldCount = 0;
    private int withdrawType; // 提现方式： 1：微信， 2：支付宝

    @Override
    protected void setupData(Parcelable data) {
        // When the extra is absent the value is 1, which this screen treats as WeChat.
        withdrawType = getIntent().getIntExtra("isWeiXinOrAlipay", 1);

        // Only exactly 2 selects the Alipay text and saved values; every other value falls to the
        // WeChat branch.
        if (withdrawType == 2) {
            tv_desc.setText(getString(R.string.alipay_info));

            String name = UserPreference.getAlipayName();
            String account = UserPreference.getAlipayAccount();

            // Pre-fills only when both saved values are non-empty, so a pair with one half missing
            // leaves both fields blank.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(account)) {
                et_name.setText(name);
                et_account.setText(account);
            }
        } else {
            tv_desc.setText(getString(R.string.withdraw_wechat_info));

            String name = UserPreference.getWechatName();
            String account = UserPreference.getWechatAccount();

            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(account)) {
                et_name.setText(name);
                et_account.setText(account);
            }
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_to_alipay;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void initView() {

        // Each watcher keeps its own target so the shared callbacks can tell which field changed.
        et_name.addTextChangedListener(new InputWatcher(et_name));
        et_account.addTextChangedListener(new InputWatcher(et_account));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {

        iv_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tixian_detail_activity_btn_save:

                // Here only exactly 1 saves to the WeChat keys; every other value saves to the
                // Alipay keys. Trimming stores "  abc " as "abc".
                if (withdrawType == 1) {
                    UserPreference.setWechatName(et_name.getText().toString().trim());
                    UserPreference.setWechatAccount(et_account.getText().toString().trim());
                } else {
                    UserPreference.setAlipayName(et_name.getText().toString().trim());
                    UserPreference.setAlipayAccount(et_account.getText().toString().trim());
                }

                finish();
                break;
            case R.id.tixian_detail_activity_et_account:

                btn_save.setEnabled(true);

                break;
            case R.id.tixian_detail_activity_et_name:

                btn_save.setEnabled(true);

                break;
            case R.id.tixian_detail_activity_iv_back:

                finish();
                break;
        }
    }

    /**
     * Inner class, so it reads and changes the activity's fields and button directly.
     */
    public class InputWatcher implements TextWatcher {

        private EditText target = null;

        public InputWatcher(EditText target) {
            this.target = target;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before the edit: an empty field disables save, while a non-empty one is removed
            // from the count so afterTextChanged can add it back if it stays filled.
            if (target == et_name){

                if (TextUtils.isEmpty(et_name.getText())){
                    btn_save.setEnabled(false);
                }else {
                    filledFieldCount--;
                }
            }

            if (target == et_account){

                if (TextUtils.isEmpty(et_account.getText())){
                    btn_save.setEnabled(false);
                }else {
                    filledFieldCount--;
                }
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Runs after the edit: a field that is now empty disables save, and a filled one is
            // counted again.
            if (target == et_name){

                if (TextUtils.isEmpty(et_name.getText())){
                    btn_save.setEnabled(false);
                }else {
                    filledFieldCount++;
                }
            }

            if (target == et_account){

                if (TextUtils.isEmpty(et_account.getText())){
                    btn_save.setEnabled(false);
                }else {
                    filledFieldCount++;
                }
            }

            // Example: with the account already counted as 1, typing a first letter into an empty
            // name leaves the count alone before the edit and raises it to 2 after it, so save is
            // enabled.
            if (filledFieldCount == 2){
                btn_save.setEnabled(true);
            }

        }
    }

}
