/*
 * Loads the current user's info and pushes its balance and VIP state to a balance view. It also
 * caches the user's base data in preferences.
 */
package cool.qmuh.kbj.ui.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.HostInfo;
import cool.qmuh.kbj.data.model.MyInfo;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.pay.contract.BalanceContract;

public class BalancePresenter {
    private Context context;
    private BalanceContract.BalanceView view;

    public BalancePresenter(BalanceContract.BalanceView view) {
        this.view = view;
        context = view.getContext();
    }

    /**
     * Each nested part of the reply is checked on its own, so a missing host info still lets the
     * user data be saved and the VIP state be checked.
     */
    public void loadVipInfo() {
        ServerApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo myInfo, boolean error) {
                if (myInfo != null) {
                    UserDetail vo = myInfo.getUserDetail();
                    if (vo != null) {
                        HostInfo hostInfo = vo.getHostInfo();
                        if (hostInfo != null) {
                            view.setBalance(String.valueOf(hostInfo.getBalance()));
                        }
                        UserBase userBase = vo.getUserBase();
                        if (userBase != null) {
                            UserPreference.saveUserInfo(userBase);
                        }
                        String days = vo.getVipDays();
                        // VIP is shown only for a non-empty day count that parses to a non-zero
                        // number, for example 30 but not 0. A non-numeric string makes
                        // Integer.parseInt throw.
                        if (!TextUtils.isEmpty(days) && days.length() > 0 && Integer.parseInt(days) != 0)
                            view.showVip();
                    }
                }
            }

            // String replies, errors included, are ignored, so the view keeps its previous state.
            @Override
            public void onStringResult(String string, boolean error) {
            }
        });
    }

    private static final String emptyString = "";
}
