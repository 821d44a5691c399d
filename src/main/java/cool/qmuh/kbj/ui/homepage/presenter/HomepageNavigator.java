/*
 * Decides whether tapping "find user" opens FindUserActivity directly or first checks VIP status
 * with the server. It opens directly when the VIP-pay switch is not 1 or the user is an anchor.
 * Otherwise it fetches the user's info and shows an upgrade dialog when VIP days are 0. The
 * Context is read once from the view at construction and used for every launch and string.
 */
package cool.qmuh.kbj.ui.homepage.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.online.library.dialog.AlertDialog;
import com.online.library.dialog.OnDialogClickListener;
import com.online.library.util.ActivityJumper;

import cool.app.R;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.MyInfo;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.preference.SwitchPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.follow.FindUserActivity;
import cool.qmuh.kbj.ui.homepage.contract.FragmentContract;
import cool.qmuh.kbj.ui.pay.activity.VipActivity;
import cool.qmuh.kbj.ui.pay.activity.VipNewActivity;

public class HomepageNavigator {
    /**
     * Taken from the view when the navigator is built, so it lives as long as the navigator does.
     */
    private Context context;

    private FragmentContract.FragmentView view;

    public HomepageNavigator(FragmentContract.FragmentView view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void navigateToFindUser() {
        // The server check only applies when the VIP-pay switch equals 1; any other value opens
        // the screen directly.
        if (SwitchPreference.getVipPay() == 1) {
            if (UserPreference.isAnchor()) {
                ActivityJumper.getInstance().startActivity(context, FindUserActivity.class);
            } else {
                // Asynchronous: the screen opens, or the dialog shows, only after the callback
                // runs. A null result or a missing user detail does nothing at all.
                ServerApi.getMyInfo(new DataCallback<MyInfo>() {
                    @Override
                    public void onResult(MyInfo result, boolean hasError) {
                        if (result != null) {
                            UserDetail userDetail = result.getUserDetail();
                            if (userDetail != null) {
                                String vipdays = userDetail.getVipDays();
                                if (!TextUtils.isEmpty(vipdays)) {
                                    // Only an exact 0 blocks entry. A non-numeric day string makes
                                    // parseInt throw inside the callback, before the user info
                                    // below is saved.
                                    if (Integer.parseInt(vipdays) == 0) {
                                        // Needs the view's FragmentManager to still be usable when
                                        // the callback arrives, because the dialog is shown
                                        // through it.
                                        AlertDialog.showNoCanceled(view.getFragment(), "",
                                                context.getString(R.string.not_vip_not_find),
                                                context.getString(R.string.to_open),
                                                context.getString(R.string.cancel),
                                                new OnDialogClickListener() {
                                                    @Override
                                                    public void onPositiveClick(View v) {
                                                        // The user preference picks which of the two VIP
                                                        // purchase screens opens.
                                                        if (UserPreference.isShowNewVip()) {
                                                            ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                                                        } else {
                                                            ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                                                        }

                                                    }

                                                    @Override
                                                    public void onNegativeClick(View v) {

                                                    }
                                                });
                                    } else {
                                        ActivityJumper.getInstance().startActivity(context, FindUserActivity.class);
                                    }
                                } else {
                                    // An empty or missing day count is treated like a VIP and lets
                                    // the user through.
                                    ActivityJumper.getInstance().startActivity(context, FindUserActivity.class);
                                }
                                // Saved no matter which navigation branch ran, as long as the day
                                // count parsed.
                                UserBase userBase = userDetail.getUserBase();
                                if (userBase != null) {
                                    UserPreference.saveUserInfo(userBase);
                                }
                            }
                        }
                    }

                    @Override
                    public void onStringResult(String result, boolean hasError) {
                    }
                });
            }
        } else {
            ActivityJumper.getInstance().startActivity(context, FindUserActivity.class);
        }
    }
}
