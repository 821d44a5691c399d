/*
 * Contract the recommend presenter drives. Through it the presenter installs an adapter with a
 * load-more footer layout and switches among loading, data, empty and error displays. It also
 * supplies the Context and a FragmentManager.
 */
package cool.qmuh.kbj.ui.homepage.contract;

import androidx.fragment.app.FragmentManager;

import cool.qmuh.kbj.context.ContextProvider;
import cool.qmuh.kbj.ui.homepage.SearchUserAdapter;

public interface RecommendContract {
    interface RecommendView extends ContextProvider {

        void setAdapterWithFooter(SearchUserAdapter adapter, int footerLayoutId);

        void showError(boolean flag, String errorMsg);

        void showEmpty(boolean flag, String msg);

        /**
         * The presenter passes 1 here after each response.
         */
        void setLoadFinished(int fragmentType);

        FragmentManager getFragment();

        void showLoadMore();

        void showData();

        void hideLoading();
    }
}
