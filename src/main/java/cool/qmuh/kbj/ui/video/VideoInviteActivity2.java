/*
 * Incoming video-invite screen: it shows the caller's avatar, name and a prompt, then lets the
 * user reject, accept or, after a countdown, cancel the call. Parameters arrive through route
 * injection or through a VideoInviteParcelable in setupData. initView then picks group mode
 * (reject and accept buttons, a still image and a looping muted video) or one-to-one mode (a
 * camera surface and a cancel button that only works after a countdown). The handler field drives
 * the countdown, the 30-second auto close for non-VIP users and the busy toast. Event-bus
 * callbacks react to the call being connected, taken by someone else or withdrawn by the caller,
 * and each ends in navigation and finish.
 */
package cool.qmuh.kbj.ui.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.dating.common.AgoraManager;
import cool.dating.common.CommonUtils;
import cool.dating.common.InvitePurchaseHelper;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.InviteEvent2;
import cool.qmuh.kbj.data.model.VideoStop;
import cool.qmuh.kbj.data.preference.DataPreference;
import cool.qmuh.kbj.data.preference.SaveVideoInvitePreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.AgoraEvent;
import cool.qmuh.kbj.event.VideoInviteFinishEvent;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams;
import cool.qmuh.kbj.parcelable.VideoInviteParcelable;
import cool.qmuh.kbj.ui.video.contract.PreviewContract;
import cool.chat.ui.video.presenter.VideoInvitePresenter;
import cool.qmuh.kbj.view.CustomVideoPlayer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the router path /chat/video_invite2; the activity is also the click listener for
 * its buttons and the view side of the preview contract, whose preview hooks return null or do
 * nothing.
 */
@Route(path = "/chat/video_invite2")
public class VideoInviteActivity2 extends BaseFragmentActivity implements View.OnClickListener, PreviewContract.PreviewView {
    @BindView(R.id.video_invite_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.video_invite_nickname)
    TextView mTvNickname;

    @BindView(R.id.video_invite_tip)
    TextView mTvVideoTip;
    @BindView(R.id.video_cancel)
    TextView mTvVideoCancel;
    @BindView(R.id.video_reject)
    TextView mTvVideoReject;
    @BindView(R.id.video_accept)
    TextView mTvVideoAccept;
    @BindView(R.id.video_invite_avatar_big)
    ImageView mIvAvatarBig;
    @BindView(R.id.video_invite_mask)
    View mMaskView;
    @BindView(R.id.video_invite_preview)
    SurfaceView mSurfaceView;
    @BindView(R.id.video_player)
    CustomVideoPlayer videoPlayer;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    /**
     * Time of the last accepted tap; reject, accept, cancel and the delayed runnable of the busy
     * event share this one 1000 ms debounce window.
     */
    private long lastClickTime = 0;
    private boolean isPending = true;

    /**
     * Channel name passed to cancel, pay and Agora calls; initView builds it differently for each
     * mode.
     */
    private String chatId;
    /**
     * Seconds left before the cancel row responds; message 6 counts it down, and onClick ignores
     * the row until the value drops below 1.
     */
    private int cancelCountdown = 10;
    /**
     * Invite data filled by route injection or rebuilt from a parcelable in setupData; initView
     * closes the screen when it is still null.
     */
    @Autowired
    RouteParams.VideoInviteParams params;

    private boolean isHandled = false;

