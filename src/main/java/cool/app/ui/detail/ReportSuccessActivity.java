/*
 * Shows a static confirmation layout whose only behaviour is closing itself. The base activity's
 * hooks are implemented as no-ops or fixed answers: immersion and the event bus are turned off, no
 * custom view is supplied, and network changes are ignored.
 */
package cool.app.ui.detail;

import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.online.library.net.NetUtil;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragmentActivity;

public class ReportSuccessActivity extends BaseFragmentActivity {
    @BindView(R.id.report_success_activity_rl_back)
    RelativeLayout rl_back;

    @Override
    protected void setupData(Parcelable args) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_success;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {
        // rl_back must already be bound when this runs, or the call throws a NullPointerException.
        // Tapping it just calls finish() and sends no result back to the caller.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }
}
