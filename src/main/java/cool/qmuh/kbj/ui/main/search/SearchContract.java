/*
 * Defines the search screen's view: it supplies a Context, shows a list of found users and is told
 * when VIP is active.
 */
package cool.qmuh.kbj.ui.main.search;

import cool.qmuh.kbj.context.ContextProvider;
import cool.qmuh.kbj.data.model.SearchUser;

import java.util.List;

public interface SearchContract {

    interface SearchView extends ContextProvider {

        /**
         * 显示搜索出来的用户列表
         */
        void showSearchUsers(List<SearchUser> users);

        void onVipActivated();
    }


}
