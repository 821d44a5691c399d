/*
 * Declares the callbacks a presenter uses to drive the greeting list: stopping the refresh
 * spinner, installing the adapter, toggling the empty and error states, and confirming a deletion.
 */
package cool.qmuh.kbj.ui.auto.contract;

import androidx.recyclerview.widget.RecyclerView;

import cool.qmuh.kbj.context.ContextProvider;

public interface HelloContract {

    interface HelloView extends ContextProvider {

        void stopRefreshDelayed(int i);

        void setAdapter(RecyclerView.Adapter adapter);

        void hideEmptyView(boolean b);

        void showError(boolean b, String str);

        void showDeleteSuccess(int position);

        void showContent(boolean b, String async);
    }
}
