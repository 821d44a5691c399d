/*
 * Shows the list of followed users in a RecyclerView wrapped in a pull-to-refresh layout.
 * FollowListPresenter, created in initViews, owns the data and hands its adapter back through
 * setAdapter. initData wires the refresh and load-more gestures to it and initListeners starts the
 * first load, so both rely on initViews having run. The error and empty states offer a retry that
 * refreshes, and two EventBus events refresh the list, one of them through a Handler that also
 * shows a toast.
 */
package cool.qmuh.kbj.ui.follow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.online.library.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragment;
import cool.qmuh.kbj.event.IsFollow;
import cool.qmuh.kbj.event.UpdataFollowUser;
import cool.qmuh.kbj.ui.follow.contract.FollowContract;
import cool.qmuh.kbj.ui.follow.presenter.FollowListPresenter;

import org.greenrobot.eventbus.Subscribe;

public class FollowFragment extends BaseFragment implements FollowContract.FollowView {

    @BindView(R.id.fragment_follow_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_follow_ll)
    LinearLayout ll_follow;

    private FollowListPresenter presenter;

    public static Fragment newInstance() {
        return new FollowFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected View getStatusTarget() {
        return ll_follow;
    }

    @Override
    protected void onArgsParsed(Parcelable args) {

    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        presenter = new FollowListPresenter(getActivity(), this);
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
                // The spinner closes 500 ms after the refresh is requested, whatever the outcome
                // of the request.
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
                // Likewise, the load-more footer closes after 5 ms, not when data arrives.
                refreshLayout.finishLoadMore(5);
            }
        });
    }

    @Override
    protected void initListeners() {
        presenter.load();
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void setPage(int page) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showError(boolean show, String msg) {
        // Retrying first hides the error view, then reloads from the start.
        showError(show, msg, v -> {
            showError(false, null, null);
            presenter.refresh();
        });
    }

    @Override
    public void showEmpty(boolean show, String msg) {
        // The msg argument is ignored; the empty view always shows the follow_empty string.
        showEmpty(show, context.getString(R.string.follow_empty), v -> {
            presenter.refresh();
        });
    }

    @Override
    public FragmentManager provideFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public void notify(String message) {

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter, int layoutId) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void showLoading() {

    }



    @Override
    public void hideLoading() {

    }

    /**
     * Created on the thread that constructs the fragment, so its messages run on that thread's
     * looper; the what value 1 is never inspected.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(context, context.getString(R.string.user_detail_follow_cancle), Toast.LENGTH_SHORT).show();
            presenter.refresh();
        }
    };

    @Subscribe
    public void onEvent(UpdataFollowUser user) {
        // Posting through the handler moves the toast and refresh onto the handler's thread even
        // when the event is delivered on another thread.
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(IsFollow isFollow) {
        // Refreshes directly on the thread that delivered the event.
        presenter.refresh();
    }
}
