/*
 * Base contract for fragment views: gives a Context through ContextProvider, plus a
 * FragmentManager for showing dialogs.
 */
package cool.qmuh.kbj.ui.homepage.contract;

import androidx.fragment.app.FragmentManager;

import cool.qmuh.kbj.context.ContextProvider;

/**
 * MVP view base contract
 */
public interface FragmentContract {

    interface FragmentView extends ContextProvider {
        FragmentManager getFragment();
    }
}
