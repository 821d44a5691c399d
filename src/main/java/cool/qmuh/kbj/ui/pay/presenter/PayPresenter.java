/*
 * Loads the user's count for a payment screen and the list of payment options. loadCounts shows
 * the count and saves it in preferences. loadPayWays shows a loading indicator, fetches the
 * options, keeps only valid ones and hands a new DiamondAdapter to the view. It hides the
 * indicator on either callback path.
 */
package cool.qmuh.kbj.ui.pay.presenter;

import android.content.Context;

import com.online.library.util.ListUtils;

import cool.app.R;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.PayDict;
import cool.qmuh.kbj.data.model.PayWay;
import cool.qmuh.kbj.data.model.UserBean;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.model.UserDetailforOther;
import cool.qmuh.kbj.data.preference.PayPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.pay.adapter.DiamondAdapter;
import cool.qmuh.kbj.ui.pay.contract.PayContract;

import java.util.ArrayList;
import java.util.List;

public class PayPresenter {
    private Context context;
    private PayContract.PayView view;
    /**
     * Replaced by a new adapter on every successful loadPayWays reply.
     */
    private DiamondAdapter adapter;

    public PayPresenter(PayContract.PayView view) {
        this.view = view;
        context = view.getContext();
    }

    public void loadCounts() {
        ServerApi.getUserDetail(UserPreference.getId(), new DataCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther data, boolean error) {
                if (data != null) {
                    UserDetail vo = data.getUserDetail();
                    if (vo != null) {
                        UserBean user = vo.getUserBean();
                        if (user != null) {
                            view.setBalance(String.valueOf(user.getCounts()));
                            PayPreference.saveDionmadsNum(user.getCounts());
                        }
                    }
                }
            }

            @Override
            public void onStringResult(String string, boolean error) {
            }
        });
    }

    /**
     * type is passed as the request's first argument, along with a fixed "1". A null reply still
     * hides the loading indicator but leaves any earlier adapter in place.
     */
    public void loadPayWays(String type) {
        view.showLoading();
        ServerApi.getPayWay(type, "1", new DataCallback<PayWay>() {
            @Override
            public void onResult(PayWay data, boolean error) {
                if (data != null) {
                    adapter = new DiamondAdapter(context, R.layout.mydiamond_list_item,
                            filterValidPayWays(data.getDictPayList()));
                    view.setPayWayAdapter(adapter);
                }
                view.hideLoading();
            }

            @Override
            public void onStringResult(String string, boolean error) {
                // Only error strings show the network error; the indicator is hidden in both
                // cases.
                if (error) {
                    view.showNetworkError();
                }
                view.hideLoading();
            }
        });
    }

    /**
     * 过滤去除无效的支付方式
     */
    private List<PayDict> filterValidPayWays(List<PayDict> payDicts) {
        // Always returns a new list, which is empty when the input is null or empty.
        List<PayDict> dicts = new ArrayList<>();
        if (!ListUtils.isEmpty(payDicts)) {
            for (PayDict dict : payDicts) {
                // Comparing from the literal skips a null isvalid instead of throwing. For items
                // with isvalid "1", "0" and null, only the first is kept.
                if ("1".equals(dict.getIsvalid())) {
                    dicts.add(dict);
                }
            }
        }
        return dicts;
    }
}
