/*
 * Runs one call screen. initView reads the routed call parameters, fills the header and balance,
 * creates a VideoChatPresenter and joins its channel. Clicks and EventBus events are then
 * forwarded to that presenter. The presenter drives the screen back through the
 * VideoContract.InviteView methods: it takes the local and remote frames, adds chat messages,
 * shows notices and asks the screen to close. timerHandler holds the shared timing state, where
 * message 0 ticks every second and message 1 ends the call. The channelClosed flag makes the leave
 * sequence run once, whether it starts from that message or from onDestroy.
 */
package cool.qmuh.kbj.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityStackUtil;
import com.online.library.util.SnackbarUtils;
import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams;
import cool.chat.ui.video.presenter.VideoChatPresenter;
import cool.dating.common.ChatDialogs;
import cool.dating.common.AgoraManager;
import cool.dating.common.CommonUtils;
import cool.dating.common.RingtonePlayer;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.qmuh.kbj.data.model.VideoMsg;
import cool.qmuh.kbj.data.preference.AnchorPreference;
import cool.qmuh.kbj.data.preference.BeanPreference;
import cool.qmuh.kbj.data.preference.DataPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.AgoraEvent;
import cool.qmuh.kbj.event.AgoraMediaEvent;
import cool.qmuh.kbj.ui.video.contract.VideoContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen is reachable under the path /chat/video, and videoChatParams is filled from the
 * intent extra of the same name.
 */
@Route(path = "/chat/video")
public class VideoActivity extends BaseFragmentActivity implements View.OnClickListener, VideoContract.InviteView {
    @BindView(R.id.video_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.video_local)
    FrameLayout mFlLocal;
    @BindView(R.id.video_remote)
    FrameLayout mFlRemote;
    @BindView(R.id.video_report)
    ImageView mIvReport;
    @BindView(R.id.video_switch)
    ImageView mIvSwitch;
    @BindView(R.id.video_exit)
    ImageView mIvExit;
    @BindView(R.id.video_time)
    TextView mTvTime;
    @BindView(R.id.video_balance)
    TextView mTvBalance;
    @BindView(R.id.video_chat_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.video_input)
    EditText mEtInput;
    @BindView(R.id.video_send)
    Button mBtnSend;
    @BindView(R.id.video_chat_iv_msg)
    ImageView iv_msg;
    @BindView(R.id.video_rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.video_chat_iv_vioce)
    ImageView iv_vioce;


    @BindView(R.id.video_activity_avatar_big)
    ImageView iv_avatar_big;
    @BindView(R.id.video_activity_invite_mask)
    View viewmask;
    @BindView(R.id.video_chat_iv_gift)
    ImageView iv_gift;
    /**
     * Holds the call's channel, peer identity, type, price and whether this side was invited.
     * Every later step reads it, and initView ends the screen early when it is null.
     */
    @Autowired
    RouteParams.VideoChatParams videoChatParams;

    @BindView(R.id.video_chat_tv_msg)
    TextView videoChatTvMsg;
    @BindView(R.id.video_chat_ll_msg)
    LinearLayout videoChatLlMsg;
    @BindView(R.id.video_user_avatar)
    ImageView videoUserAvatar;
    @BindView(R.id.video_user_nickname)
    TextView videoUserNickname;
    @BindView(R.id.video_user_info)
    LinearLayout videoUserInfo;
    /**
     * Created in initView with the call parameters. Every click, event and timer step after that
     * goes through it.
     */
    private VideoChatPresenter chatPresenter;
    private VideoMessageAdapter msgAdapter;
    /**
     * Tracks whether the microphone is live, so that each tap on the voice button flips between
     * mute and unmute.
     */
    private boolean voiceOn=true;

    /**
     * Seconds counted by timer message 0. A value of 120 marks the second full minute and triggers
     * a price step.
     */
    private int durationSeconds;

    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void initView() {
        // Must run before videoChatParams is read. When injection leaves it null, the screen shows
        // a toast and finishes without creating the presenter.
        Navigator.inject(this);
        if (videoChatParams == null) {
            ToastUtils.showToast("参数错误！");
            finish();
            return;
        }
        CommonUtils.stopInviteMusic();

        if (UserPreference.isHideGift()){
            iv_gift.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(videoChatParams.imageUrl)) {
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                    .url(videoChatParams.imageUrl)
                    .transform(new CropCircleTransformation(context))
                    .placeHolder(CommonUtils.randomCircleIcon())
                    .error(CommonUtils.randomCircleIcon())
                    .imageView(videoUserAvatar)
                    .build());
        }
        videoUserNickname.setText(videoChatParams.nickname);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        msgAdapter = new VideoMessageAdapter(this, R.layout.item_video_msg_list);
        mRecyclerView.setAdapter(msgAdapter);
        // An anchor sees their income string as the balance, and any other user sees their bean
        // count. The minute tick updates the same view.
        if (UserPreference.isAnchor()) {
            mTvBalance.setText(AnchorPreference.getIncome());
        } else {
            mTvBalance.setText(String.valueOf(BeanPreference.getBeanCount()));
        }

