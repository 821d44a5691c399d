/*
 * Declares the callbacks a presenter uses to drive the auto-reply list: stopping the refresh
 * spinner, installing the adapter, toggling the empty and error states, and confirming a deletion.
 */
package cool.qmuh.kbj.ui.auto.contract;

import androidx.recyclerview.widget.RecyclerView;

import cool.qmuh.kbj.context.ContextProvider;

public interface ReplyContract {

    interface ReplyView extends ContextProvider {
        void stopRefreshDelayed(int i);

        void setAdapter(RecyclerView.Adapter adapter);

        void hideEmptyView(boolean b);

        void showError(boolean b, String str);

        void showDeleteSuccess(int async);

        void showContent(boolean b, String async);
    }
}
