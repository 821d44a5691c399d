/*
 * Declares the screen-side callbacks that ConversationPresenter drives. The presenter takes the
 * context from the view, hands over both adapters once they are built, shows the match strip after
 * a non-empty server answer, hides loading after each list query and reports selection toggles.
 */
package cool.qmuh.kbj.ui.message.contract;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import cool.qmuh.kbj.ui.message.presenter.ConversationPresenter;

public interface MessageContract {

    /**
     * View side of the conversation list and the new-matches strip.
     */
    interface ChatView {

        Context getViewContext();

        void setConversationAdapter(RecyclerView.Adapter adapter);

        /**
         * Shows the new-matches strip; called once there are matches to show.
         */
        void showMatchPanel();

        void setMatchAdapter(ConversationPresenter.MatchUserAdapter adapter);

        void setLoadState(int loadState);

        void hideLoading();

        /**
         * A row was picked or put back while the list is being edited.
         */
        void onSelectionChanged();
    }
}
