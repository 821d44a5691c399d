/*
 * Runs a one-to-one chat screen. It takes chat parameters from a route extra or a ChatParcelable,
 * wires the input bar, message list, voice button and toolbar, and hands loading, sending,
 * recording and calls to ChatInputPresenter. It also implements ChatContract.ChatView so the
 * presenter can call back into the views. Updates arrive through EventBus subscriptions, a local
 * broadcast receiver for new messages, and four Handler fields that queue timer ticks, popup
 * state, typing titles and payment results. initView must find chatParams set, because it builds
 * the presenter that later handlers rely on. Preferences record the open chat's id, account and
 * status on entry, and onDestroy resets them.
 */
package cool.app.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixdadex.im.listener.BaseChatMessageReceiver;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityJumper;
import com.online.library.util.ActivityStackUtil;
import com.online.library.util.KeyboardUtils;
import com.online.library.util.ListUtils;
import com.online.library.util.LogUtil;
import com.online.library.util.SnackbarUtils;
import com.online.library.util.ToastUtils;
import com.online.library.widget.AutoSwipeRefreshLayout;

import cool.app.R;
import cool.qmuh.kbj.base.BaseAppCompatActivity;
import cool.qmuh.kbj.base.BaseApplication;
import cool.dating.common.ChatDialogs;
import cool.dating.common.CommonUtils;
import cool.dating.common.DateUtils;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.BlockBean;
import cool.qmuh.kbj.data.model.CustomCmd;
import cool.qmuh.kbj.data.model.NettyMessage;
import cool.qmuh.kbj.data.model.VipCustomerModel;
import cool.qmuh.kbj.data.preference.DataPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.ChatQAInterruptEvent;
import cool.qmuh.kbj.event.MessageArrive;
import cool.qmuh.kbj.event.PaySuccessEvent;
import cool.qmuh.kbj.event.QAEvent;
import cool.qmuh.kbj.event.RefreshUnreadMsgEvent;
import cool.qmuh.kbj.event.SeeDetailEvent;
import cool.qmuh.kbj.event.UpdateChatDataEvent;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams;
import cool.qmuh.kbj.parcelable.ChatParcelable;
import cool.qmuh.kbj.parcelable.ReportParcelable;
import cool.qmuh.kbj.parcelable.UserDetailParcelable;
import cool.app.ui.detail.ReportActivity;
import cool.app.ui.detail.UserDetailActivity;
import cool.qmuh.kbj.ui.dialog.DoubleBtnDialogs;
import cool.qmuh.kbj.ui.dialog.DoubleBtnListener;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.pay.activity.VipActivity;
import cool.qmuh.kbj.ui.pay.activity.VipNewActivity;
import cool.qmuh.kbj.view.DialogLoading;
import cool.qmuh.kbj.view.ToolbarLayout;
import cool.qmuh.kbj.view.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers this screen under the route path /chat/chat for ARouter navigation.
 */
@Route(path = "/chat/chat")
public class ChatActivity extends BaseAppCompatActivity implements View.OnClickListener, ChatContract.ChatView {

    private static final String TAG = ChatActivity.class.getSimpleName();

