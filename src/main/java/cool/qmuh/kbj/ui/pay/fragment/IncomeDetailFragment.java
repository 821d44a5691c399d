/*
 * Shows the user's income records in a vertical list inside a pull-to-refresh layout.
 * IncomeRecordPresenter builds the list and pushes data back through the IncomeView callbacks that
 * this fragment implements. The presenter is created in initViews, so every later call that uses
 * it needs initViews to have run first. A refresh runs on every resume and on each user pull after
 * the first. A failed load swaps the list for an error text that retries when tapped.
 */
package cool.qmuh.kbj.ui.pay.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.online.library.util.SnackbarUtils;
import com.online.library.widget.AutoSwipeRefreshLayout;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragment;
import cool.qmuh.kbj.ui.pay.contract.IncomeContract;
import cool.qmuh.kbj.ui.pay.presenter.IncomeRecordPresenter;

public class IncomeDetailFragment extends BaseFragment implements IncomeContract.IncomeView {

    /**
     * Set true in initViews and cleared by the first onRefresh callback, so only that one pull is
     * swallowed and each later pull reaches presenter.refresh.
     */
    private boolean skipRefresh;

    @BindView(R.id.fragment_incomedetail_swiperefresh)
    AutoSwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.fragment_incomedetail_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_incomedetail_rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.tv_error)
    TextView tv_error;
    private IncomeRecordPresenter presenter;


    @Override
    protected View getStatusTarget() {
        return mSwipeRefresh;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }


    @Override
    protected void onArgsParsed(Parcelable parcelable) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_incomedetail;
    }

    @Override
    protected void initViews() {
        //绑定下拉刷新
        mSwipeRefresh.setColorSchemeResources(R.color.main_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The presenter keeps this fragment as its view; initList hands it the RecyclerView before
        // any refresh is requested.
        presenter = new IncomeRecordPresenter(this);
        presenter.initList(mRecyclerView);
        skipRefresh = true;
    }

    @Override
    protected void initData() {
        // Registered here rather than in initViews, so a pull can only reach the presenter after
        // it exists.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //需要跳过第一次的刷新，已经自动加载一次了
                if (skipRefresh) {
                    skipRefresh = false;
                } else {
                    presenter.refresh();
                }
            }
        });
    }


    @Override
    protected void initListeners() {

    }


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void notify(String message) {
        SnackbarUtils.showSnackbar(rl_root, message);
    }

    @Override
    public void showError(boolean isShowError, String errorMsg) {
        // Neither argument is read: every call hides the list and shows tv_error, whatever the
        // message.
        mSwipeRefresh.setVisibility(View.GONE);
        tv_error.setVisibility(View.VISIBLE);
        // The click listener is replaced on each error; a tap restores the list and tries the load
        // again.
        tv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setVisibility(View.VISIBLE);
                tv_error.setVisibility(View.GONE);
                presenter.refresh();
            }
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void setRefreshState(int status) {
        // status is a delay in seconds, so 2 stops the spinner after 2000 ms and 0 stops it on the
        // next message-loop pass.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers a view cleared by unbind before the delayed task runs.
                if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }, status * 1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, so the list is reloaded
        // each time the screen returns.
        presenter.refresh();
    }
}
