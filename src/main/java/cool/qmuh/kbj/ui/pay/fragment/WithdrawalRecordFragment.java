/*
 * Shows the user's withdrawal records in a vertical list inside a pull-to-refresh layout, using
 * the same view contract as the income list. WithdrawRecordPresenter fills the list and calls back
 * into this fragment for messages, errors, the adapter and the spinner state. initViews must run
 * before anything that uses the presenter, because that is where it is made. The list reloads on
 * every resume and on every pull except the first.
 */
package cool.qmuh.kbj.ui.pay.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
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
import cool.qmuh.kbj.ui.pay.presenter.WithdrawRecordPresenter;

public class WithdrawalRecordFragment extends BaseFragment implements IncomeContract.IncomeView {

    /**
     * True from initViews until the first pull, which only clears it; after that each pull calls
     * presenter.refresh.
     */
    private boolean skipRefresh;

    @BindView(R.id.fragment_withdrawalrecored_swiperefresh)
    AutoSwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.fragment_withdrawalrecored_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_withdrawalrecored_ll_root)
    LinearLayout ll_root;
    @BindView(R.id.tv_error)
    TextView tv_error;

    private WithdrawRecordPresenter presenter;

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
        return R.layout.fragment_withdrawalrecord;
    }

    @Override
    protected void initViews() {
        //绑定下拉刷新
        mSwipeRefresh.setColorSchemeResources(R.color.main_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The presenter holds this fragment as its IncomeView and is given the RecyclerView by
        // initList.
        presenter = new WithdrawRecordPresenter(this);
        presenter.initList(mRecyclerView);
        skipRefresh = true;
    }

    @Override
    protected void initData() {
        // The listener is set after initViews has created the presenter, so a pull never reaches a
        // null presenter.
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
        // Messages are shown as a snackbar anchored on the root LinearLayout.
        SnackbarUtils.showSnackbar(ll_root, message);
    }

    @Override
    public void showError(boolean isShowError, String errorMsg) {
        // The arguments go unused; each error hides the list and shows the error text.
        mSwipeRefresh.setVisibility(View.GONE);
        tv_error.setVisibility(View.VISIBLE);
        // Each call sets a fresh listener whose tap puts the list back and asks the presenter to
        // reload.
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
        // status counts seconds: 3 gives a 3000 ms delay before the spinner is stopped.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against the view having been unbound, or the spinner already stopped,
                // before the delay runs out.
                if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }, status * 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload is asked for on each resume, the first one included.
        presenter.refresh();
    }
}