    @BindView(R.id.chat_swipe_view)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.chat_toolbar)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.chat_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.chat_et_input)
    EditText mEtInput;
    @BindView(R.id.chat_more)
    ImageView mIvMore;
    @BindView(R.id.chat_send)
    Button mBtnSend;
    @BindView(R.id.chat_voice_send)
    Button mBtnVoiceSend;
    @BindView(R.id.chat_switch)
    ImageView mIvSwitch;
    @BindView(R.id.chat_ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.chat_album)
    TextView mTvAlbum;
    @BindView(R.id.chat_camera)
    TextView mTvCamera;
    @BindView(R.id.chat_root)
    RelativeLayout mRlRoot;

    @BindView(R.id.chat_activity_iv_send_gifts)
    ImageView iv_send_gifts;

    @BindView(R.id.chat_iv_photo)
    ImageView chatIvPhoto;
    @BindView(R.id.chat_iv_phone)
    ImageView chatIvPhone;
    @BindView(R.id.chat_iv_text)
    ImageView chatIvText;
    @BindView(R.id.chat_iv_video)
    ImageView chatIvVideo;
    @BindView(R.id.chat_activity_view)
    TextView view;
    @BindView(R.id.chat_activity_root)
    RelativeLayout mRoot;
    private DialogLoading loadingDialog;

    /**
     * Set either by the generated injector from the intent extra or by setParcelable. initView
     * finishes the screen when it is still null.
     */
    @Autowired
    RouteParams.ChatParams chatParams;

    private ChatInputPresenter presenter;
    private ChatMessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    private PopupWindow recordPopup;
    private BaseChatMessageReceiver messageReceiver;

    @BindView(R.id.chat_activity_btn_receive)
    Button btn_receive;
    @BindView(R.id.chat_activity_button_qa_interrupt)
    Button btn_qa_interrupt;
    @BindView(R.id.chat_activity_ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Time of the last accepted gift-icon tap, used to debounce taps. A tap at 5000 ms is
     * accepted; one at 5800 ms is ignored because 800 is not over 1000.
     */
    private long lastGiftClickTime = 0L;

    private AnimationDrawable frameAnimation;
    public int delayMillis = 5 * 1000;
    public long startTime = System.currentTimeMillis();

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void setParcelable(Parcelable params) {
        // Navigator.inject runs before the null check, so it runs even without a parcelable. A
        // non-null params then replaces chatParams with values copied from the ChatParcelable. The
        // cast throws ClassCastException for any other Parcelable type.
        Navigator.inject(this);

        if (params == null) return;

        ChatParcelable chatParcelable = (ChatParcelable) params;

        this.chatParams = new RouteParams.ChatParams(
                chatParcelable.guid,
                chatParcelable.account,
                chatParcelable.imageUrl,
                chatParcelable.nickname,
                chatParcelable.flag);
    }

    @Override
    protected View getCustomView() {
        return mSwipeRefreshLayout;
    }

    /**
     * Main-thread queue shared by the voice timer and the presenter. The presenter reaches it
     * through showCountdown and handleMessage2, and gets its own messages back here.
     */
    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 666 is a tick that reposts itself every 1000 ms. onVoiceTouch starts it on
            // press and removes it on release or cancel, so it loops only while the voice button
            // is held.
            if (msg.what == 666) {
                timerHandler.sendEmptyMessageDelayed(666, 1000);
            } else {
                // Every other code, such as 100 queued by onInputTouch or messages passed in
                // through handleMessage2, goes to the presenter. Messages that arrive before the
                // presenter exists are dropped.
                if (presenter != null) {
                    presenter.handleMessage(msg);
                }
            }
        }
    };

    @Override
    protected void initView() {
        // Without parameters there is no peer to chat with, so the screen shows an error toast and
        // closes before any view or presenter is set up.
        if (chatParams == null) {
            ToastUtils.showToast("参数错误");
            finish();
            return;
        }


        // 设置下拉刷新
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);

        // 显示 RecyclerView
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        if (chatParams != null) {
            // May fetch a stored greeting message for this peer; see checkVipCustomer.
            checkVipCustomer(chatParams.userId);
        }

        if (chatParams != null) {
            if (BaseApplication.imClient != null) {
                // Tells the IM client which peer is open. onDestroy resets the value to 0.
                BaseApplication.imClient.setChattingUserId(chatParams.userId);
            }
            adapter = new ChatMessageAdapter(this, chatParams.avatar, getSupportFragmentManager());
            mRecyclerView.setAdapter(adapter);
            // The only place the presenter is created. The calls below and most event handlers use
            // it afterwards.
            presenter = new ChatInputPresenter(this,
                    chatParams.account,
                    chatParams.userId,
                    chatParams.nickName,
                    chatParams.avatar,
                    1);
            presenter.init();

            // 设置标题
            toolbarLayout.setTitle(chatParams.nickName);

            // The gift icon stays visible only when gifts are not hidden, the peer id is not
            // 10000, and the user is VIP, has the intercept switch closed, or is not male. For
            // example, a non-VIP male with the switch open loses the icon.
            if (UserPreference.isHideGift()) {
                iv_send_gifts.setVisibility(View.GONE);
            } else if ((UserPreference.isVip() || UserPreference.isCloseMsgInterceptSwitch() || !UserPreference.isMale())
                    && chatParams.userId != 10000) {
            } else {
                iv_send_gifts.setVisibility(View.GONE);
            }
        }


        if (chatParams != null) {
            // Passes the peer id as a string to the presenter. The MessageArrive handler repeats
            // this call after reloading messages.
            presenter.onInputChanged(String.valueOf(chatParams.userId));
            if (chatParams.userId == 10000) {
                // For peer 10000 the toolbar's right image, which opens the report/block menu, is
                // hidden.
                toolbarLayout.binding.rightImage.setVisibility(View.GONE);
            }
        }

        // Chooses between statusHandler message 1 (showIncomingPopup(true)) and message 2
        // (hidePopup) from DateUtils.isRecentYejiao().
        if (DateUtils.isRecentYejiao()) {
            statusHandler.sendEmptyMessage(1);
        } else if (!DateUtils.isRecentYejiao()) {
            statusHandler.sendEmptyMessage(2);
        }

        presenter.loadBlockStatus();

        //保存当前用户聊天的账号和状态
        saveChatState();

        if (!UserPreference.isAnchor())
            presenter.loadAuditStatus();
        if (UserPreference.isHideVideoBtn()) {
            chatIvVideo.setVisibility(View.GONE);
        }
        // Stores the open peer id. onDestroy sets it back to 0.
        UserPreference.saveChatId(chatParams.userId);
    }

    /**
     * 判断是否为vip客服
     *
     * @param userId
     */
    private void checkVipCustomer(long userId) {
        // Runs only when a VIP customer id is stored and equals this peer. For example, a stored
        // "123" matches userId 123, and only then is the server queried.
        String vipCustomerId = UserPreference.getVipCustomerId();
        if (TextUtils.isEmpty(vipCustomerId)) {
            return;
        }
        if (vipCustomerId.equals(String.valueOf(userId))) {
            ServerApi.getVipCustomer(new DataCallback<VipCustomerModel>() {
                @Override
                public void onResult(VipCustomerModel result, boolean success) {
                    Log.e("AAAA", "cdd");
                    // A missing result or message is ignored. A returned message goes to the
                    // presenter like a pushed one.
                    if (result != null && result.getMessage() != null) {
                        presenter.onNewMessage(result.getMessage());
                    }
                }

                @Override
                public void onStringResult(String result, boolean success) {

                }
            });
        }
    }

    /**
     * 保存当前聊天状态
     */
    private void saveChatState() {
        // Status 0 marks the chat screen as open. onDestroy writes 1.
        DataPreference.saveChatActivityAccount(chatParams.account);
        DataPreference.saveChatActivityStatus(0);

    }

    @Override
    protected void initData() {
        // 切换聊天输入状态
        mIvSwitch.setOnClickListener(this);

        // 发送文本消息
        mBtnSend.setOnClickListener(this);

        // 发送更多内容
        mIvMore.setOnClickListener(this);

        // 从图库中选择照片
        mTvAlbum.setOnClickListener(this);

        // 拍照并发送照片
        mTvCamera.setOnClickListener(this);

        // Tapping the root layout clears input focus.
        mRlRoot.setOnClickListener(this);

        btn_receive.setOnClickListener(this);

        iv_send_gifts.setOnClickListener(this);

        chatIvPhoto.setOnClickListener(this);
        chatIvPhone.setOnClickListener(this);
        chatIvText.setOnClickListener(this);
        chatIvVideo.setOnClickListener(this);

        // 下拉刷新监听
        mSwipeRefreshLayout.setDistanceToTriggerSync(250);
        // A pull asks the presenter to refresh later. The spinner is stopped by the presenter
        // through clearInput.
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshMessages2());

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read from the field itself, not from s. Any text shows an enabled
                // send button and hides the more icon. Empty text disables and greys the button
                // but leaves both visibilities as they were.
                if (mEtInput.getText().length() > 0) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.GONE);
                    mBtnSend.setEnabled(true);
                    mBtnSend.setTextColor(getResources().getColor(R.color.main_color));

                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_gray_border2));
                } else {
                    mBtnSend.setEnabled(false);
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_gray_border));

                    mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 录音发送
        mBtnVoiceSend.setOnTouchListener((v, event) -> onVoiceTouch(v, event));

        // 点击 RecyclerView 隐藏输入法
        mRecyclerView.setOnTouchListener((v, event) -> onRecyclerTouch(v, event));

        // Touching the input queues a delayed presenter message; see onInputTouch.
        mEtInput.setOnTouchListener((v, event) -> onInputTouch(v, event));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only when the first visible child's top is at or
                // below 0. A top of -40 after scrolling down disables it, so a downward drag
                // scrolls the list instead of refreshing. An empty list counts as 0 and keeps
                // refresh enabled.
                int topRowVerticalPosition = (mRecyclerView == null || mRecyclerView.getChildCount() == 0) ?
                        0 : mRecyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.NoOpButtonListener() {

            @Override
            public void onRightImageClick() {
                // Queries the block status for this peer before offering the report/block menu.
                showBlockMenu(String.valueOf(chatParams.userId));
            }
        });

        // Starts listening for new-message broadcasts. onDestroy unregisters the receiver.
        registerMessageReceiver();
    }

    /**
     * 刷新聊天记录
     */
    private void refreshMessages2() {
        presenter.refreshLater();
    }

    /**
     * 录音按钮按住以及手指上滑取消发送
     *
     * @param v
     * @param event
     * @return
     */
    private boolean onVoiceTouch(View v, MotionEvent event) {
        // Press starts recording, the level animation and the 666 tick. Release or cancel stops
        // all three. Moves stop the animation and pass the event to the presenter, which tracks
        // the finger position.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //ACTION_DOWN
                mBtnVoiceSend.setText(getString(R.string.chat_loose_to_end));
                presenter.startRecording();
                if (frameAnimation != null) {
                    frameAnimation.start();//显示声音动画
                }
                timerHandler.sendEmptyMessageDelayed(666, 1000);
                break;
            case MotionEvent.ACTION_UP:
                //ACTION_UP
                LogUtil.d(TAG, "松开时停止录音并发送");
                mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                presenter.stopRecording();
                if (frameAnimation != null && frameAnimation.isRunning()) {
                    frameAnimation.stop();//停止声音动画
                }
                timerHandler.removeMessages(666);
                break;
            case MotionEvent.ACTION_MOVE:
                //ACTION_MOVE
                if (frameAnimation != null && frameAnimation.isRunning()) {
                    frameAnimation.stop();//停止声音动画
                }
                presenter.onRecordTouch(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                //ACTION_CANCEL
                LogUtil.d(TAG, "取消停止录音并发送");
                mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                presenter.stopRecording();
                if (frameAnimation != null && frameAnimation.isRunning()) {
                    frameAnimation.stop();//停止声音动画
                }
                timerHandler.removeMessages(666);
                break;
        }

        // Returning true consumes the whole gesture, so the button keeps receiving MOVE and UP
        // after DOWN.
        return true;
    }

    private boolean onRecyclerTouch(View v, MotionEvent event) {
        // Runs on every touch type, so any touch on the list closes the keyboard.
        CommonUtils.hideKeyboard(this, mEtInput);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                //准备滑动，通知父控件不要拦截事件
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning false lets the RecyclerView still handle the touch and scroll normally.
        return false;
    }

    private boolean onInputTouch(View v, MotionEvent event) {
        // 延迟 250ms 把消息码 100 交给 presenter 处理
        showCountdown(250, 100);
        // Returning false lets the EditText still take focus and place the cursor.
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_root:
                mEtInput.clearFocus();
                break;

            // 切换输入状态
            case R.id.chat_switch:
                // Peer 10000 cannot switch to voice input. A toast is shown and nothing else
                // changes.
                if (chatParams.userId == 10000) {
                    Toast.makeText(this, getString(R.string.not_chat_kefu_voice), Toast.LENGTH_SHORT).show();
                    return;
                }
                mBtnSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
                mLlMore.setVisibility(View.GONE);

                CommonUtils.hideKeyboard(this, mEtInput);

                // The switch's selected state is the input mode: selected means voice, with the
                // hold-to-speak button in place of the text field.
                mIvSwitch.setSelected(!mIvSwitch.isSelected());

                if (mIvSwitch.isSelected()) {
                    mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                    mBtnVoiceSend.setVisibility(View.VISIBLE);
                    mEtInput.setVisibility(View.GONE);

                    mBtnSend.setEnabled(false);
                    mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                } else {
                    mBtnVoiceSend.setVisibility(View.GONE);
                    mEtInput.setVisibility(View.VISIBLE);

                    // Returning to text mode restores the send button state from whatever text the
                    // field still holds.
                    if (mEtInput.getText().length() > 0) {
                        mBtnSend.setEnabled(true);
                        mBtnSend.setTextColor(getResources().getColor(R.color.main_color));


                    } else {
                        mBtnSend.setEnabled(false);
                        mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                    }
                }
                break;

            // 发送消息
            case R.id.chat_send:
                // The presenter reads the text through getInputText and clears it through
                // refreshMessages.
                mBtnSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
                presenter.sendText();
                break;

            // 显示 更多面板
            case R.id.chat_more:
                CommonUtils.hideKeyboard(this, mEtInput);

                // The keyboard is hidden first in both branches. An open panel closes and returns
                // focus to the input.
                if (mLlMore.isShown()) {
                    mLlMore.setVisibility(View.GONE);
                    mEtInput.requestFocus();

                } else {
                    mEtInput.clearFocus();
                    // The panel appears 300 ms after the keyboard hide call instead of
                    // immediately.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mLlMore.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }
                break;

            // 从图库中选择照片
            case R.id.chat_album:
                mLlMore.setVisibility(View.GONE);
                presenter.pickImage(false);
                break;

            // 拍照并发送照片
            case R.id.chat_camera:
                mLlMore.setVisibility(View.GONE);
                presenter.pickImage(true);
                break;
            case R.id.chat_activity_btn_receive:
                // The same preference choice between the two VIP pages is used in showTitle.
                if (UserPreference.isShowNewVip()) {
                    ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                } else {
                    ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                }
                break;
            case R.id.chat_activity_iv_send_gifts:
                if (chatParams != null) {
                    // Only taps more than 1000 ms after the last accepted one open the gift
                    // dialog.
                    if (System.currentTimeMillis() - lastGiftClickTime > 1000) {
                        lastGiftClickTime = System.currentTimeMillis();
                        ChatDialogs.showGiftDialog(this, String.valueOf(chatParams.userId), chatParams.account, chatParams.avatar, chatParams.nickName, 0, false, 3);
                    }
                }
                break;

            // Both call icons close the more panel and let the presenter start the call.
            case R.id.chat_iv_phone:
                mLlMore.setVisibility(View.GONE);
                presenter.startVideoCall();
                break;
            case R.id.chat_iv_video:
                mLlMore.setVisibility(View.GONE);
                presenter.startVoiceCall();
                break;
            case R.id.chat_iv_text:
                mLlMore.setVisibility(View.GONE);
                break;
            case R.id.chat_iv_photo:
                mLlMore.setVisibility(View.GONE);
                presenter.pickImage(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListeners() {
        if (presenter != null) {
            // Loads messages with flag false. The broadcast receiver passes true for non-VIP
            // users.
            presenter.loadMessages(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the chatting peer in the IM client, closes any QA popup and resets the stored
        // chat id, undoing what initView set.
        if (BaseApplication.imClient != null) {
            BaseApplication.imClient.setChattingUserId(0L);
        }
        ChatDialogs.dismissQaPopup();
        UserPreference.saveChatId(0L);
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
            // The soft keyboard is hidden only when a receiver was registered, which happens in
            // initData.
            KeyboardUtils.hideSoftInput(this);
        }
        // Lets other screens recount unread messages now that this chat is closed.
        EventBus.getDefault().post(new RefreshUnreadMsgEvent());
        DataPreference.saveChatActivityStatus(1);
        if (presenter != null) {
            // Frees the presenter's audio resources. The presenter is null when initView exited
            // early.
            presenter.releaseAudio();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected boolean useLoadingOverlay() {
        return false;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void notify(String content) {
        SnackbarUtils.showSnackbar(mRlRoot, content);
    }

    /**
     * Shows the centred recording popup. The position selects its state: 0 hides both containers,
     * 1 shows the recording container and 2 shows the cancel container. Any other value leaves
     * them as they were.
     */
    @Override
    public void scrollToPosition(int position) {
        // The popup and its level animation are built once and reused on later calls.
        if (recordPopup == null) {
            View bodyView = LayoutInflater.from(context).inflate(R.layout.popup_chat_record, null);
            recordPopup = new PopupWindow(bodyView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A transparent background drawable is set on the popup.
            recordPopup.setBackgroundDrawable(new ColorDrawable(0));
            if (recordPopup != null) {
                initVoiceAnimation((ImageView) recordPopup.getContentView().findViewById(R.id.popup_record_iv_duration));
            }
        }

        View contentView = recordPopup.getContentView();
        if (contentView != null) {
            LinearLayout llContainer = (LinearLayout) contentView.findViewById(R.id.popup_recording_container);
            LinearLayout llContainerCancle = (LinearLayout) contentView.findViewById(R.id.popup_recording_container_cancle);
            switch (position) {
                case 0:
                    llContainer.setVisibility(View.GONE);
                    llContainerCancle.setVisibility(View.GONE);
                    break;
                case 1:
                    llContainer.setVisibility(View.VISIBLE);
                    llContainerCancle.setVisibility(View.GONE);
                    break;
                case 2:
                    llContainer.setVisibility(View.GONE);
                    llContainerCancle.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Shown again on each call, so state changes during one recording reuse the same window.
        recordPopup.showAtLocation(mRlRoot, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismissRecordPopup() {
        if (recordPopup != null && recordPopup.isShowing()) {
            recordPopup.dismiss();
        }
    }

    @Override
    public String getInputText() {
        return mEtInput.getText().toString();
    }

    /**
     * Clears the input field. The presenter calls this after sending text.
     */
    @Override
    public void refreshMessages() {
        mEtInput.setText("");
    }

    /**
     * Stops the pull-to-refresh spinner if it is running.
     */
    @Override
    public void clearInput() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Hides the more panel and scrolls to the last item. With an empty adapter the index passed is
     * -1.
     */
    @Override
    public void showMore() {
        mLlMore.setVisibility(View.GONE);
        layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public ChatMessageAdapter getAdapter() {
        return adapter;
    }

    /**
     * Queues the code on timerHandler after the delay. For example, (250, 100) delivers code 100
     * to presenter.handleMessage 250 ms later. Code 666 would start the self-repeating tick
     * instead.
     */
    @Override
    public void showCountdown(long time, int takePhoto) {
        timerHandler.sendEmptyMessageDelayed(takePhoto, time);
    }


    /**
     * Queues a presenter-built message on timerHandler, which hands it back to the presenter on
     * the main thread.
     */
    @Override
    public void handleMessage2(Message msg) {
        timerHandler.sendMessage(msg);
    }


    @Override
    public void showToast(String tip) {
        ToastUtils.showToast(tip);
    }

    @Subscribe
    public void onEvent(SeeDetailEvent mEvent) {
        // Opens the peer's profile, except for peer 10000.
        if (chatParams != null && chatParams.userId != 10000) {
            ActivityJumper.getInstance().startActivityWithData(context, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(chatParams.userId)));
        }
    }

    /**
     * Toggles the bottom area. false shows the input bar and hides both QA buttons. true acts only
     * for a non-VIP, non-anchor user, peer not 10000, with the intercept switch open. It then
     * shows the receive button without the input bar, or, when this peer is marked QA-interrupted,
     * the interrupt button together with the input bar.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            btn_receive.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            btn_qa_interrupt.setVisibility(View.GONE);
        } else {
            if (!UserPreference.isVip() && !UserPreference.isAnchor() && chatParams.userId != 10000 && !UserPreference.isCloseMsgInterceptSwitch()) {
                if (!UserPreference.isQAInterrupt(String.valueOf(chatParams.userId))) {
                    if (UserPreference.isCloseMsgInterceptSwitch()) {
                        btn_receive.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        btn_qa_interrupt.setVisibility(View.GONE);
                        LogUtil.d(TAG, "qa拦截隐藏=isGoneButton");
                    } else {
                        btn_receive.setVisibility(View.VISIBLE);
                        ll_bottom.setVisibility(View.GONE);
                        btn_qa_interrupt.setVisibility(View.GONE);
                        LogUtil.d(TAG, "qa拦截隐藏=isGoneButton");
                    }
                } else {
                    btn_receive.setVisibility(View.GONE);
                    btn_qa_interrupt.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    LogUtil.d(TAG, "qa拦截显示=isGoneButton");
                }
            }
        }
    }

    @Override
    public void scrollToBottom() {
        // The same choice as the inner branch of setRefreshing, but without the VIP, anchor, peer
        // and switch checks.
        if (!UserPreference.isQAInterrupt(String.valueOf(chatParams.userId))) {
            btn_receive.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            btn_qa_interrupt.setVisibility(View.GONE);
            LogUtil.d(TAG, "qa拦截隐藏=isGoneButton");
        } else {
            btn_receive.setVisibility(View.GONE);
            btn_qa_interrupt.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            LogUtil.d(TAG, "qa拦截显示=isGoneButton");
        }
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
    }

    private void registerMessageReceiver() {
        messageReceiver = new BaseChatMessageReceiver() {
            @Override
            public void onReceiveNewMessage(String uid) {
                LogUtil.d(TAG, "消息更新fromUid=" + uid + "---chatParams.userId=" + chatParams.userId);
                // A broadcast for another peer is ignored. For example, uid "42" reloads only when
                // chatParams.userId is 42. Non-VIP users reload with flag true, VIP users with
                // false.
                if (uid.equals(String.valueOf(chatParams.userId))) {
                    if (!UserPreference.isVip()) {
                        presenter.loadMessages(true);
                    } else {
                        presenter.loadMessages(false);
                    }
                }
            }
        };
        // Only broadcasts with this action string reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("im.room.intent.ReceiveNewMessage"));
    }

    @Override
    public void showRecordState(boolean flag, String message) {

    }

    @Override
    public void showTitle(String title) {
        // Shows the text in a two-button dialog whose confirm button opens the VIP purchase page.
        // Cancel does nothing.
        DoubleBtnDialogs.showDoubleBtnDialog(getSupportFragmentManager(), null, title, context.getString(R.string.go_pay), null, true, new DoubleBtnListener() {
            @Override
            public void onConfirm(View view) {
                if (UserPreference.isShowNewVip()) {
                    ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                } else {
                    ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                }
            }

            @Override
            public void onCancel(View view) {

            }
        });
    }

    @Override
    public void notifyItemRange(int status, int delayMillisTime) {
        if (status == 2) {
            // Status 2 shows the "speaking" title and any other status shows "typing". The title
            // reverts to the nickname after delayMillisTime ms.
            toolbarLayout.setTitle("对方正在讲话...");
        } else {
            toolbarLayout.setTitle("对方正在输入...");
        }
        new Handler().postDelayed(() -> resetTitle(), delayMillisTime);
    }

    private void resetTitle() {
        toolbarLayout.setTitle(chatParams.nickName);
    }

    @Subscribe
    public void onEvent(MessageArrive mEvent) {
        // The event's message text is compared with the peer id. On a match, messages are reloaded
        // and the presenter's onInputChanged is called again.
        if (mEvent.getMessage().equals(String.valueOf(chatParams.userId))) {
            presenter.loadMessages(false);
            presenter.onInputChanged(String.valueOf(chatParams.userId));
        }
    }

    @Subscribe
    public void onEvent(ChatQAInterruptEvent chatQAInterruptEvent) {
        if (chatQAInterruptEvent != null) {
            String userId = chatQAInterruptEvent.getText();
            // The id stored as interrupted is the one from the event, not necessarily this chat's
            // peer, while the buttons on this screen change either way. VIP users, anchors and
            // users with the intercept switch closed are unaffected.
            if (!TextUtils.isEmpty(userId) && !UserPreference.isAnchor() && !UserPreference.isVip() && !UserPreference.isCloseMsgInterceptSwitch()) {
                btn_qa_interrupt.setVisibility(View.VISIBLE);
                btn_receive.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                UserPreference.setQAInterrupt(userId, true);
                LogUtil.d(TAG, "qa拦截显示=--UserPreference.isQAInterrupt" + UserPreference.isQAInterrupt(String.valueOf(chatParams.userId)) + "--guid=" + userId);
            }
        }
    }

    @Subscribe
    public void onEvent(UpdateChatDataEvent updateChatDataEvent) {
        // Needs non-empty data and chat parameters before forwarding the data to the presenter.
        if (updateChatDataEvent != null && !TextUtils.isEmpty(updateChatDataEvent.getData()) && chatParams != null) {
            presenter.onRefreshSignal(updateChatDataEvent.getData());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatParams != null) {
            // The intercept state is refreshed on every resume, for example after returning from a
            // payment page.
            presenter.refreshIntercept(chatParams.userId);
        }
        if (!UserPreference.isVip()) {
            // VIP info is reloaded only while the user is not VIP.
            presenter.loadVipInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the main screen is not in the activity stack, going back navigates home instead of
        // leaving the app empty.
        if (!ActivityStackUtil.hasActivity(MainNewActivity.class)) {
            Navigator.navigateToHome();
        } else {
            finish();
        }
    }

    /**
     * Makes the QA receive popup show only for the first QAEvent while this screen lives. The flag
     * is never set back to true.
     */
    private boolean firstQAEvent = true;

    @Subscribe
    public void onEvent(QAEvent mEvent) {
        if (!isFinishing()) {
            if (firstQAEvent) {
                firstQAEvent = false;
                ChatDialogs.showQaReceivePopup(this, mEvent.getQaMessage(), mEvent.getUserAccount(), mEvent.getGuid(), chatParams.avatar, chatParams.nickName, mEvent.getQaMsg(),
                        view);
            }
        }
    }

    @Subscribe
    public void onEvent(NettyMessage mEvent) {
        // Netty messages always map to statusHandler code 1, which shows the incoming popup on the
        // main thread.
        Message msg = Message.obtain();
        msg.obj = mEvent;
        msg.what = 1;
        statusHandler.sendMessage(msg);
    }

    @Override
    protected void hidePopup() {
        super.hidePopup();
    }

    @Override
    protected void showIncomingPopup(boolean isMain) {
        super.showIncomingPopup(isMain);
    }

    /**
     * Code 1 shows the incoming popup and code 2 hides it. Other codes are ignored.
     */
    private Handler statusHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showIncomingPopup(true);
                    break;
                case 2:
                    hidePopup();
                    break;
            }
        }
    };

    @Subscribe
    public void onEvent(CustomCmd mEvent) {
        if (mEvent != null) {
            Message message = new Message();
            message.obj = mEvent;
            commandHandler.sendMessage(message);
        }
    }

    /**
     * Turns a custom command from this peer's account into a temporary title. The cast assumes
     * every message on this handler carries a CustomCmd, which only onEvent(CustomCmd) posts.
     */
    @SuppressLint("HandlerLeak")
    private Handler commandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomCmd cmd = (CustomCmd) msg.obj;
            if (cmd.getSendUserAccount().equals(chatParams.account)) {
                // The revert delay is random in [500, 2999] ms: nextInt(2500) gives 0..2499, plus
                // 500.
                int time = new Random().nextInt(2500) + 500;
                // Type 2 shows the "speaking" title and any other type shows "typing", as in
                // notifyItemRange.
                if (cmd.getType() == 2) {
                    toolbarLayout.setTitle("对方正在讲话...");
                } else {
                    toolbarLayout.setTitle("对方正在输入...");
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toolbarLayout.setTitle(chatParams.nickName);
                    }
                }, time);
            }
        }
    };

    @Subscribe
    public void onEvent(PaySuccessEvent paySuccessEvent) {
        payHandler.sendEmptyMessage(1);
    }

    /**
     * After a payment the receive button is hidden and the input bar shown, whatever the message
     * code.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            btn_receive.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views annotated with @BindView are assigned here, after super.onCreate returns.
        ButterKnife.bind(this);
    }


    /**
     * 屏蔽逻辑
     * 0 - 未屏蔽
     * 1 - 已屏蔽
     *
     * @param target
     */
    private void showBlockMenu(String target) {
        // A non-cancelable loading dialog blocks the screen until the block-status request
        // answers.
        showLoading();
        ServerApi.isBlocked(target, new DataCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean result, boolean success) {
                dismissLoading();
                // isBlock 0 offers block and any other value offers unblock. A null result only
                // dismisses the loading dialog and shows no menu.
                if (result != null) {
                    String[] items = new String[]{"举报", result.getIsBlock() == 0 ? "拉黑" : "取消拉黑"};
                    showActionDialog(items, target);
                }
            }

            @Override
            public void onStringResult(String result, boolean success) {
                // When only a string result arrives, the menu falls back to report plus block.
                dismissLoading();
                String[] items = new String[]{"举报", "拉黑"};
                showActionDialog(items, target);
            }
        });

    }

    private void showActionDialog(String[] items, String target) {
        DialogHelper.showItemsNoTitle(this, items, (dialog, which) -> {
            // Item 0 opens the report screen for the target.
            if (which == 0) {
                ActivityJumper.getInstance().startActivityWithData(this, ReportActivity.class, new ReportParcelable(target));
            } else {
                // The label of the second item decides the request. When it equals the block
                // string resource, the block request is sent; otherwise the unblock request is
                // sent. Both callbacks ignore the server's answer.
                if (items[1].equals(getString(R.string.block))) {
                    ToastUtils.showToast(getString(R.string.block_success));
                    ServerApi.blockUser(target, new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean success) {

                        }

                        @Override
                        public void onStringResult(String result, boolean success) {

                        }
                    });
                    dialog.dismiss();
                } else {
                    ToastUtils.showToast(R.string.block_cancel_success);
                    dialog.dismiss();
                    ServerApi.unblockUser(target, new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean success) {

                        }

                        @Override
                        public void onStringResult(String result, boolean success) {

                        }
                    });
                }
            }
        });
    }

    private void showLoading() {
        // Keeps the dialog so dismissLoading can close it.
        loadingDialog = DialogLoading.create(this)
                .setCancelableFlag(false).showDialog();
    }

    private void dismissLoading() {
        // Clearing the field after dismissing makes a second call do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void initVoiceAnimation(ImageView imageView) {
        // Called once, when the record popup is first built. Until then frameAnimation is null,
        // which is why onVoiceTouch checks it before start and stop.
        List<Drawable> lists = new ArrayList<>();
        lists.add(getResources().getDrawable(R.drawable.msg_record_voice_1));
        lists.add(getResources().getDrawable(R.drawable.msg_record_voice_2));
        lists.add(getResources().getDrawable(R.drawable.msg_record_voice_3));
        lists.add(getResources().getDrawable(R.drawable.msg_record_voice_4));
        frameAnimation = ListUtils.createAnimationDrawable(lists, true, 150);
        imageView.setImageDrawable(frameAnimation);
    }
}
