/*
 * Declares the view side of a payment screen: the pay option adapter, balance text, network error
 * and a loading indicator shown around requests.
 */
package cool.qmuh.kbj.ui.pay.contract;

import cool.qmuh.kbj.context.ContextProvider;
import cool.qmuh.kbj.ui.pay.adapter.DiamondAdapter;

public interface PayContract {
    interface PayView extends ContextProvider {

        void setPayWayAdapter(DiamondAdapter adapter);

        void setBalance(String num);

        void showNetworkError();

        void showLoading();

        void hideLoading();
    }
}
