/*
 * Shows the host's auto-reply entries in a pull-to-refresh list and serves as the view a
 * ReplyPresenter drives. The presenter is built in initViews and loads once in initData. After
 * that, pull-to-refresh, the error retry and any ReplyEvent on the event bus all call release,
 * which drops the adapter and reloads. The panel ll_reply holds the record button and acts as the
 * empty state: it is shown when the presenter has nothing to list and hidden once items arrive.
 */
package cool.qmuh.kbj.ui.auto.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.online.library.util.ToastUtils;
import com.online.library.widget.AutoSwipeRefreshLayout;
import com.online.library.widget.XRecyclerView;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragment;
import cool.dating.common.ResUtils;
import cool.dating.common.VoiceRecordDialog;
import cool.qmuh.kbj.event.ReplyEvent;
import cool.qmuh.kbj.ui.auto.contract.ReplyContract;
import cool.qmuh.kbj.ui.auto.presenter.ReplyPresenter;

import org.greenrobot.eventbus.Subscribe;

public class AutoReplyFragment extends BaseFragment
        implements ReplyContract.ReplyView {

    @BindView(R.id.fragment_auto_reply_ll)
    LinearLayout ll_reply;
    @BindView(R.id.fragment_auto_reply_btn)
    Button btn_reply;
    @BindView(R.id.ranking_list_recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.ranking_list_swiperefresh)
    AutoSwipeRefreshLayout mSwiperefresh;

    private ReplyPresenter presenter;

    /**
     * Registers with the event bus so that onEvent receives ReplyEvent posts.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected View getStatusTarget() {
        return null;
    }

    @Override
    protected void onArgsParsed(Parcelable args) {
    }

    @Override
    public void notify(String message) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auto_reply;
    }

    @Override
    protected void initViews() {
        mSwiperefresh.setColorSchemeResources(R.color.main_color);
        mSwiperefresh.setProgressBackgroundColorSchemeColor(0xffffffff);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // Built only after the views are set up, because the presenter reads the view's context in
        // its constructor.
        presenter = new ReplyPresenter(this);
    }

    @Override
    protected void initListeners() {
        btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice recording dialog in its default mode; the greeting tab sets mode
                // 2 instead.
                VoiceRecordDialog dialog = new VoiceRecordDialog();
                dialog.prepare(context);
                dialog.showDialog();
            }
        });

        // 设置下拉刷新监听
        mSwiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh calls release rather than refresh, so the adapter is dropped and
                // rebuilt on the next non-empty load. The spinner is stopped later through
                // stopRefreshDelayed.
                presenter.release();
            }
        });

    }

    @Override
    protected void initData() {
        presenter.refresh();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void stopRefreshDelayed(int i) {
        // The delay is given in seconds and converted here, so the presenter's 1 becomes 1000 ms;
        // the spinner is reset only if it is still refreshing by then.
        mSwiperefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwiperefresh.isRefreshing())
                    mSwiperefresh.setRefreshing(false);
            }
        }, i * 1000);
    }

    @Override
    public void showError(boolean b, String str) {
        super.showError(b, str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry first calls the base three-argument showError with false and no listener,
                // then reloads through release.
                AutoReplyFragment.this.showError(false, null, null);
                presenter.release();
            }
        });
    }

    @Override
    public void showContent(boolean b, String str) {
        // Both arguments are ignored: any call simply shows the record panel, which the presenter
        // uses as the empty state.
        ll_reply.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showDeleteSuccess(int async) {
        ToastUtils.showToast(ResUtils.getString(R.string.pic_delete_success));
    }

    @Override
    public void hideEmptyView(boolean b) {
        // Only true has an effect; false leaves the panel as it is.
        if (b) {
            ll_reply.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ReplyEvent event) {
        presenter.release();
    }

}
