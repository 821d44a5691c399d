/*
 * Shows recommended users as a stack of swipeable cards, fed by a RecommendPresenter that passes
 * its SearchUserAdapter in through setAdapterWithFooter. A right swipe, or a tap on the big
 * say-hello button, calls the say-hello match API. The result either sends a preset greeting
 * through the IM client or opens MatchActivity. When three cards remain, one loadMore is
 * requested, and requestBigMatch stays false until hideLoading resets it. EventBus events mark a
 * finished payment, which causes a refresh on the next resume, and trigger like or dislike swipes
 * from elsewhere.
 */
package cool.qmuh.kbj.ui.homepage;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.online.library.util.ActivityJumper;
import com.online.library.util.BundleUtil;

import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.base.BaseFragment;
import cool.qmuh.kbj.customload.CardSwipeListener;
import cool.qmuh.kbj.customload.SwipeFlingAdapterView;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.MatchInfo;
import cool.qmuh.kbj.data.model.NettyMessage;
import cool.qmuh.kbj.data.model.SearchUser;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.DislikeEvent;
import cool.qmuh.kbj.event.LikeEvent;
import cool.qmuh.kbj.event.MessageArrive;
import cool.qmuh.kbj.event.PaySuccessEvent;
import cool.qmuh.kbj.event.SearchEvent;
import cool.qmuh.kbj.parcelable.ListParcelable;
import cool.qmuh.kbj.parcelable.MatchParcelable;
import cool.qmuh.kbj.parcelable.UserDetailParcelable;
import cool.app.ui.detail.UserDetailActivity;
import cool.qmuh.kbj.ui.homepage.contract.RecommendContract;
import cool.qmuh.kbj.ui.homepage.presenter.RecommendPresenter;
import cool.qmuh.kbj.ui.match.MatchActivity;
import cool.qmuh.kbj.view.DialogLoading;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ListFragment2 extends BaseFragment implements View.OnClickListener, SwipeFlingAdapterView.FlingListener, RecommendContract.RecommendView {
    private RecommendPresenter presenter;
    @BindView(R.id.list_frament_frame)
    SwipeFlingAdapterView frame;                            //滑动的view
    /**
     * Created and shown in initViews, then dismissed and nulled by the first hideLoading call.
     */
    private DialogLoading loadingDialog;                //请求数据的Loading
    private ListParcelable listParcelable;
    private boolean isFirstLoad;
    private boolean isPaySucc;                          //是否是从充值成功页面返回吗

    @BindView(R.id.list_fragment_iv_big_dislike)
    ImageView iv_big_dislike;                            //左滑
    @BindView(R.id.list_fragment_iv_big_sayhello)
    ImageView iv_big_say_hello;                          //右滑
    @BindView(R.id.list_fragment_item_ll)
    LinearLayout ll_frame_item;                        //放slide_content的linearlayout


    /**
     * The arguments bundle carries the parcelable, and onArgsParsed later casts it back, so
     * callers must pass a ListParcelable.
     */
    public static ListFragment2 newInstance(ListParcelable parcelable) {
        ListFragment2 fragment = new ListFragment2();
        fragment.setArguments(BundleUtil.fromParcelable(parcelable));
        return fragment;
    }

    @Override
    protected View getStatusTarget() {
        return ll_frame_item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment2;
    }

    @Override
    protected void onArgsParsed(Parcelable args) {
        listParcelable = (ListParcelable) args;
    }

    @Override
    protected void initViews() {

        // initListeners and resetToFirstPage dereference presenter, so this assignment has to run
        // before them; resetToFirstPage guards against null for that reason.
        presenter = new RecommendPresenter(this);
        isFirstLoad = true;
        loadingDialog = DialogLoading.create(getActivity()).showDialog();

        frame.setFlingListener(this);
        frame.setOnItemClickListener(new SwipeFlingAdapterView.ItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                //点击去更多详情
                SearchUser searchUser = (SearchUser) dataObject;
                // Tapping a card opens the user detail screen with the user id converted to a
                // string.
                if (searchUser != null) {
                    ActivityJumper.getInstance().startActivityWithData(context,
                            UserDetailActivity.class,
                            new UserDetailParcelable(String.valueOf(searchUser.getUesrId()), 1));
                }
            }
        });
    }

    @Override
    protected void initData() {
        iv_big_say_hello.setOnClickListener(this);
        iv_big_dislike.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        //设置当前类型
        presenter.setSearchType(listParcelable.type);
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
    public void showLoadMore() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showData() {
    }

    @Override
    public void showError(boolean show, String error) {
        // The retry listener first hides the error state and then asks the presenter to reload
        // from the start.
        super.showError(show, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showError(false, null, null);
                presenter.refresh();   //点击刷新数据
            }
        });
    }

    @Override
    public void showEmpty(boolean show, String noTip) {
        super.showEmpty(show, noTip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmpty(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public FragmentManager getFragment() {
        return getFragmentManager();
    }

    @Override
    public void setAdapterWithFooter(SearchUserAdapter adapter, int size) {
        // The size argument is ignored; the card frame only needs the adapter.
        frame.setAdapter(adapter);
    }

    @Override
    public void notify(String message) {

    }

    @Override
    public void setLoadFinished(int size) {
    }

    @Override
    public void hideLoading() {
        // Reopens the load-more gate that onCardCountChanged closes, so the next drop to three
        // cards can request another page.
        requestBigMatch = true;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Nulling the dialog makes later hideLoading calls skip the dismiss, so it closes only
            // once per initViews.
            loadingDialog = null;
        }
    }


    /**
     * 充值成功后标记，返回页面时刷新数据
     */
    @Subscribe
    public void onEvent(PaySuccessEvent e) {
        isPaySucc = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one payment event causes exactly one refresh,
        // on the first resume after it.
        if (isPaySucc) {
            isPaySucc = false;
            presenter.refresh();
        }
    }


    /**
     * 跳到第一页
     */
    public void resetToFirstPage() {
        if (presenter != null) {
            presenter.onPageSelected(0);
        }
    }

    /**
     * 右滑打招呼.
     */
    @Override
    public void onRightCardExit(Object dataObject) {
        SearchUser searchUser = (SearchUser) dataObject;
        // A right exit with a null data object is ignored; otherwise the user id goes to the
        // say-hello match request.
        if (searchUser != null) {
            matchUser(String.valueOf(searchUser.getUesrId()));
        }
    }

    /**
     * 左滑不喜欢.
     */
    @Override
    public void onLeftCardExit(Object dataObject) {

    }

    /**
     * Closed when a load-more starts and reopened in hideLoading; this keeps repeated count
     * changes from firing overlapping requests.
     */
    private boolean requestBigMatch = true;//避免重复加载更多

    /**
     * 余下的卡片个数发生改变
     */
    @Override
    public void onCardCountChanged(int itemsInAdapter) {
        //第三个item刷新数据
        if (itemsInAdapter == 3) {
            if (requestBigMatch) {
                requestBigMatch = false;
                presenter.loadMore();            //加载更多数据
            }

        }
    }

    /**
     * 滑动view的alpha值改变
     */
    @Override
    public void onScroll(float scrollProgressPercent) {
        if (frame != null) {
            View view = frame.getSelectedView();
            if (view != null) {
                ImageView iv_sayhello = (ImageView) view.findViewById(R.id.list_fragment_item_iv_sayhello);
                ImageView iv_dislike = (ImageView) view.findViewById(R.id.list_fragment_item_iv_dislike);
                // Positive progress fades in the say-hello badge and hides the dislike badge;
                // negative progress does the reverse using its magnitude. For example, -0.4 gives
                // dislike alpha 10.4 and say-hello alpha 0.
                iv_sayhello.setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent + 10 : 0);
                iv_dislike.setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent + 10 : 0);
            }
        }
    }

    private void matchUser(String userId) {
        ServerApi.sayHelloMatch(userId, new DataCallback<MatchInfo>() {
            @Override
            public void onResult(MatchInfo match, boolean success) {
                // A non-empty preset greeting decides the outcome: with one, the greeting is sent
                // as a chat message; without one, the match screen opens.
                if (match != null && match.getMessage() != null && !TextUtils.isEmpty(match.getMessage().getContent())) {
                    //有预设留言，以第三个聊天界面作为打招呼结果.
                    final NettyMessage message = match.getMessage();

                    // With no IM client, the greeting is silently dropped and no match screen
                    // opens either.
                    if (BaseApplication.imClient == null) {
                        return;
                    }
                    // Receiver fields come from the server's message, and the sender is the
                    // logged-in user id.
                    SendMessageParam sendMsg = new SendMessageParam(
                            message.getRecvUserId() + "", message.getRecvUserAccount(),
                            message.getRecvUserName(), message.getRecvUserIcon(),
                            UserPreference.getId(),
                            message.getContent(), 1);
                    BaseApplication.imClient.sendMessage(sendMsg, new MessageInterceptCallback() {
                        @Override
                        public void onSuccess(MessageInterceptBean response) {
                            // On success, MessageArrive is posted with the receiver's id so
                            // listeners can react; a failure is ignored.
                            EventBus.getDefault().post(new MessageArrive(message.getRecvUserId() + ""));
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });

                } else {
                    //没预设留言，以配对界面作为打招呼结果
                    if (match != null && match.getMatcherUser() != null) {
                        UserBase matchUser = match.getMatcherUser();
                        ActivityJumper.getInstance().startActivityWithData(context,
                                MatchActivity.class,
                                new MatchParcelable(matchUser.getGuid(), matchUser.getAccount(), matchUser.getNickName(), matchUser.getIconUrlMininum()));
                    }
                }
            }

            @Override
            public void onStringResult(String json, boolean success) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        View view;
        switch (v.getId()) {
            //打招呼
            case R.id.list_fragment_iv_big_sayhello:
                // Makes the card's say-hello badge fully visible, then animates the top card right
                // over 400. That right exit reaches onRightCardExit and so starts matchUser.
                if (frame != null) {
                    view = frame.getSelectedView();
                    if (view != null) {
                        ImageView iv_say_hello = (ImageView) view.findViewById(R.id.list_fragment_item_iv_sayhello);
                        iv_say_hello.setAlpha(1f);
                    }
                    try {
                        CardSwipeListener cardSwipeListner = frame.getTopCardListener();
                        if (cardSwipeListner != null)
                            cardSwipeListner.selectRight(400);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //    不喜欢
            case R.id.list_fragment_iv_big_dislike:
                // Mirrors the say-hello branch: shows the dislike badge and swipes the top card
                // left over 400, and onLeftCardExit does nothing further.
                if (frame != null) {
                    view = frame.getSelectedView();
                    if (view != null) {
                        ImageView iv_dislike = (ImageView) view.findViewById(R.id.list_fragment_item_iv_dislike);
                        iv_dislike.setAlpha(1f);
                    }
                    try {
                        CardSwipeListener cardSwipeListner = frame.getTopCardListener();
                        if (cardSwipeListner != null)
                            cardSwipeListner.selectLeft(400);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    /**
     * 不喜欢事件
     */
    @Subscribe
    public void onEvent(DislikeEvent e) {
        //这个方法可以实现自动左滑
        iv_big_dislike.performClick();
        // performClick has already run the dislike branch of onClick, which calls selectLeft(400);
        // this block then calls selectLeft(800) on the top card listener as well.
        try {
            CardSwipeListener cardSwipeListner = frame.getTopCardListener();
            if (cardSwipeListner != null)
                cardSwipeListner.selectLeft(800);
        } catch (NullPointerException es) {
            es.printStackTrace();
        }

    }

    /**
     * 喜欢事件
     */
    @Subscribe
    public void onEvent(LikeEvent e) {
        // Goes through the say-hello branch of onClick, so the card swipes right and a match
        // request follows.
        iv_big_say_hello.performClick();
    }

    @Subscribe
    public void onEvent(SearchEvent e) {
    }
}
