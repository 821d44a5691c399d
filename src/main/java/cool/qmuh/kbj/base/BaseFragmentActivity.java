/*
 * Gives every screen one start-up order and one network watch. onCreate sets the window flags, the
 * layout and its bindings. It hands the launch data to setupData before views, listeners and
 * loading are set up, then registers for EventBus and network changes; onDestroy undoes both
 * registrations. Network callbacks reach the screen through the nested NetworkStatus. It moves
 * them to the main thread, drops them once the screen is finishing and, when a network returns,
 * restores the view that a network error view had covered.
 */
package cool.qmuh.kbj.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.online.library.net.NetUtil;
import com.online.library.util.ActivityJumper;

import butterknife.ButterKnife;
import cool.app.R;
import cool.qmuh.kbj.base.overlay.ViewSwapHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础 Activity: 布局、ButterKnife、启动参数、EventBus、网络状态
 * onCreate runs: addWindowFlags, setContentView(getLayoutId()), ButterKnife.bind, setupData(the
 * Parcelable ActivityJumper put in the intent, or null), initView, bindListeners, loadData, then
 * the EventBus registration and the network callback.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * context and mContext both hold this activity. They are set first in onCreate, so every later
     * step can use either.
     */
    protected Context context;
    protected Context mContext;

    /**
     * Forwards the two network events to the screen's own abstract hooks, and holds this activity
     * until it is unregistered in onDestroy.
     */
    private final NetworkStatus networkStatus = new NetworkStatus(this) {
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
     * true: the content is drawn under a translucent status bar.
     */
    protected abstract boolean isImmersionEnabled();

    protected abstract boolean isEventBusEnabled();

    /**
     * @param parcelable the launch Parcelable, null when the screen was opened without one
     */
    protected abstract void setupData(Parcelable parcelable);

    protected abstract void initView();

    protected abstract void bindListeners();

    protected abstract void loadData();

    /**
     * The view that the network error view replaces; null shows the error as a toast.
     */
    protected abstract View getCustomView();

    /**
     * A network is (again) available.
     */
    protected abstract void onNetworkChanged(NetUtil.NetType type);

    protected abstract void onNetDisconnected();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        addWindowFlags();
        // BaseTopBarActivity overrides setContentView, so this call may wrap the layout in a title
        // bar.
        setContentView(getLayoutId());
        // Bound only after the layout is set, so the annotated views exist.
        ButterKnife.bind(this);
        setupData(ActivityJumper.getInstance().<Parcelable>getParcelableExtra2(this));
        initView();
        bindListeners();
        loadData();
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        // Registered last, because a callback for an already connected network can fire soon
        // after, and by then the screen is fully set up.
        networkStatus.register();
    }

    /**
     * Window flags set before the content: the translucent status bar of an immersive screen.
     */
    protected void addWindowFlags() {
        if (isImmersionEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Shows the network error in place of getCustomView() until a network is available again.
     */
    public void showNetworkError() {
        networkStatus.showError(getCustomView());
    }

    @Override
    protected void onDestroy() {
        // Done before super. Callbacks already posted to the main thread still run, but the
        // isFinishing check makes them return early.
        networkStatus.unregister();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Network callbacks of a base screen, delivered on the main thread, and its network error
     * view. BaseAppCompatActivity uses it too.
     */
    abstract static class NetworkStatus extends ConnectivityManager.NetworkCallback {
        /**
         * Used for the system service, the main-thread hop, the finishing check and the error
         * view's context.
         */
        private final Activity activity;
        /**
         * ConnectivityManager throws for a callback it does not hold, so unregister acts only
         * after register and only once.
         */
        private boolean registered;
        /**
         * Made for the first target passed to showError and then kept, so a later, different
         * target is never used by it.
         */
        private ViewSwapHelper errorSwap;

        NetworkStatus(Activity activity) {
            this.activity = activity;
        }

        abstract void onConnected(NetUtil.NetType type);

        abstract void onDisconnected();

        void register() {
            // Only networks offering internet access are watched, and onAvailable and onLost fire
            // for each such network.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();
            connectivityManager().registerNetworkCallback(request, this);
            registered = true;
        }

        void unregister() {
            if (registered) {
                connectivityManager().unregisterNetworkCallback(this);
                registered = false;
            }
        }

        private ConnectivityManager connectivityManager() {
            return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        @Override
        public void onAvailable(Network network) {
            // The callback arrives on a ConnectivityManager thread, so views and screen hooks are
            // touched only after the hop to the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Null until showError has run with a target, so a plain reconnect touches no
                    // views.
                    if (errorSwap != null) {
                        errorSwap.restore();
                    }
                    // The type is read from the activity's current state through NetUtil, not from
                    // the callback's network.
                    onConnected(NetUtil.getNetType(activity));
                }
            });
        }

        @Override
        public void onLost(Network network) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Another network may have taken over (wifi -> mobile).
                    if (!activity.isFinishing() && NetUtil.getNetType(activity) == NetUtil.NetType.NONE) {
                        onDisconnected();
                    }
                }
            });
        }

        void showError(View target) {
            // Without a target the error is only a short toast, and nothing is restored later.
            if (target == null) {
                Toast.makeText(activity, R.string.tip_network_error, Toast.LENGTH_SHORT).show();
                return;
            }
            if (errorSwap == null) {
                errorSwap = new ViewSwapHelper(target);
            }
            // Each call makes a new centred grey text view, which the helper puts in place of the
            // target.
            TextView errorView = new TextView(activity);
            errorView.setGravity(Gravity.CENTER);
            errorView.setText(R.string.tip_network_error);
            errorView.setTextColor(activity.getResources().getColor(R.color.main_gray));
            errorSwap.replace(errorView);
        }
    }
}
