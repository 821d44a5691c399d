/*
 * Contract for a list screen view that takes its RecyclerView adapter and a load-state code from a
 * presenter.
 */
package cool.qmuh.kbj.ui.homepage.contract;

import androidx.recyclerview.widget.RecyclerView;

import cool.qmuh.kbj.context.ContextProvider;

public interface ListContract {
    interface ListView2 extends ContextProvider {

        void setAdapter(RecyclerView.Adapter adapter);

        void setLoadState(int state);
    }
}
