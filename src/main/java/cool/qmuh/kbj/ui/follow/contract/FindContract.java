/*
 * View side of user search: reads the typed id, starts a search and shows errors.
 */
package cool.qmuh.kbj.ui.follow.contract;

import cool.qmuh.kbj.context.ContextProvider;

public interface FindContract {

    interface FindView extends ContextProvider {

        void searchUser(String id);

        void showErrorMessage(String errorMessage);

        String getSearchId();

        }

    }
