/*
 * Declares the view that a change-password presenter drives. The view receives the account and
 * password values, supplies the two new-password entries, and is told when the change succeeds.
 */
package cool.qmuh.kbj.ui.register.contract;

import cool.qmuh.kbj.context.ContextProvider;

/**
 * 修改密码页面的视图接口
 */
public interface ChangePasswordContract {
    interface ChangePasswordView extends ContextProvider {
        void setAccount(String account);

        void setPassword(String password);

        // 返回输入的新密码
        String getNewPassword();

        // 返回输入的确认密码
        String getNewPasswordConfirm();

        void onPasswordChanged();
    }
}
