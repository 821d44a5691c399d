/*
 * Base for the app's activities. onCreate fixes the order in which a subclass is set up, and this
 * class owns three pieces of window state. The first is a loading view that either covers the
 * content frame or stands in for a subclass view through ViewSwapHelper. The second is a popup
 * notice of an incoming message. The third is a network watcher whose callbacks are forwarded to
 * onNetworkChanged and onNetDisconnected. onDestroy releases the popup, the watcher and any
 * EventBus registration, so subclasses need not do so themselves.
 */
package cool.qmuh.kbj.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.online.library.net.NetUtil;
import com.online.library.util.ActivityJumper;

import butterknife.ButterKnife;
import cool.app.R;
import cool.qmuh.kbj.base.overlay.ViewSwapHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础 AppCompatActivity (screens with a ToolbarLayout)
 * onCreate runs: setContentView(getLayoutId()), ButterKnife.bind, useLoadingOverlay, setParcelable(the
 * Parcelable ActivityJumper put in the intent, or null), initView, initData, initListeners, then the
 * EventBus registration and the network callback.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    protected Context context;

    /**
     * A copy of useLoadingOverlay taken once in onCreate; a later change in the subclass's answer
     * is not seen.
     */
    private boolean loadingOverlay;
    /**
     * Non-null exactly while a loading view is shown, which is how showLoading makes repeated show
     * calls do nothing.
     */
    private View loadingView;
    /**
     * Set only when the loading view replaced getLoadingView(); null means the view sits on the
     * content frame.
     */
    private ViewSwapHelper loadingSwap;
    private PopupWindow incomingPopup;

    /**
     * Built with the activity itself, and its two callbacks only forward to the abstract hooks; it
     * is registered at the end of onCreate and unregistered in onDestroy.
     */
    private final BaseFragmentActivity.NetworkStatus networkStatus = new BaseFragmentActivity.NetworkStatus(this) {
        @Override
        void onConnected(NetUtil.NetType type) {
            onNetworkChanged(type);
        }

        @Override
        void onDisconnected() {
            onNetDisconnected();
        }
    };

    protected abstract int getLayoutId();

    /**
     * true: showLoading covers the whole window; false: it takes the place of getLoadingView().
     */
    protected abstract boolean useLoadingOverlay();

    protected abstract boolean useEventBus();

    /**
     * @param parcelable the launch Parcelable, null when the screen was opened without one
     */
    protected abstract void setParcelable(Parcelable parcelable);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * A network is (again) available.
     */
    protected abstract void onNetworkChanged(NetUtil.NetType type);

    protected abstract void onNetDisconnected();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any subclass hook runs, since those hooks, and the presenters built in them,
        // may read it.
        context = this;
        setContentView(getLayoutId());
        // Binding comes after setContentView so that the @BindView targets exist, and before
        // initView, where subclasses already use the bound fields.
        ButterKnife.bind(this);
        loadingOverlay = useLoadingOverlay();
        // Runs before initView, so values copied from the launch data, such as an id, are ready
        // when the views and presenters are set up.
        setParcelable(ActivityJumper.getInstance().<Parcelable>getParcelableExtra2(this));
        initView();
        initData();
        initListeners();
        // Registered only after the init steps, so an event delivered at once finds the subclass
        // fields already set.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        networkStatus.register();
    }

    /**
     * The view that showLoading replaces when useLoadingOverlay() is false; null covers the window.
     */
    protected View getLoadingView() {
        return null;
    }

    /**
     * The view that the network error view replaces; null shows the error as a toast.
     */
    protected View getCustomView() {
        return null;
    }

    /**
     * Shows the network error in place of getCustomView() until a network is available again.
     */
    public void showNetworkError() {
        networkStatus.showError(getCustomView());
    }

    /**
     * @param message shown under the spinner; null or empty shows the default text
     */
    protected void showLoading(boolean show, String message) {
        if (!show) {
            // Hiding when nothing is shown does nothing. Otherwise the swapped-out view is put
            // back or the overlay is taken off the content frame, and both fields are cleared so
            // the next show builds a fresh view.
            if (loadingView != null) {
                if (loadingSwap != null) {
                    loadingSwap.restore();
                } else {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                }
                loadingView = null;
                loadingSwap = null;
            }
            return;
        }
        // A second show while one is visible is ignored, and its message is not applied.
        if (loadingView != null) {
            return;
        }
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        // Takes the touches meant for the content under it.
        view.setClickable(true);
        view.addView(new ProgressBar(this));
        TextView text = new TextView(this);
        text.setText(TextUtils.isEmpty(message) ? getString(R.string.loading_message_default) : message);
        text.setTextColor(getResources().getColor(R.color.main_gray));
        view.addView(text);
        loadingView = view;
        View target = getLoadingView();
        // The overlay path is taken when the subclass asked for it or has no view to replace; it
        // fills android.R.id.content on top of the layout.
        if (loadingOverlay || target == null) {
            ((FrameLayout) findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // The helper remembers where target was, so restore in the hide branch can put it
            // back.
            loadingSwap = new ViewSwapHelper(target);
            loadingSwap.replace(view);
        }
    }

    /**
     * Slides in a notice of the other side's new message at the top of the window; hidePopup
     * takes it away.
     */
    protected void showIncomingPopup(boolean animate) {
        // A notice already on screen is left as it is, but a notice that was created and not yet
        // shown is replaced by this call.
        if (incomingPopup != null && incomingPopup.isShowing()) {
            return;
        }
        TextView notice = new TextView(this);
        notice.setGravity(Gravity.CENTER);
        notice.setPadding(0, 24, 0, 24);
        notice.setBackgroundColor(getResources().getColor(R.color.main_color));
        notice.setTextColor(getResources().getColor(R.color.white));
        notice.setText(getString(R.string.chat_new_msg_received, getString(R.string.other_person)));
        notice.setOnClickListener(v -> hidePopup());
        incomingPopup = new PopupWindow(notice, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animate) {
            incomingPopup.setAnimationStyle(R.style.anim_style);
        }
        // Captured so that the posted show can tell whether this popup is still the current one.
        final PopupWindow popup = incomingPopup;
        final View decor = getWindow().getDecorView();
        // Runs once the window is attached; a popup needs its token.
        decor.post(() -> {
            // Skips showing if hidePopup or a newer call has replaced incomingPopup in the
            // meantime, or if the activity is finishing. For example, a show followed by a hide
            // before the post runs leaves nothing on screen.
            if (popup == incomingPopup && !isFinishing()) {
                popup.showAtLocation(decor, Gravity.TOP, 0, 0);
            }
        });
    }

    protected void hidePopup() {
        if (incomingPopup != null) {
            incomingPopup.dismiss();
            // Clearing the field also cancels a show that is still waiting in decor.post.
            incomingPopup = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ToolbarLayout's back arrow
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so that the popup does not outlive the window it is attached to.
        hidePopup();
        networkStatus.unregister();
        // Checked before unregistering, since activities whose useEventBus returned false never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
