/*
 * View side of the followed-users list: receives the adapter, shows error, empty and loading
 * states, and supplies a FragmentManager.
 */
package cool.qmuh.kbj.ui.follow.contract;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cool.qmuh.kbj.context.ContextProvider;

public interface FollowContract {

    interface FollowView extends ContextProvider {

        void setPage(int page);

        FragmentManager provideFragmentManager();

        /**
         * layoutId travels with the adapter; FollowFragment ignores it.
         */
        void setAdapter(RecyclerView.Adapter adapter, int layoutId);

        void showError(boolean show, String msg);

        void showEmpty(boolean show, String msg);

        void showLoading();

        void hideLoading();

    }
}
