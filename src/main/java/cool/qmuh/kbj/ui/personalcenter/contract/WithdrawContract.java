/*
 * Declares the view side of the withdraw screen, which adds nothing beyond ContextProvider.
 */
package cool.qmuh.kbj.ui.personalcenter.contract;

import cool.qmuh.kbj.context.ContextProvider;

public interface WithdrawContract {
    interface WithdrawView extends ContextProvider {
    }
}
