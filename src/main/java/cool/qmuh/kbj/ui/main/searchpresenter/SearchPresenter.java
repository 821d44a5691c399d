/*
 * Loads the search screen's startup data by firing five independent server requests in one call.
 * The hot-search list goes straight to the view. The recharge, withdrawal and gift responses are
 * stored as raw strings in PayPreference. The user-info response updates the stored VIP day count
 * and user profile and may notify the view. The requests are issued without waiting on one
 * another, so no callback can rely on another having finished.
 */
package cool.qmuh.kbj.ui.main.searchpresenter;

import android.content.Context;
import android.text.TextUtils;

import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.MyInfo;
import cool.qmuh.kbj.data.model.SearchUser;
import cool.qmuh.kbj.data.model.SearchUserList;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.preference.PayPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.main.search.SearchContract;

import java.util.List;

public class SearchPresenter {
    /**
     * Held for the presenter's lifetime; every callback below reports back through it.
     */
    private SearchContract.SearchView view;
    private Context context;

    public SearchPresenter(SearchContract.SearchView view) {
        this.view = view;
        // The context is taken once at construction, so the view must already be able to supply
        // one.
        this.context = view.getContext();
    }

    public void loadData() {
        //加载推荐用户列表
        ServerApi.getHotSearch(new DataCallback<SearchUserList>() {
            @Override
            public void onResult(SearchUserList result, boolean isOK) {
                // A null result is dropped, leaving whatever list the view already shows.
                if (result != null) {
                    List<SearchUser> searchUsers = result.getSearchUserList();
                    view.showSearchUsers(searchUsers);
                }
            }

            @Override
            public void onStringResult(String result, boolean isOK) {
            }
        });

        ServerApi.getPayWayRecharge("", new DataCallback() {
            @Override
            public void onResult(Object result, boolean isOK) {
                // The untyped callback's result is cast to String, so this request must deliver
                // text; it is saved as-is.
                saveDiamond((String) result, isOK);
            }

            @Override
            public void onStringResult(String result, boolean isOK) {
            }

            public void saveDiamond(String result, boolean isOK) {
                PayPreference.saveDiamondInfo(result);
            }
        });

        ServerApi.getPayWayWithdrawal("", new DataCallback() {
            @Override
            public void onResult(Object result, boolean isOK) {
                saveVip((String) result, isOK);
            }

            @Override
            public void onStringResult(String result, boolean isOK) {
            }

            public void saveVip(String result, boolean isOK) {
                PayPreference.saveVipInfo(result);
            }
        });

        //获取礼物
        ServerApi.getGifts(new DataCallback() {
            @Override
            public void onResult(Object result, boolean isOK) {
                saveGifts((String) result, isOK);
            }

            @Override
            public void onStringResult(String result, boolean isOK) {
            }

            public void saveGifts(String result, boolean isOK) {
                PayPreference.saveSendGifts(result);
            }
        });

        ServerApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo result, boolean isOK) {
                if (result != null) {
                    UserDetail detail = result.getUserDetail();
                    if (detail != null) {
                        String vipDaysStr = detail.getVipDays();
                        if (!TextUtils.isEmpty(vipDaysStr)) {
                            // parseInt needs a decimal string. For example, "30" notifies the view
                            // and stores 30, "0" stores 0 without notifying, and an empty or null
                            // value stores nothing.
                            int vipDays = Integer.parseInt(vipDaysStr);
                            if (vipDays != 0) {//已经是VIP
                                view.onVipActivated();
                            }
                            UserPreference.setIsVip(vipDays);
                        }
                        // The profile is saved independently of the VIP branch, even when vipDays
                        // is missing.
                        UserBase userBase = detail.getUserBase();
                        if (userBase != null) {
                            UserPreference.saveUserInfo(userBase);
                        }
                    }
                }

            }

            @Override
            public void onStringResult(String result, boolean isOK) {
            }
        });

    }

}
