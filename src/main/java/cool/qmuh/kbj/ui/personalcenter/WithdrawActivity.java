/*
 * Lets the user withdraw diamonds to a WeChat or Alipay account: setupData shows the balance
 * carried in an IntParcelable and prefills the amount, the two channel rows switch the selection,
 * and the start button validates the amount before a confirmation dialog. Payee name and account
 * come from UserPreference; when the chosen channel has none saved, the user is sent to
 * WithdrawToAlipayActivity, and onResume refreshes the labels on return. Amounts must be at least
 * 2000, at most BeanPreference's count and a multiple of 100. Only a positive dialog click calls
 * ServerApi.withdraw, and a successful response closes the screen.
 */
package cool.qmuh.kbj.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.online.library.dialog.OnDialogClickListener;
import com.online.library.net.NetUtil;

import cool.app.R;
import cool.qmuh.kbj.base.BaseTopBarActivity;
import cool.qmuh.kbj.customload.WithdrawalPromptDialog;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.WithdrawBean;
import cool.qmuh.kbj.data.preference.BeanPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.personalcenter.contract.WithdrawContract;
import cool.qmuh.kbj.ui.personalcenter.presenter.WithdrawPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseTopBarActivity implements View.OnClickListener,WithdrawContract.WithdrawView {

    @BindView(R.id.withdraw_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.withdraw_activity_rl_weixin_tixian)
    RelativeLayout rl_weixin_tixian;
    @BindView(R.id.withdraw_activity_rl_alipay_tixian)
    RelativeLayout rl_alipay_tixian;
    @BindView(R.id.rl_alipay_info)
    RelativeLayout rl_alipay_info;
    @BindView(R.id.rl_wechat_info)
    RelativeLayout rl_wechat_info;
    @BindView(R.id.withdraw_activity_iv_weixin)
    ImageView iv_weixin_selected;
    @BindView(R.id.withdraw_activity_iv_alipay)
    ImageView iv_alipay_selected;
    @BindView(R.id.withdraw_activity_tv_weixin_detail)
    TextView tv_weixin_detail;
    @BindView(R.id.withdraw_activity_tv_alipay_detail)
    TextView tv_alipay_detail;
    @BindView(R.id.withdraw_activity_tv_tixian_start)
    TextView tv_start_tixian;

    @BindView(R.id.withdraw_activity_et_tixian_money)
    EditText et_tixianmoney;

    @BindView(R.id.withdraw_activity_tv_tixian_detail)
    TextView tv_tixian_detail;


    /**
     * Obtained in initView and used only by onTouchEvent to hide the keyboard.
     */
    InputMethodManager inputMethodManager;
    /**
     * Drives only the two checkmark icons; the channel click handlers update it together with
     * payType and payTypeCode, and the three must stay consistent.
     */
    private boolean isWechatSelected = true;
    /**
     * Selects which UserPreference entries are checked and is also passed as the isWeiXinOrAlipay
     * extra, matching the 1 and 2 the account rows send.
     */
    private int payType = 1;//1:微信,2:支付宝
    /**
     * Channel code sent to the server; for WeChat it is 3 while payType is 1, so the two values
     * cannot stand in for each other.
     */
    private String payTypeCode = "3";//3:微信,2:支付宝
    /**
     * Filled from UserPreference when the start button is pressed, then passed on to the
     * confirmation as arguments.
     */
    private String payeeName;
    private String payeeAccount;
    private WithdrawPresenter presenter;
    /**
     * Balance passed in through setupData; its value fills the balance label and the initial
     * amount.
     */
    private IntParcelable withdrawInfo;




    @Override
    protected String getTitleText() {
        return getString(R.string.person_withdraw);
    }

    /**
     * 初始化UI之间绑定数据
     */
    @Override
    protected void setupData(Parcelable data) {
        // Any Parcelable other than an IntParcelable makes this cast throw ClassCastException.
        withdrawInfo = (IntParcelable) data;
        // WeChat is the default channel (isWechatSelected true, payType 1), so its checkmark is
        // shown before any row is tapped.
        if (isWechatSelected) {
            iv_weixin_selected.setBackgroundResource(R.drawable.icon_selected);
        }
        //设置初始的钻石数问题和提现输入框初始化
        tv_tixian_detail.setText(getString(R.string.balance) + withdrawInfo.value + getString(R.string.withdraw_diamonds_nuit));
        // Example: a value of 5000 puts the balance with 5000 and the unit in the label, fills the
        // field with "5000", and setSelection(4) puts the cursor after the last digit so the user
        // can edit straight away.
        et_tixianmoney.setText(String.valueOf(withdrawInfo.value));
        et_tixianmoney.setSelection((String.valueOf(withdrawInfo.value)).length());
    }


    @Override
    protected void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        presenter = new WithdrawPresenter(this);
    }

    @Override
    protected void onResume() {
        // Runs each time the screen returns to the front, so names saved in
        // WithdrawToAlipayActivity show up at once; an empty saved name leaves the label's current
        // text as it is.
        super.onResume();
        if (!TextUtils.isEmpty(UserPreference.getAlipayName())) {
            tv_alipay_detail.setText(UserPreference.getAlipayName());
        }
        if (!TextUtils.isEmpty(UserPreference.getWechatName())) {
            tv_weixin_detail.setText(UserPreference.getWechatName());
        }
    }

    @Override
    protected void bindListeners() {
        rl_back.setOnClickListener(this);
        rl_weixin_tixian.setOnClickListener(this);
        rl_alipay_tixian.setOnClickListener(this);
        tv_start_tixian.setOnClickListener(this);
        rl_alipay_info.setOnClickListener(this);
        rl_wechat_info.setOnClickListener(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        // A message with what 1111 must carry a numeric String in obj, or the cast or parseDouble
        // throws.
        switch (msg.what) {
            case 1111:
                double bean = Double.parseDouble(((String) msg.obj));
                break;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_activity_rl_back://返回
                finish();
                break;
            // Selecting a channel only updates state and icons; nothing is sent until the start
            // button is pressed.
            case R.id.withdraw_activity_rl_weixin_tixian://选中微信
                isWechatSelected = true;
                showPayChannelSelection();
                payType = 1;
                payTypeCode = "3";
                break;
            case R.id.rl_wechat_info://跳转到添加微信账号界面
                Intent intent = new Intent(WithdrawActivity.this, WithdrawToAlipayActivity.class);
                intent.putExtra("isWeiXinOrAlipay", 1);
                startActivity(intent);
                break;
            case R.id.withdraw_activity_rl_alipay_tixian://选中支付宝
                isWechatSelected = false;
                showPayChannelSelection();
                payType = 2;
                payTypeCode = "2";
                break;
            case R.id.rl_alipay_info://跳转到添加支付宝账号的界面
                Intent intentA = new Intent(WithdrawActivity.this, WithdrawToAlipayActivity.class);
                intentA.putExtra("isWeiXinOrAlipay", 2);
                startActivity(intentA);
                break;
            case R.id.withdraw_activity_tv_tixian_start://开始提现
                // The WeChat and Alipay branches run the same checks and differ only in which
                // UserPreference entries supply the payee.
                if (payType == 1) {
                    // 调用接口提现(微信)
                    if (TextUtils.isEmpty(UserPreference.getWechatName()) || TextUtils.isEmpty(UserPreference.getWechatAccount())) {
                        // With no saved name or account for the chosen channel, the user is told
                        // so and taken to that channel's account screen instead of withdrawing.
                        Toast.makeText(WithdrawActivity.this, WithdrawActivity.this.getString(R.string.not_null_name), Toast.LENGTH_SHORT).show();
                        final Intent intentW = new Intent(WithdrawActivity.this, WithdrawToAlipayActivity.class);
                        intentW.putExtra("isWeiXinOrAlipay", payType);
                        startActivity(intentW);
                        return;
                    }
                    String tixianNum = et_tixianmoney.getText().toString();
                    payeeName = UserPreference.getWechatName();
                    payeeAccount = UserPreference.getWechatAccount();
                    //判断提现的钻石是否大于2000，且如果大于2000是否是100的整数倍
                    if (TextUtils.isEmpty(tixianNum) || !(tixianNum.length() > 0)) return;
                    // Empty text returns silently, and so does text that Double.parseDouble
                    // rejects, such as "12a", with no message shown.
                    double tixianNumD;
                    try {
                        tixianNumD = Double.parseDouble(tixianNum);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Checks run in this order and only the first failure is reported: with a
                    // balance of 1500 and input 1800, the minimum-amount message appears, not the
                    // over-balance one.
                    if (tixianNumD < 2000) {
                        tv_tixian_detail.setTextColor(Color.parseColor("#ff0000"));
                        tv_tixian_detail.setText(getString(R.string.diamonds_number_2000));
                        return;
                    }

                    // The amount is compared with BeanPreference's stored count, not with the
                    // withdrawInfo value shown in the label.
                    if(tixianNumD > BeanPreference.getBeanCount()){
                        tv_tixian_detail.setTextColor(Color.parseColor("#ff0000"));
                        tv_tixian_detail.setText(getString(R.string.withdraw_number_out));
                        return;
                    }

                    if (TextUtils.isEmpty(payeeAccount) || TextUtils.isEmpty(payeeName) || TextUtils.isEmpty(et_tixianmoney.getText().toString())) {
                        Toast.makeText(WithdrawActivity.this, WithdrawActivity.this.getString(R.string.not_null_name), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Because the text is parsed as a double, "2500.0" passes (2500.0 % 100 is 0)
                    // and the confirmation receives that raw text; 2550 leaves 50 and only gets
                    // the toast.
                    if ((tixianNumD % 100) == 0) {
                        showWithdrawConfirm(payeeName,et_tixianmoney.getText().toString(),payTypeCode,payeeAccount);
                    } else {
                        Toast.makeText(this, "提现的钻石数量必须是100的整数倍", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    //支付宝提现
                    if (TextUtils.isEmpty(UserPreference.getAlipayName()) || TextUtils.isEmpty(UserPreference.getAlipayAccount())) {
                        // Same fallback as the WeChat branch, with payType 2 so the account screen
                        // opens for Alipay.
                        Toast.makeText(WithdrawActivity.this, WithdrawActivity.this.getString(R.string.not_null_name), Toast.LENGTH_SHORT).show();
                        final Intent intentZ = new Intent(WithdrawActivity.this, WithdrawToAlipayActivity.class);
                        intentZ.putExtra("isWeiXinOrAlipay", payType);
                        startActivity(intentZ);
                        return;
                    }
                    String tixianNum = et_tixianmoney.getText().toString();
                    payeeName = UserPreference.getAlipayName();
                    payeeAccount = UserPreference.getAlipayAccount();
                    //判断提现的钻石是否大于2000，且如果大于2000是否是100的整数倍
                    if (TextUtils.isEmpty(tixianNum) || !(tixianNum.length() > 0)) return;
                    double tixianNumD;
                    try {
                        tixianNumD = Double.parseDouble(tixianNum);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (tixianNumD < 2000) {
                        tv_tixian_detail.setTextColor(Color.parseColor("#ff0000"));
                        tv_tixian_detail.setText(getString(R.string.diamonds_number_2000));
                        return;
                    }

                    if(tixianNumD > BeanPreference.getBeanCount()){
                        tv_tixian_detail.setTextColor(Color.parseColor("#ff0000"));
                        tv_tixian_detail.setText(getString(R.string.withdraw_number_out));
                        return;
                    }

                    if (TextUtils.isEmpty(payeeAccount) || TextUtils.isEmpty(payeeName) || TextUtils.isEmpty(et_tixianmoney.getText().toString())) {
                        Toast.makeText(WithdrawActivity.this, WithdrawActivity.this.getString(R.string.not_null_name), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Same multiple-of-100 rule as the WeChat branch.
                    if ((tixianNumD % 100) == 0) {
                        showWithdrawConfirm(payeeName,et_tixianmoney.getText().toString(),payTypeCode,payeeAccount);
                    } else {
                        Toast.makeText(this, "提现的钻石数量必须是100的整数倍", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void notify(String result) {

    }

    /**
     * Exactly one of the two icons gets the selected drawable, following isWechatSelected.
     */
    public void showPayChannelSelection() {
        if (isWechatSelected) {
            iv_weixin_selected.setBackgroundResource(R.drawable.icon_selected);
            iv_alipay_selected.setBackgroundResource(R.drawable.icon_un_selected);
        }else {
            if(!isWechatSelected){
                iv_weixin_selected.setBackgroundResource(R.drawable.icon_un_selected);
                iv_alipay_selected.setBackgroundResource(R.drawable.icon_selected);
            }
        }
    }



    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Supplies the fragment manager the confirmation dialog is shown on.
     */
    public FragmentManager getDialogFragmentManager() {
        return getSupportFragmentManager();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space hides the keyboard on the down event; HIDE_NOT_ALWAYS leaves it open if the user
        // showed it explicitly.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both checks avoid a NullPointerException when nothing has focus or the focused view
            // has no window.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    //提现账号的确认提示
    public void showWithdrawConfirm(String name, String num, String confirmType, String alipayAccount) {
        // The first argument is empty, and the alipayAccount parameter carries the WeChat account
        // as well when WeChat is chosen; the negative button does nothing, so the form stays as
        // entered.
        WithdrawalPromptDialog.show(getDialogFragmentManager(), "", name, num, alipayAccount, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(View v) {
                // The order here is name, account, type, amount; submitWithdraw reorders it to
                // amount, account, name, type for ServerApi.withdraw, so both signatures must be
                // changed in step.
                submitWithdraw(name,alipayAccount,confirmType,num);
            }

            @Override
            public void onNegativeClick(View v) {
            }
        });
    }

    /**
     * A non-null WithdrawBean counts as success: it shows the success toast and finishes the
     * activity, while a null result is passed to onStringResult with no message.
     */
    private void submitWithdraw(String payeeName,String payeeAccount,String payTypeCode,String tixianNum){
        ServerApi.withdraw(tixianNum, payeeAccount, payeeName, payTypeCode, new DataCallback<WithdrawBean>(){
            @Override
            public void onResult(WithdrawBean data, boolean success) {
                // A refused or failed request comes as null.
                if (data == null) {
                    onStringResult(null, success);
                    return;
                }
                Toast.makeText(context, context.getString(R.string.withdraw_success), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onStringResult(String errorMsg, boolean success) {
                // Uses the server's message when there is one and the generic failure text
                // otherwise, so a null data result always shows the fallback.
                Toast.makeText(context, TextUtils.isEmpty(errorMsg) ? context.getString(R.string.withdraw_fail) : errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
