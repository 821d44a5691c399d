/*
 * Holds the withdraw view and caches its context at construction; it defines no further behavior.
 */
package cool.qmuh.kbj.ui.personalcenter.presenter;

import android.content.Context;

import cool.qmuh.kbj.ui.personalcenter.contract.WithdrawContract;

public class WithdrawPresenter {
    private WithdrawContract.WithdrawView view;
    private Context context;

    public WithdrawPresenter(WithdrawContract.WithdrawView view){
        this.view = view;
        context = view.getContext();
    }
}
