/*
 * Holds a registration view and the context taken from it at construction. It defines no methods
 * besides its constructor.
 */
package cool.qmuh.kbj.ui.register.presenter;

import android.content.Context;

import cool.qmuh.kbj.ui.register.contract.RegisterContract;

public class RegisterPresenter
{
    private Context context;
    private RegisterContract.RegisterView view;
    private boolean busy = false;
    private boolean ready = false;

    public RegisterPresenter(RegisterContract.RegisterView view)
    {
        this.view = view;
        this.context = view.getContext();
    }
}
