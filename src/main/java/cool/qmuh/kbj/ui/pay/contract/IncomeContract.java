/*
 * View side of a paged record list, used by both record presenters: refresh state, adapter and
 * errors.
 */
package cool.qmuh.kbj.ui.pay.contract;

import androidx.recyclerview.widget.RecyclerView;

import cool.qmuh.kbj.context.ContextProvider;

public interface IncomeContract {
    interface IncomeView extends ContextProvider {

        void setRefreshState(int state);

        void setAdapter(RecyclerView.Adapter adapter);

        void showError(boolean isToast, String error);
    }
}