    /**
     * Message 4 stops the ringtone and closes the screen, 5 shows the busy toast and 6 runs one
     * countdown tick; the handler is bound to the thread that builds the activity, so messages
     * sent from elsewhere run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (isPending) {

                    }
                    break;
                case 3:
                    if (isHandled) {

                    }
                    break;
                case 4:
                    if (isHandled) {

                    }
                    CommonUtils.stopInviteMusic();
                    finish();
                    break;
                case 5:
                    ToastUtils.showToast("对方正在通话中，请稍等");
                    break;
                case 6://取消按钮的倒计时
                    // Each tick lowers the count, shows it and re-posts itself a second later;
                    // starting from 10, the tenth tick shows 0s and the eleventh swaps in the
                    // active cancel icon and hides the number, about 11 seconds after the first
                    // post.
                    if (cancelCountdown < 1) {
                        ivCancel.setImageResource(R.drawable.ic_video_negative);
                        tvCancelTime.setVisibility(View.GONE);
                    } else {
                        cancelCountdown--;
                        tvCancelTime.setText(cancelCountdown + "s");
                        handler.sendEmptyMessageDelayed(6, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void addWindowFlags() {
        super.addWindowFlags();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void setupData(Parcelable parcelable) {
        // Navigator.inject runs first, so a non-null parcelable below replaces whatever params it
        // left.
        Navigator.inject(this);
        if (parcelable == null)
            return;
        VideoInviteParcelable invite = (VideoInviteParcelable) parcelable;
        params = new RouteParams.VideoInviteParams(invite.channelId, true, invite.uId, invite.account, invite.nickname, invite.avatarUrl, invite.type, 0, invite.videoUrl, invite.msgContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_invite;
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected void initView() {
        // Without params nothing can be shown or called, so the screen closes before any view is
        // touched.
        if (params == null) {
            ToastUtils.showToast("参数错误！");
            finish();
            return;
        }
        // params.country serves as the image URL here and in the group preview; a random circular
        // icon covers both loading and failure.
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().url(params.country).transform(new CropCircleTransformation(context))
                .placeHolder(CommonUtils.randomCircleIcon()).error(CommonUtils.randomCircleIcon()).imageView(mIvAvatar).build());
        mTvNickname.setText(params.account);
        // Level 1 selects the second set of prompt strings, and isGroup chooses between the
        // invited and the invite wording within each set.
        if (params.level == 1) {
            mTvVideoTip.setText(getString(params.isGroup ? R.string.video_invited2 : R.string.video_invite2));
        } else {
            mTvVideoTip.setText(getString(params.isGroup ? R.string.video_invited : R.string.video_invite));
        }
        // Group invites show reject and accept and hide the cancel row; one-to-one invites show
        // only the cancel row.
        llCancel.setVisibility(params.isGroup ? View.GONE : View.VISIBLE);
        mTvVideoReject.setVisibility(params.isGroup ? View.VISIBLE : View.GONE);
        mTvVideoAccept.setVisibility(params.isGroup ? View.VISIBLE : View.GONE);

        if (params.isGroup) {//预览图用一张图片代替，并且同时播放视频
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().url(params.country)
                    .placeHolder(CommonUtils.randomPhotoIcon())
                    .error(CommonUtils.randomPhotoIcon()).imageView(mIvAvatarBig).build());
            mIvAvatarBig.setVisibility(View.VISIBLE);
            mMaskView.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
            // Group mode uses params.nickname unchanged as chatId.
            chatId = params.nickname;
            if (!TextUtils.isEmpty(params.channelId)) {
                playInviteVideo();// 开启自动播放视频
            }
        } else {
            mIvAvatarBig.setVisibility(View.GONE);
            mMaskView.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            // One-to-one mode joins the own user id and the peer id as text, so ids 12 and 34 give
            // chatId 1234, and then starts the cancel countdown.
            chatId = UserPreference.getId() + params.userId;
            handler.sendEmptyMessageDelayed(6, 1000);
        }
        // Non-VIP users get message 4 after 30 000 ms, which stops the ringtone and finishes the
        // screen.
        if (!UserPreference.isVip()) {
            handler.sendEmptyMessageDelayed(4, 30 * 1000);
        }
    }

    @Override
    protected void bindListeners() {
        llCancel.setOnClickListener(this);
        mTvVideoReject.setOnClickListener(this);
        mTvVideoAccept.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Loops the clip at params.channelId without sound; the player is made visible from its
     * callback.
     */
    private void playInviteVideo() {
        videoPlayer.setLooping(true);
        videoPlayer.mute();
        videoPlayer.setVideoSource(params.channelId);
        videoPlayer.setCallback(() -> showVideoPlayer());
    }

