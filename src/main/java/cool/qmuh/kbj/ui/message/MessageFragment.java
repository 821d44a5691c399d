/*
 * Shows the conversation list and a horizontal row of new matches, with the list and match
 * adapters, loading and deletion all run by ConversationPresenter. The fragment owns edit mode:
 * one selectedIds set is shared with the presenter while editing, and the delete button's state
 * follows its size. Pull-to-refresh, load-more and three EventBus events drive presenter
 * refreshes. A phone row opens a customer-service dialog and logs the clicks. initViews creates
 * the presenter that every listener and event handler uses.
 */
package cool.qmuh.kbj.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.library.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cool.app.R;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.base.BaseFragment;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.MatcherEvent;
import cool.qmuh.kbj.event.MessageArrive;
import cool.qmuh.kbj.event.RefreshUnreadMsgEvent;
import cool.qmuh.kbj.ui.dialog.DoubleBtnDialogs;
import cool.qmuh.kbj.ui.dialog.DoubleBtnListener;
import cool.qmuh.kbj.ui.message.contract.MessageContract;
import cool.qmuh.kbj.ui.message.presenter.ConversationPresenter;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseFragment implements MessageContract.ChatView {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.fragment_follow_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_read)
    TextView tv_read;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.ll_delete_read)
    LinearLayout ll_delete_read;
    @BindView(R.id.rv_new_matches)
    RecyclerView rvNewMatches;
    @BindView(R.id.ll_new_matches)
    LinearLayout llHeader;
    @BindView(R.id.ll_point_container)
    LinearLayout llPointContainer;
    @BindView(R.id.rl_viewpager)
    RelativeLayout rlViewpager;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    /**
     * Created in initViews; null before then.
     */
    private ConversationPresenter presenter;
    /**
     * The same set object is passed to the presenter while editing, so ids it records are what
     * updateDeleteButton counts and deleteConversations receives.
     */
    private Set<String> selectedIds = new ArraySet<>();

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected View getStatusTarget() {
        return mRecyclerView;
    }

    @Override
    public void setLoadState(int loadState) {

    }

    @Override
    protected void onArgsParsed(Parcelable parcels) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        presenter = new ConversationPresenter(this);
        // The list is set up here, before initListeners asks for the first refresh.
        presenter.setupConversationList();
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refresh();
                // The spinner closes after 500 ms whatever the refresh returns.
                refreshlayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadNextPage();
                // Load-more is closed after 5 ms, without waiting for the next page.
                refreshLayout.finishLoadMore(5);
            }
        });

        llPhone.setOnClickListener(view -> callCustomerService(view));
        // 编辑: rows are picked instead of opened, then deleted together
        tv_edit.setOnClickListener(view -> setEditing(ll_delete_read.getVisibility() != View.VISIBLE));
        tv_select_all.setOnClickListener(view -> {
            // The label flips to cancel_select_all when selectAll returns true, and back to
            // select_all otherwise.
            tv_select_all.setText(presenter.selectAll() ? R.string.cancel_select_all : R.string.select_all);
            updateDeleteButton();
        });
        tv_delete.setOnClickListener(view -> {
            // The delete call comes first because setEditing then clears this same set.
            presenter.deleteConversations(selectedIds);
            setEditing(false);
        });
    }

    /**
     * 编辑状态: the delete bar shows and a tap on a row picks it; the picks start empty.
     */
    private void setEditing(boolean editing) {
        // Cleared on entry and on exit, so edit mode always starts with nothing picked.
        selectedIds.clear();
        ll_delete_read.setVisibility(editing ? View.VISIBLE : View.GONE);
        tv_edit.setText(editing ? R.string.cancel : R.string.edit);
        tv_select_all.setText(R.string.select_all);
        // The presenter gets the set only in edit mode and null otherwise.
        presenter.setSelection(editing ? selectedIds : null);
        updateDeleteButton();
    }

    @Override
    public void onSelectionChanged() {
        updateDeleteButton();
    }

    /**
     * Logs the click, then shows a dialog with the stored VIP customer number; confirming dials
     * that number and logs a second event. Both log results are ignored.
     */
    private void callCustomerService(View view) {
        //打点
        ServerApi.sendLog("msg_list_click_customer_icon", new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isOK) {
            }

            @Override
            public void onStringResult(String result, boolean isOK) {

            }
        });
        DoubleBtnDialogs.showKefuDialog(getFragmentManager(),UserPreference.getVipCustomerNumber(), new DoubleBtnListener() {
            @Override
            public void onConfirm(View view) {
                CommonUtils.dialPhone(getContext(), UserPreference.getVipCustomerNumber());
                //打点
                ServerApi.sendLog("msg_list_click_phone", new DataCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel result, boolean isOK) {
                    }

                    @Override
                    public void onStringResult(String result, boolean isOK) {

                    }
                });
            }

            @Override
            public void onCancel(View view) {

            }
        });
    }

    @Override
    protected void initListeners() {
        // The first load happens here, after initViews has created the presenter.
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void setConversationAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showMatchPanel() {
        llHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMatchAdapter(ConversationPresenter.MatchUserAdapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNewMatches.setLayoutManager(manager);
        rvNewMatches.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Edit mode survives a resume but the picks do not: the label resets and the shared set is
        // emptied, which the presenter sees too.
        if (ll_delete_read.getVisibility() == View.VISIBLE) {
            tv_select_all.setText(getString(R.string.select_all));
            // The button is repainted only when something was actually cleared.
            if (selectedIds != null && selectedIds.size() != 0) {
                selectedIds.clear();

                updateDeleteButton();
            }
        }


    }

    @Override
    public void notify(String msg) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(MessageArrive arrive) {
        // Only the arrival is passed on, and the handler does the refresh on its own looper,
        // whatever thread posted the event.
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(RefreshUnreadMsgEvent event) {
        presenter.reload();
    }

    @Subscribe
    public void onEvent(MatcherEvent event) {
        //刷新匹配
        presenter.onResume();
    }

    /**
     * refresh Handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.refresh();

        }
    };

    @Override
    public void hideLoading() {
    }

    /**
     * 删除按钮
     */
    private void updateDeleteButton() {
        // Non-empty gives a clickable button in main_color, and empty gives an unclickable one in
        // bg_text_d4, for example right after clearing or deleting.
        if (selectedIds.size() != 0) {
            tv_delete.setClickable(true);
            tv_delete.setBackgroundResource(R.color.main_color);
        } else {
            tv_delete.setClickable(false);
            tv_delete.setBackgroundResource(R.color.bg_text_d4);

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound to whatever the base class returns, so it must be the inflated layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound fields are nulled here, so nothing may touch the views after this.
        unbinder.unbind();
    }

    public void reloadList() {
        presenter.refresh();
    }

    public void updateVipPhoneVisibility() {
        // A non-empty VIP customer id triggers a refresh before the phone row is decided.
        if (!TextUtils.isEmpty(UserPreference.getVipCustomerId())){//vip客服显示
            presenter.refresh();
        }
        // The phone row shows only for a VIP with a stored number; for example, a VIP with an
        // empty number still has it hidden.
        if (UserPreference.isVip() && !TextUtils.isEmpty(UserPreference.getVipCustomerNumber())) {
            llPhone.setVisibility(View.VISIBLE);
        } else {
            llPhone.setVisibility(View.GONE);
        }
    }

}