        // The guid is passed as a string, while the other parameters go through unchanged.
        // isInvited later decides whether this side sends the call status when the call ends.
        chatPresenter = new VideoChatPresenter(this,
                videoChatParams.channelId,
                videoChatParams.nickname,
                videoChatParams.imageUrl,
                String.valueOf(videoChatParams.guid),
                videoChatParams.account,
                videoChatParams.type,
                videoChatParams.isInvited);

        // Joining starts the call. Timing begins only when the presenter calls clearVideoView,
        // which posts the first tick.
        chatPresenter.joinChannel();
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
          powerManager = (PowerManager) getSystemService(POWER_SERVICE);
          // Only created here. onResume acquires it and onPause releases it, so the screen stays
          // on only while visible.
          wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        // With type 1, both video frames are hidden and the peer's large photo is shown over the
        // mask instead.
        if (videoChatParams.type == 1) {
            mFlRemote.setVisibility(View.GONE);
            mFlLocal.setVisibility(View.GONE);
            viewmask.setVisibility(View.VISIBLE);
            iv_avatar_big.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                    .url(videoChatParams.imageUrl)
                    .placeHolder(CommonUtils.randomPhotoIcon())
                    .error(CommonUtils.randomPhotoIcon())
                    .imageView(iv_avatar_big)
                    .build());
        }
        // Closes any open VideoInviteActivity2 and stops the ringtone, because this screen takes
        // over once the call is joined.
        ActivityStackUtil.finishActivity(VideoInviteActivity2.class);
        RingtonePlayer.getInstance().stop();

        // Resets the stored gift content to "0" at call start. addMessage resets it the same way
        // after each message.
        UserPreference.saveGiftsContent("0");

    }

    @Override
    protected void bindListeners() {
        mIvReport.setOnClickListener(this);
        mIvSwitch.setOnClickListener(this);
        mIvExit.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        videoChatLlMsg.setOnClickListener(this);
        mRlRoot.setOnClickListener(this);
        iv_vioce.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_switch:
                // The switch button makes the presenter leave the channel.
                chatPresenter.leaveChannel();
                break;
            case R.id.video_send:
                chatPresenter.sendChatMessage(videoChatParams.account);
                break;
            // Asks the presenter to finish the call, then posts message 1 after 4000 ms. That
            // message sends the status, opens the chat page and closes this screen, unless
            // onDestroy has already run the sequence.
            case R.id.video_exit:
                chatPresenter.finishCall();
                timerHandler.sendEmptyMessageDelayed(1,4000);
                break;
            // Opens the text input bar and hides the message and voice buttons while typing. A tap
            // on the root view reverses this.
            case R.id.video_chat_ll_msg: {
                rl_bottom.setVisibility(View.VISIBLE);
                videoChatLlMsg.setVisibility(View.GONE);
                iv_vioce.setVisibility(View.GONE);
            }
            break;
            // A tap on the background hides the keyboard and input bar and brings back the message
            // and voice buttons.
            case R.id.video_root: {
                videoChatLlMsg.setVisibility(View.VISIBLE);
                iv_vioce.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(mRlRoot.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                rl_bottom.setVisibility(View.GONE);
            }
            break;
            case R.id.video_chat_iv_vioce:{
                // Tapping mutes the microphone when voiceOn is true and unmutes it otherwise. The
                // icon follows the state.
                if (voiceOn){
                    AgoraManager.getInstance().muteAudio();
                    voiceOn = false;
                    iv_vioce.setImageResource(R.drawable.vioce_close);
                    }else if (!voiceOn){
                        AgoraManager.getInstance().unmuteAudio();
                        voiceOn = true;
                        iv_vioce.setImageResource(R.drawable.vioce_open);
                    }
                }
            break;
            case R.id.video_chat_iv_gift:{
                ChatDialogs.showGiftDialog(this, String.valueOf(videoChatParams.guid), videoChatParams.account, videoChatParams.imageUrl, videoChatParams.nickname, 0, true, 4);
            }
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Back is ignored, so a call can only be left through the exit button, a network loss or a
     * close from the presenter.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void setupData(Parcelable savedInstanceState) {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    /**
     * When the network drops, the channel is logged for the peer's guid and the presenter is asked
     * to finish the call.
     */
    @Override
    protected void onNetDisconnected() {
        AgoraManager.uploadLog("leaveChannel==客户端判断网络出现问题主动挂断:Channel=" + videoChatParams.channelId, videoChatParams.guid + "");
        chatPresenter.finishCall();

    }

    /**
     * Set in initView. The input manager is used to hide the keyboard on a background tap, and the
     * wake lock is held between onResume and onPause.
     */
    InputMethodManager inputMethodManager;
    PowerManager.WakeLock wakeLock = null;
    PowerManager powerManager = null;

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Set to true by whichever runs the leave sequence first, onDestroy or message 1, so the
     * status send and the chat navigation happen once.
     */
    private boolean channelClosed = false;

    /**
     * Runs the leave sequence only if message 1 has not already done so and parameters exist. A
     * screen that finished early for null parameters skips it. Pending timer messages are removed
     * so no tick or close fires after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (!channelClosed && videoChatParams != null) {
            AgoraManager.uploadLog("onDestroy==VideoActivity页面杀死:Channel=" + videoChatParams.channelId, videoChatParams.guid + "");
            channelClosed = true;
            if (!videoChatParams.isInvited) {
                chatPresenter.sendCallStatus();
            }
            Navigator.navigateToChat(new RouteParams.ChatParams(
                    videoChatParams.guid,
                    videoChatParams.account,
                    videoChatParams.nickname,
                    videoChatParams.imageUrl));
            if (null != timerHandler) {
                timerHandler.removeMessages(0);
                timerHandler.removeMessages(1);
            }
        }
        super.onDestroy();
    }

    // 0: one-second call timer tick, 1: close the call and go to the chat page
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Each tick adds one second and rewrites the duration text using the
                    // presenter's formatting of the total seconds.
                    durationSeconds++;
                    mTvTime.setText(getString(R.string.duration) + chatPresenter.getTextFor(durationSeconds));
                    // settle the price once per full minute
                    if (durationSeconds % 60 == 0) {
                        // The anchor gains price and a non-anchor loses price. For example, income
                        // "120" and price "2.5" gives (int) 122.5 = 122. A bean count of 100 and
                        // price "30" gives 70, and price "2.5" gives (int) 97.5 = 97. An empty
                        // price skips the change.
                        if (UserPreference.isAnchor()) {
                            if (!TextUtils.isEmpty(videoChatParams.hostPrice)) {
                                AnchorPreference.setIncome((int) (Float.parseFloat(AnchorPreference.getIncome()) + Float.parseFloat(videoChatParams.hostPrice)));
                                mTvBalance.setText(AnchorPreference.getIncome());
                            }
                        } else {
                            if (!TextUtils.isEmpty(videoChatParams.hostPrice)) {
                                BeanPreference.setBeanCount((int) (BeanPreference.getBeanCount() - Float.parseFloat(videoChatParams.hostPrice)));
                                mTvBalance.setText(String.valueOf(BeanPreference.getBeanCount()));
                            }
                        }
                    }
                    // Re-posts itself, so the timer keeps running once started. It stops only when
                    // onDestroy or message 1 removes message 0.
                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    // Sends the call status unless this side was invited, opens the chat page with
                    // the peer's guid, account, nickname and image, and stops both timers.
                    if (!channelClosed) {
                        channelClosed = true;
                        if (!videoChatParams.isInvited) {
                            chatPresenter.sendCallStatus();
                        }
                        Navigator.navigateToChat(new RouteParams.ChatParams(
                                videoChatParams.guid,
                                videoChatParams.account,
                                videoChatParams.nickname,
                                videoChatParams.imageUrl));
                        if (null != timerHandler) {
                            timerHandler.removeMessages(0);
                            timerHandler.removeMessages(1);
                        }
                        // Finishing triggers onDestroy, which skips the sequence because
                        // channelClosed is already true.
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void notify(String content) {
        SnackbarUtils.showSnackbar(mRlRoot, content);
    }

    @Override
    public void scrollChatToBottom() {

    }

    @Override
    public void closeCall() {
        finish();
    }

    /**
     * Converts the presenter's seconds to milliseconds, so 3 becomes 3000 ms. The runnable runs on
     * the same handler as the timer.
     */
    @Override
    public void runDelayed(Runnable runnable, int secondsDelay) {
        timerHandler.postDelayed(runnable, secondsDelay * 1000);
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
    }

    @Override
    public FrameLayout getLocalContainer() {
        return mFlLocal;
    }


    @Override
    public FrameLayout getRemoteContainer() {
        return mFlRemote;
    }

    /**
     * Starts the call timer by posting the first tick one second later. From then on the tick
     * keeps itself going.
     */
    @Override
    public void clearVideoView() {
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public String getInputText() {
        return mEtInput.getText().toString();
    }

    /**
     * Returns the presenter's formatted text for the current duration in seconds.
     */
    @Override
    public String getPeerName() {
        return chatPresenter.getTextFor(durationSeconds);
    }

    @Override
    public void clearInput() {
        mEtInput.setText("");
    }

    /**
     * Wraps the single message in a list for the adapter, then scrolls to the last index. With 5
     * messages it scrolls to position 4.
     */
    @Override
    public void addMessage(VideoMsg chatMsg) {
        List<VideoMsg> msgList = new ArrayList<>();
        msgList.add(chatMsg);
        msgAdapter.appendToList(msgList);
        mRecyclerView.scrollToPosition(msgAdapter.getAdapterDataList().size() - 1);
        UserPreference.saveGiftsContent("0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgoraMediaEvent event) {
        chatPresenter.onMediaEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgoraEvent event) {
        chatPresenter.onAgoraEvent(event);
    }

    /**
     * Holds the wake lock and turns on the presenter's reminders only while the screen is in
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        chatPresenter.setRemindEnabled(true);
    }

    /**
     * Releases the lock taken in onResume, turns reminders off and records in DataPreference that
     * the video screen is no longer seen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
        chatPresenter.setRemindEnabled(false);
        DataPreference.saveNoSeeVideo(true);
    }
}