    private void showVideoPlayer() {
        videoPlayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_reject:
                //停止铃声播放
                CommonUtils.stopInviteMusic();
                // The ringtone stops on every tap, but the blockCaller request, the chat
                // navigation and finish run at most once per second.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    vibrate(this);
                    handler.sendEmptyMessage(3);
                    stopVideo(UserPreference.getId(), String.valueOf(params.userId));
                    Navigator.navigateToChat(new RouteParams.ChatParams(params.userId, params.avatar, params.account, params.country));
                    finish();
                }
                break;
            case R.id.video_accept://与他视频聊天
                // VIP users switch at once to a connecting state, with the buttons hidden and the
                // cancel row shown with its inactive icon. A fresh countdown also starts, from 10,
                // because group mode never started one.
                if (UserPreference.isVip()) {
                    llCancel.setVisibility(View.VISIBLE);
                    ivCancel.setImageResource(R.drawable.iv_video_negative_no);
                    handler.sendEmptyMessageDelayed(6, 1000);
                    mTvVideoAccept.setVisibility(View.GONE);
                    mTvVideoReject.setVisibility(View.GONE);
                    mTvVideoTip.setText("正在建立连接请稍等......");
                    //停止铃声播放
                    CommonUtils.stopInviteMusic();
                }
                // Cleared for every user, VIP or not, before the debounce check.
                SaveVideoInvitePreference.setPlayMp3(false);
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    vibrate(this);
                    // Non-VIP users reach this call without any screen change; the literal "2" and
                    // params.extra go straight to the purchase helper.
                    InvitePurchaseHelper.payWithCode(chatId, params.avatar, String.valueOf(params.userId), params.country, params.level, this, "2", params.extra);
                }
                break;
            case R.id.video_cancel:

                break;
            case R.id.ll_cancel://取消视频请求
                if (cancelCountdown < 1) {//取消视频请求
                    CommonUtils.stopInviteMusic();
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // A new presenter is built for each cancel; the third notice argument is
                        // "2" for level 1 and "1" otherwise.
                        VideoInvitePresenter presenter = new VideoInvitePresenter(this, params.userId, params.avatar, params.account, "", params.level, params.country);
                        presenter.cancelCall(chatId, params.avatar, String.valueOf(params.userId));
                        if (params.level == 1) {
                            presenter.sendNotice(String.valueOf(params.userId), "2", "2");
                        } else {
                            presenter.sendNotice(String.valueOf(params.userId), "2", "1");
                        }
                        vibrate(this);
                        Navigator.navigateToChat(new RouteParams.ChatParams(params.userId, params.avatar, params.account, params.country));
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgoraEvent event) {
        if (event == null) return;
        switch (event.code) {
            case 3://前往视频聊天页面
                if (params != null) {
                    RouteParams.VideoChatParams videoParams = new RouteParams.VideoChatParams(params.userId, params.avatar, params.country, params.account, chatId, "0", params.level, true);
                    Navigator.navigateToVideoChat(videoParams);
                }
                break;
            case 4:
                //停止铃声播放
                CommonUtils.stopInviteMusic();
                // Leaves the Agora channel chatId and tells the user the callee is busy before
                // returning to the chat.
                AgoraManager.getInstance().leaveChannel(chatId, "对方群发时我接听失败(被其他人接听了）");
                ToastUtils.showToast("用户比较忙，请稍后拨打,");
                if (params != null) {
                    Navigator.navigateToChat(new RouteParams.ChatParams(params.userId, params.avatar, params.account, params.country));
                }
                // Closes the screen one second later through the shared debounce: if a tap landed
                // within the previous 1000 ms, finish is skipped and the screen stays open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (System.currentTimeMillis() - lastClickTime > 1000) {
                            lastClickTime = System.currentTimeMillis();
                            vibrate(VideoInviteActivity2.this);
                            handler.sendEmptyMessage(3);
                            finish();
                        }
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * Buzzes once for 88 ms through the system vibrator service.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(88L);
    }

    @Subscribe
    public void onEvent(InviteEvent2 event) {
        handler.sendEmptyMessage(5);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoInviteFinishEvent event) {
        Toast.makeText(context, "对方已取消视频邀请", Toast.LENGTH_SHORT).show();
        CommonUtils.stopInviteMusic();
        new Handler().postDelayed(() -> finishInvite(), 1000);
    }

    /**
     * finish only schedules the close, so the chat navigation after it still runs; params must be
     * non-null here.
     */
    private void finishInvite() {
        finish();
        Navigator.navigateToChat(new RouteParams.ChatParams(params.userId, params.avatar, params.account, params.country));

    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void hidePreview() {
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netState) {

    }

    /**
     * Sends blockCaller(fromUser, toUser) and ignores both callback results; nothing on screen
     * depends on the reply.
     */
    private void stopVideo(String fromUser, String toUser) {
        ServerApi.blockCaller(fromUser, toUser, new DataCallback<VideoStop>() {
            @Override
            public void onResult(VideoStop data, boolean success) {

            }

            @Override
            public void onStringResult(String data, boolean success) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;// 屏蔽返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public SurfaceHolder getPreviewHolder() {
        return null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void notify(String message) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        DataPreference.saveNoSeeVideo(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.sendEmptyMessage(3);
    }
}
