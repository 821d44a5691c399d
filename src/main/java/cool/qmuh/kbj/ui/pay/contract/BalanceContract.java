/*
 * Declares the view side of a balance screen: a balance text and a VIP display.
 */
package cool.qmuh.kbj.ui.pay.contract;

import cool.qmuh.kbj.context.ContextProvider;

public interface BalanceContract {
    interface BalanceView extends ContextProvider {

        void setBalance(String num);

        void showVip();
    }
}
