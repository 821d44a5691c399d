/*
 * Screen that shows the current account and password and lets the user submit a new password. It
 * builds a ChangePasswordPresenter with itself as the view and asks it to sync account info. The
 * confirm button asks the presenter to change the password. The view methods here read the two
 * password fields, fill the account and password labels, show messages as snackbars on the root
 * layout and close the screen when onPasswordChanged is called. The back area also closes it.
 */
package cool.qmuh.kbj.ui.register;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.SnackbarUtils;

import cool.app.R;
import cool.qmuh.kbj.base.BaseAppCompatActivity;
import cool.dating.common.StatusBarUtils;
import cool.qmuh.kbj.ui.register.contract.ChangePasswordContract;
import cool.qmuh.kbj.ui.register.presenter.ChangePasswordPresenter;

public class ChangePasswordActivity extends BaseAppCompatActivity implements View.OnClickListener, ChangePasswordContract.ChangePasswordView {

    @BindView(R.id.change_password_activity_ll_root)
    LinearLayout ll_root;
    @BindView(R.id.change_password_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.change_password_activity_tv_id)
    TextView tv_id;
    @BindView(R.id.change_password_activity_et_new_password)
    EditText et_new_password;
    @BindView(R.id.change_password_activity_et_sure_password)
    EditText et_sure_password;
    @BindView(R.id.change_password_activity_btn_sure)
    TextView btn_sure;
    @BindView(R.id.change_password_activity_tv_original_password)
    TextView tv_original_password;
    /**
     * Created in initView and used by the confirm button in onClick.
     */
    private ChangePasswordPresenter presenter;

    @Override
    protected void setParcelable(Parcelable parcelable) {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected boolean useLoadingOverlay() {
        // Returns false, and applies the status bar mode each time it is called.
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.applyStatusBarStyle(this));
        return false;
    }

    @Override
    protected View getLoadingView() {
        // The root layout doubles as the loading view and as the snackbar anchor in notify.
        return ll_root;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initView() {
        presenter = new ChangePasswordPresenter(this);
        // The presenter can fill the labels through setAccount and setPassword.
        presenter.syncAccountInfo();
    }

    @Override
    protected void initData() {
        // Listeners for both clickable views are set here rather than in initListeners, which is
        // left empty.
        btn_sure.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void notify(String msg) {
        SnackbarUtils.showSnackbar(ll_root, msg);
    }

    @Override
    public String getNewPassword() {
        // Trimmed of leading and trailing whitespace.
        return et_new_password.getText().toString().trim();
    }

    @Override
    public String getNewPasswordConfirm() {
        return  et_sure_password.getText().toString();
    }

    @Override
    public void onPasswordChanged() {
        finish();
    }

    @Override
    public void setAccount(String account) {
        tv_id.setText(account);
    }

    @Override
    public void setPassword(String password) {
        tv_original_password.setText(password);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the back area finishes the screen, the confirm button hands off
        // to the presenter, and other ids are ignored.
        switch (v.getId()) {
            case R.id.change_password_activity_rl_back: {
                finish();
                break;
            }
            case R.id.change_password_activity_btn_sure: {
                presenter.changePassword();
                break;
            }
            default:
                break;
        }
    }
}
