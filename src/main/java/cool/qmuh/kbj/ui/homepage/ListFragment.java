/*
 * Shows one two-column grid list whose kind comes from the ListParcelable argument, and leaves
 * loading and paging to SearchListPresenter. The fragment owns the pull-to-refresh control. It
 * skips the first refresh callback and lets the presenter hide the spinner after a delay through
 * setLoadState. It reloads on a SearchEvent, and on the next resume after a PaySuccessEvent. A
 * SayHelloEvent asks the presenter to update the clicked item.
 */
package cool.qmuh.kbj.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.library.util.BundleUtil;
import com.online.library.widget.AutoSwipeRefreshLayout;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragment;
import cool.qmuh.kbj.event.PaySuccessEvent;
import cool.qmuh.kbj.event.SayHelloEvent;
import cool.qmuh.kbj.event.SearchEvent;
import cool.qmuh.kbj.parcelable.ListParcelable;
import cool.qmuh.kbj.ui.homepage.adapter.GridSpacingDecoration;
import cool.qmuh.kbj.ui.homepage.contract.ListContract;
import cool.qmuh.kbj.ui.homepage.presenter.SearchListPresenter;
import cool.qmuh.kbj.view.WaveView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListFragment extends BaseFragment implements ListContract.ListView2 {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.waveView)
    WaveView waveView;

    private SearchListPresenter presenter;
    private Unbinder unbinder;
    private ListParcelable listParams;
    private boolean firstLoad;
    private boolean needRefresh=false;


    /**
     * The params go through BundleUtil so that onArgsParsed later receives the same parcelable and
     * stores it as listParams.
     */
    public static ListFragment newInstance(ListParcelable params) {
        ListFragment fragment = new ListFragment();
        fragment.setArguments(BundleUtil.fromParcelable(params));
        return fragment;
    }

    @Override
    protected View getStatusTarget() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void onArgsParsed(Parcelable args) {
        listParams = (ListParcelable) args;
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);

        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.addItemDecoration(new GridSpacingDecoration(2, 2, false));

        presenter =new SearchListPresenter(this);
        // Arms the one-time skip in onPullRefresh.
        firstLoad = true;

    }

    @Override
    protected void initData() {
        mSwipeRefreshLayout.setOnRefreshListener(() -> onPullRefresh());
    }

    // the first refresh callback is skipped, later ones reload the list
    private void onPullRefresh() {
        // The first refresh callback only clears the flag and loads nothing; the second and later
        // callbacks call presenter.refresh.
        if (firstLoad) {
            firstLoad = false;
        } else {
            presenter.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initListeners() {
        // Needs the presenter created in initViews and the listParams set by onArgsParsed.
        presenter.initList(mRecyclerView);
        presenter.setSearchType(listParams.type);
    }

    @Override
    public void notify(String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setLoadState(int second) {
        // Hides the spinner after the given number of seconds; for example, 3 posts hideRefresh
        // 3000 ms later.
        mSwipeRefreshLayout.postDelayed(() -> hideRefresh(), second * 1000);
    }

    private void hideRefresh() {
        // The check leaves alone a spinner that was already stopped.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void onEvent(SearchEvent mSearchEvent) {
        // Shows the spinner if it is not already showing, then reloads the list.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        presenter.refresh();
    }

    /**
     * 支付成功刷新标志
     */
    @Subscribe
    public void onEvent(PaySuccessEvent paySuccessEvent) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SayHelloEvent messageEvent) {
        presenter.updateClickedItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed here, so any number of PaySuccessEvents before a resume cause a
        // single reload.
        if (needRefresh) {
            needRefresh = false;
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            presenter.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release these view bindings.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, and sets the bound view fields to null once the view hierarchy is
        // gone.
        unbinder.unbind();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
