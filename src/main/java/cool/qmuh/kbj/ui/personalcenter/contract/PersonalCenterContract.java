/*
 * Declares the callbacks PersonalCenterPresenter uses to push profile, wallet, switch and upload
 * state to the personal-center screen. The view also supplies a context through ContextProvider.
 */
package cool.qmuh.kbj.ui.personalcenter.contract;

import cool.qmuh.kbj.context.ContextProvider;
import cool.qmuh.kbj.ui.detail.userphoto.UserPhotoAdapter;

public interface PersonalCenterContract {
    interface PersonalCenterView extends ContextProvider {
        void showUploading();
        void hideUploading();
        void setVipDays(int vipDays);
        void setVipPayVisible(boolean visible);
        void setRefundHelpVisible(boolean visible);
        void setIncomeBalance(String balance);
        void setWalletVisible(boolean visible);
        void setBeanPayVisible(boolean visible);
        void setMonthlyIncome(String income);
        void setAccountId(String account);
        void setAllPayEnabled(boolean enabled);
        /**
         * PersonalCenterPresenter passes the bean count as text and always passes "0" as beanid.
         */
        void setBeanBalance(String balance, String beanid);
        void setNickname(String nike);
        void setAnchorStatus(boolean host);
        /**
         * PersonalCenterPresenter passes price with its fraction cut off, and audioPrice as
         * received.
         */
        void setPriceInfo(String price, String audioPrice);
        void setPhotoUrlAndStatus(String url, String status);
        void setAdapter(UserPhotoAdapter adapter);
        void setAuditState(int state, int showState);
        void setVipEntryHidden(boolean hidden);
        /**
         * Receives the host's cash balance as a raw float, without any formatting.
         */
        void setAmount(float amount);
    }
}
