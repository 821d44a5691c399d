/*
 * Loads the signed-in account into the change-password view and submits a new password to the
 * server. syncAccountInfo fetches the user's info, shows the account and password, and saves the
 * user base locally. changePassword reads both new-password fields from the view and sends them
 * with the locally stored current password. On a reply it stores the new password and tells the
 * view.
 */
package cool.qmuh.kbj.ui.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.ChangePassword;
import cool.qmuh.kbj.data.model.MyInfo;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.register.contract.ChangePasswordContract;

/**
 * 获取账号信息并提交密码修改
 */
public class ChangePasswordPresenter {
    private Context context;
    private ChangePasswordContract.ChangePasswordView view;

    public ChangePasswordPresenter(ChangePasswordContract.ChangePasswordView view) {
        this.view = view;
        // The context is taken from the view once, at construction.
        this.context = view.getContext();
    }

    public void syncAccountInfo() {
        ServerApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo myInfo, boolean fromCache) {
                // Each level of MyInfo may be null. The view is filled only when the whole chain
                // down to UserBase is present.
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            view.setAccount(userBase.getAccount());
                            view.setPassword(userBase.getPassword());
                            UserPreference.saveUserInfo(userBase);
                        }
                    }
                }
            }

            @Override
            public void onStringResult(String result, boolean fromCache) {
            }
        });
    }

    public void changePassword() {
        String newPwd = view.getNewPassword();
        // Both fields must be non-empty before any request is made. The new password is checked
        // first, so with both empty only its message shows.
        if (!TextUtils.isEmpty(newPwd)) {
            String newPwdConfirm = view.getNewPasswordConfirm();
            if (!TextUtils.isEmpty(newPwdConfirm)) {
                // The current password comes from UserPreference, not from the view, and both new
                // values are passed on as entered.
                ServerApi.modifyPassword(UserPreference.getPassword(), newPwd, newPwdConfirm, new DataCallback<ChangePassword>() {
                    @Override
                    public void onResult(ChangePassword changePassword, boolean fromCache) {
                        if (changePassword != null) {
                            // Stores the new password locally before notifying the view, so a
                            // later change sends it as the current one.
                            UserPreference.setPassword(newPwd);
                            view.notify(changePassword.getMsg());
                            view.onPasswordChanged();
                        }
                    }

                    @Override
                    public void onStringResult(String result, boolean fromCache) {
                        // A string reply is shown to the user as it is.
                        view.notify(result);
                    }
                });
            } else {
                view.notify("确认密码不能为空");
            }
        } else {
            view.notify("新密码不能为空");
        }
    }
}
