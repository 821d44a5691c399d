/*
 * Settings screen where three rows open other screens, one clears the cache and shows the size
 * left, and one logs out. Logout does not wait for the server: it fires switchAccount, then at
 * once clears the saved user, leaves signalling, cancels notifications, finishes MainNewActivity
 * and replaces itself with LoginNewActivity. No overlay or event bus is used, and network changes
 * are ignored.
 */
package cool.qmuh.kbj.ui.setting;

import android.os.Parcelable;
import android.view.View;

import com.online.library.net.NetUtil;
import com.online.library.util.ActivityJumper;
import com.online.library.util.ActivityStackUtil;
import com.online.library.util.FileUtils;
import com.online.library.util.NotificationHelper;
import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.dating.common.AgoraManager;
import cool.qmuh.kbj.base.BaseAppCompatActivity;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.parcelable.ListParcelable;
import cool.qmuh.kbj.ui.auto.AutoReplyActivity;
import cool.qmuh.kbj.ui.binding.BindingMobileActivity;
import cool.qmuh.kbj.ui.login.LoginNewActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.register.ChangePasswordActivity;
import cool.qmuh.kbj.view.ItemView;

/**
 * 设置: 修改密码, 绑定手机, 自动回复, 清除缓存, 退出登录
 */
public class SettingActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private ItemView itemClearCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean useLoadingOverlay() {
        // No loading overlay: nothing on this screen covers the view while waiting.
        return false;
    }

    @Override
    protected boolean useEventBus() {
        // No event bus: the screen has no @Subscribe handlers.
        return false;
    }

    @Override
    protected void setParcelable(Parcelable parcelable) {
        // opened without a Parcelable
    }

    @Override
    protected void initView() {
        itemClearCache = (ItemView) findViewById(R.id.setting_clear_cache);
        // Auto-reply is a host's setting.
        findViewById(R.id.setting_auto_reply).setVisibility(UserPreference.isAnchor() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // Shows the cache size on opening; the clear-cache row reads it again after each clear.
        itemClearCache.setItemExtValue(FileUtils.getCacheSize(context));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.setting_change_password).setOnClickListener(this);
        findViewById(R.id.setting_binding_mobile).setOnClickListener(this);
        findViewById(R.id.setting_auto_reply).setOnClickListener(this);
        itemClearCache.setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_change_password:
                ActivityJumper.getInstance().startActivity(context, ChangePasswordActivity.class);
                break;
            case R.id.setting_binding_mobile:
                ActivityJumper.getInstance().startActivity(context, BindingMobileActivity.class);
                break;
            case R.id.setting_auto_reply:
                ActivityJumper.getInstance().startActivity(context, AutoReplyActivity.class);
                break;
            case R.id.setting_clear_cache:
                // The size is read again right after clearing, so the row shows what is left
                // instead of the old figure.
                FileUtils.clearCache(context);
                itemClearCache.setItemExtValue(FileUtils.getCacheSize(context));
                ToastUtils.showToast("缓存已清除");
                break;
            case R.id.setting_logout:
                logout();
                break;
        }
    }

    /**
     * Logs the device out on the server, forgets the saved account (so the splash screen no longer
     * logs in with it), leaves the signalling service, closes the main screen and opens the login
     * choice as AgoraManager does when the account is logged in elsewhere.
     */
    private void logout() {
        // The server lets the device go, so the IM's poll fetches nothing more for this account.
        ServerApi.switchAccount(new DataCallback<BaseModel>() {
            // Both answers are ignored, and the local steps below run at once without waiting for
            // the server.
            @Override
            public void onResult(BaseModel data, boolean isNetworkError) {
            }

            @Override
            public void onStringResult(String s, boolean isNetworkError) {
            }
        });
        UserPreference.clearUserInfo();
        AgoraManager.getInstance().logout();
        // Removes every notification the app has shown, as they belong to the account that is
        // leaving.
        NotificationHelper.getInstance(context).cancelAll();
        // Finishes MainNewActivity wherever it is in the activity stack, so leaving the login
        // screen does not return to it.
        ActivityStackUtil.finishActivity(MainNewActivity.class);
        // Opens LoginNewActivity with ListParcelable(1) and finishes this screen in the same call.
        ActivityJumper.getInstance().startActivityWithDataAndFinish(this, LoginNewActivity.class, new ListParcelable(1));
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
        // nothing here depends on the network
    }

    @Override
    protected void onNetDisconnected() {
        // nothing here depends on the network
    }
}
