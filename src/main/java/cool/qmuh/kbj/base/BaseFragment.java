/*
 * Gives every page fragment one lifecycle. Its layout is inflated and bound first. Launch
 * arguments, views, data and listeners are then set up in that order, and the EventBus
 * registration comes last so no event reaches a half-built page. The same base can show an error
 * or empty view in place of the page's chosen target view, or a toast when there is no target, and
 * it owns a single loading dialog. Both are torn down with the view so that neither outlives it.
 */
package cool.qmuh.kbj.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.online.library.util.BundleUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cool.app.R;
import cool.qmuh.kbj.base.overlay.ViewSwapHelper;
import cool.qmuh.kbj.view.DialogLoading;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础 Fragment
 * onCreateView inflates getLayoutId() and binds ButterKnife; onViewCreated runs onArgsParsed(the
 * Parcelable of BundleUtil's arguments, or null), initViews, initData, initListeners and the
 * EventBus registration. onDestroyView undoes the binding and the registration.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach, so it is null before the fragment is attached. notify, showStatus and the
     * default error text all read it.
     */
    protected Context context;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so each view
     * creation gets its own.
     */
    private Unbinder unbinder;
    /**
     * Built lazily on the first status call and dropped with the view, so a recreated view gets a
     * helper built on its own new target.
     */
    private ViewSwapHelper statusSwap;
    /**
     * At most one dialog per fragment. It is nulled on hide, so the next show builds a fresh one
     * that has its default text again.
     */
    private DialogLoading loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract boolean useEventBus();

    /**
     * The view that the error and empty views replace; null shows an error as a toast.
     */
    protected View getStatusTarget() {
        return null;
    }

    /**
     * @param args the Parcelable of the arguments, null when there is none
     */
    protected void onArgsParsed(Parcelable args) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Arguments are read before initViews so the views can already use them. A fragment with
        // no arguments, or nothing under the key, gets null.
        onArgsParsed(args == null ? null : args.<Parcelable>getParcelable(BundleUtil.KEY_PARCELABLE));
        initViews();
        initData();
        initListeners();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Checked with isRegistered instead of useEventBus(), so only a registration that really
        // happened is undone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Closes a loading dialog left open, so it does not outlive the view.
        showLoading(false, null);
        statusSwap = null;
        super.onDestroyView();
        // Runs after super and clears the bound view fields, so nothing may touch them after
        // onDestroyView.
        unbinder.unbind();
    }

    /**
     * ContextProvider.notify
     */
    public void notify(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param message null or empty shows the default error text
     * @param retry   called on a tap on the error view
     */
    protected void showError(boolean show, String message, View.OnClickListener retry) {
        // Example: showError(true, null, retry) shows tip_error, while showError(true, "Timeout",
        // retry) shows "Timeout".
        showStatus(show, TextUtils.isEmpty(message) ? context.getString(R.string.tip_error) : message, retry);
    }

    /**
     * @param message null or empty shows the default empty text
     */
    protected void showEmpty(boolean show, String message, View.OnClickListener retry) {
        // Unlike showError, no default is filled in here. An empty message keeps the text the
        // common_empty layout already has, and with no target an empty message shows no toast at
        // all.
        showStatus(show, message, retry);
    }

    private void showStatus(boolean show, String message, View.OnClickListener listener) {
        View target = getStatusTarget();
        if (target == null) {
            // Without a target, hiding does nothing and the retry listener is never used.
            if (show && !TextUtils.isEmpty(message)) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (statusSwap == null) {
            statusSwap = new ViewSwapHelper(target);
        }
        if (!show) {
            statusSwap.restore();
            return;
        }
        // A fresh status view is inflated on every show, and each one is handed to the helper in
        // turn.
        View statusView = LayoutInflater.from(context).inflate(R.layout.common_empty, null);
        if (!TextUtils.isEmpty(message)) {
            // common_empty holds its text as the only child
            ((TextView) ((ViewGroup) statusView).getChildAt(0)).setText(message);
        }
        statusView.setOnClickListener(listener);
        statusSwap.replace(statusView);
    }

    /**
     * A loading dialog over the page.
     *
     * @param message null or empty keeps the default text
     */
    protected void showLoading(boolean show, String message) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = DialogLoading.create(getActivity());
            }
            if (!TextUtils.isEmpty(message)) {
                loadingDialog.setMessage(message);
            }
            // Repeated shows only update the message, so the dialog is never shown twice.
            if (!loadingDialog.isShowing()) {
                loadingDialog.showDialog();
            }
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
