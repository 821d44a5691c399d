/*
 * Runs the video call invite screen in two modes chosen by videoInviteParams.isGroup. When isGroup
 * is false it shows a camera preview and sends an invite and a notice through
 * VideoInvitePresenter. In that mode the cancel button unlocks only after a ten-second countdown.
 * When isGroup is true it shows a large picture, an optional looping muted preview video, and
 * accept and reject buttons. initView creates the presenter and sessionId, which bindListeners,
 * loadData, the surface callbacks, the click handlers and the EventBus handlers then rely on.
 * timerHandler drives the countdown on the main thread, and the back key is swallowed, so the
 * screen ends only through the buttons, delayed finishes or a VideoInviteFinishEvent.
 */
package cool.qmuh.kbj.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams;
import cool.chat.ui.video.presenter.VideoInvitePresenter;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.qmuh.kbj.data.model.AgoraParams;
import cool.qmuh.kbj.data.preference.DataPreference;
import cool.qmuh.kbj.data.preference.SaveVideoInvitePreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.AgoraEvent;
import cool.qmuh.kbj.event.VideoInviteFinishEvent;
import cool.qmuh.kbj.parcelable.VideoInviteParcelable;
import cool.qmuh.kbj.ui.video.contract.PreviewContract;
import cool.qmuh.kbj.view.CustomVideoPlayer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/chat/video_invite")
public class VideoInviteActivity extends BaseFragmentActivity implements SurfaceHolder.Callback, View.OnClickListener, PreviewContract.PreviewView {

    /**
     * Set through Navigator.inject, or replaced in setupData when a parcelable is given; initView
     * finishes the activity when it is still null.
     */
    @Autowired
    RouteParams.VideoInviteParams videoInviteParams;
    /**
     * Holder of mSurfaceView, fetched in bindListeners only when isGroup is false; otherwise it
     * stays null and getPreviewHolder returns null.
     */
    private SurfaceHolder surfaceHolder;

    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;

    @BindView(R.id.tv_video_tip)
    TextView mTvVideoTip;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.tv_video_cancel)
    TextView mTvVideoCancel;
    // 接受
    @BindView(R.id.video_accept)
    TextView mTvVideoAccept;
    // 拒接
    @BindView(R.id.video_reject)
    TextView mTvVideoReject;

    @BindView(R.id.iv_avatar_big)
    ImageView mIvAvatarBig;
    @BindView(R.id.mask_view)
    View mMaskView;

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;

    @BindView(R.id.video_play)
    CustomVideoPlayer videoPlay;

    /**
     * Time of the last accepted click, shared by the cancel, accept and reject buttons, so a click
     * on any of them within 1000 ms of the previous accepted one is dropped; e.g. accepted at 5000
     * ms, a click at 5600 ms is ignored and one at 6100 ms goes through.
     */
    private long lastClickTime = 0;
    /**
     * 是否响铃
     */
    private boolean ringing = true;
    /**
     * 是否接受呼叫
     */
    private boolean answered = false;

    /**
     * 会话唯一标识
     */
    private String sessionId;

    /**
     * Created in initView, so every presenter call later in this class depends on initView having
     * run past its null check.
     */
    private VideoInvitePresenter presenter;

    @Override
    protected void addWindowFlags() {
        super.addWindowFlags();
    }

    @Override
    protected void setupData(Parcelable parcelable) {
        // Runs before the null check so injected params are kept when no parcelable is passed; a
        // parcelable then overrides them.
        Navigator.inject(this);
        if (parcelable == null) {
            return;
        }
        VideoInviteParcelable videoInviteParcelable = (VideoInviteParcelable) parcelable;
        // Built positionally from the parcelable's fields plus a literal true and a literal 0.
        videoInviteParams = new RouteParams.VideoInviteParams(videoInviteParcelable.channelId, true,
                videoInviteParcelable.uId, videoInviteParcelable.account, videoInviteParcelable.nickname, videoInviteParcelable.avatarUrl,
                videoInviteParcelable.type,0, videoInviteParcelable.videoUrl);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        Log.e("AAAAA", "VideoInviterActivity====initViews");
        // Nothing below can run without params, since every value used here is read from
        // videoInviteParams.
        if (videoInviteParams == null) {
            finish();
            return;
        }

        // The small avatar is loaded from the country field and cropped to a circle, with a random
        // circle icon as both placeholder and error image.
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                .url(videoInviteParams.country)
                .transform(new CropCircleTransformation(context))
                .placeHolder(CommonUtils.randomCircleIcon())
                .error(CommonUtils.randomCircleIcon())
                .imageView(mIvAvatar)
                .build());
        mTvNickname.setText(videoInviteParams.account);
        // Picks one of four tip strings: level 1 chooses the "2" variants, and isGroup chooses
        // between the invited and invite strings.
        if(videoInviteParams.level == 1){
            mTvVideoTip.setText(getString(videoInviteParams.isGroup ? R.string.video_invited2 : R.string.video_invite2));
        }else{
            mTvVideoTip.setText(getString(videoInviteParams.isGroup ? R.string.video_invited : R.string.video_invite));
        }

        // Cancel and accept/reject are mutually exclusive: with isGroup true only accept and
        // reject show, otherwise only the cancel area.
        llCancel.setVisibility(videoInviteParams.isGroup ? View.GONE : View.VISIBLE);
        mTvVideoReject.setVisibility(videoInviteParams.isGroup ? View.VISIBLE : View.GONE);
        mTvVideoAccept.setVisibility(videoInviteParams.isGroup ? View.VISIBLE : View.GONE);
        if (videoInviteParams.isGroup) {
            String url = videoInviteParams.country;
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().url(url)
                    .placeHolder(CommonUtils.randomPhotoIcon())
                    .error(CommonUtils.randomPhotoIcon())
                    .imageView(mIvAvatarBig)
                    .build());
            mIvAvatarBig.setVisibility(View.VISIBLE);
            mMaskView.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
        } else {
            ivCancel.setImageResource(R.drawable.iv_video_negative_no);
            // Starts the cancel countdown in timerHandler message 6; the first tick runs after one
            // second.
            timerHandler.sendEmptyMessageDelayed(6, 1000);
            mIvAvatarBig.setVisibility(View.GONE);
            mMaskView.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
        }

        // For isGroup the session id is the nickname field; otherwise it is the own id string
        // followed by the peer's userId, e.g. id "100" and userId 25 give "10025".
        sessionId = videoInviteParams.isGroup ? videoInviteParams.nickname : UserPreference.getId() + videoInviteParams.userId;
        presenter = new VideoInvitePresenter(this,
                videoInviteParams.userId, videoInviteParams.avatar, videoInviteParams.account,"",videoInviteParams.level,videoInviteParams.country);

        if (videoInviteParams.isGroup) {
            // Message 1 flips ringing to false and answered to true.
            timerHandler.sendEmptyMessage(1);

            // The preview video starts only when channelId is non-empty.
            if(!TextUtils.isEmpty(videoInviteParams.channelId)){
                playPreviewVideo();
            }
        } else {
            // Sends the start notice with second argument "1"; the third is "2" for level 1 and
            // "1" otherwise, the same rule the cancel notice in onClick uses.
            if(videoInviteParams.level == 1){
                presenter.sendNotice(String.valueOf(videoInviteParams.userId),"1","2");
            }else{
                presenter.sendNotice(String.valueOf(videoInviteParams.userId),"1","1");
            }
        }

        // After one second, a non-empty stored Yejiao string replaces the tip text, and the saved
        // Yejiao time is set to one minute before now.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(DataPreference.getYejiaoString())){
                    DataPreference.saveYeJiaoTime(System.currentTimeMillis() - 60*1000);
                    mTvVideoTip.setText(DataPreference.getYejiaoString());
                }
            }
        },1000);
        timerHandler.sendEmptyMessageDelayed(5,1000);
    }

    /**
     * 启动预览视频
     */
    private void playPreviewVideo(){
        // Looping and muted, so the preview repeats silently under the accept and reject buttons.
        videoPlay.setLooping(true);
        videoPlay.mute();
        videoPlay.setVideoSource(videoInviteParams.channelId);
        // The player becomes visible only when its callback runs, not when the source is set.
        videoPlay.setCallback(() -> showVideoPlayer());
    }

    /**
     * 显示预览视频
     */
    private void showVideoPlayer(){
        videoPlay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListeners() {
        llCancel.setOnClickListener(this);
        mTvVideoReject.setOnClickListener(this);
        mTvVideoAccept.setOnClickListener(this);
        // Surface callbacks are registered only when isGroup is false, the only case where the
        // preview surface is shown.
        if (!videoInviteParams.isGroup) {
            surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("AAAAA", "VideoInviterActivity====onNewIntent");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The permission request runs each time the preview surface is created, so it follows the
        // surface rather than onCreate.
        presenter.requestPermissions();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the presenter whenever the preview surface is destroyed, for example when the
        // activity goes away.
        presenter.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cancel:
                // Cancel is ignored until the message 6 countdown reaches 0, about ten seconds
                // after initView; before that the click does nothing, not even stopping the music.
                if (countdownSeconds < 1) {
                    CommonUtils.stopInviteMusic();

                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // Cancels the call, then sends a notice with second argument "2" using the
                        // same level rule as the start notice, and vibrates as feedback.
                        presenter.cancelCall(sessionId,videoInviteParams.avatar,String.valueOf(videoInviteParams.userId));

                        if(videoInviteParams.level==1){
                            presenter.sendNotice(String.valueOf(videoInviteParams.userId),"2","2");
                        }else{
                            presenter.sendNotice(String.valueOf(videoInviteParams.userId),"2","1");
                        }

                        vibrate2(this);
                    }
                }

                break;
            case R.id.video_accept:
                // Clears the stored play-mp3 flag even when the one-second guard then drops the
                // click.
                SaveVideoInvitePreference.setPlayMp3(false);
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.acceptCall(sessionId,videoInviteParams.avatar);
                    vibrate2(this);
                    // Accept closes the screen after 3000 ms without opening the chat, unlike
                    // reject and finishCall.
                    new Handler().postDelayed(() -> {
                        exitAfterDelay();
                    }, 3000);
                }
                break;

            case R.id.video_reject:
                CommonUtils.stopInviteMusic();
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    // Reject refuses the call and opens the chat with the peer right away, without
                    // finishing this activity here.
                    timerHandler.sendEmptyMessage(3);
                    presenter.refuseCall(sessionId,videoInviteParams.avatar,String.valueOf(videoInviteParams.userId));

                    RouteParams.ChatParams chatParams = new RouteParams.ChatParams(videoInviteParams.userId,videoInviteParams.avatar,videoInviteParams.account,videoInviteParams.country);
                    Navigator.navigateToChat(chatParams);
                    vibrate2(this);
                }

                break;

        }
    }

    private void exitAfterDelay() {
        finish();
    }

    @Override
    protected void loadData() {
        // Only the isGroup-false side sends an invite, using the presenter and sessionId set in
        // initView. The payload is AgoraParams serialized by Gson, and Integer.parseInt throws
        // NumberFormatException if the stored own id is not numeric.
        if (!videoInviteParams.isGroup) {
            presenter.sendInvite(sessionId,videoInviteParams.avatar,new Gson().toJson(new AgoraParams(Integer.parseInt(UserPreference.getId()),
                    UserPreference.getNickname(),UserPreference.getSmallImage(),videoInviteParams.level,
                    videoInviteParams.coins, CommonUtils.getNetworkTime(),UserPreference.getUserVideo())));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause resets the stored Yejiao value to 0 and sets NoSeeVideo to true.
        DataPreference.saveYejiaoString(0);
        DataPreference.saveNoSeeVideo(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.sendEmptyMessage(3);
        Log.e("AAAAA", "VideoInviterActivity====onDestroy");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgoraEvent event) {
        // Delivered on the main thread, so the presenter handles Agora events on the UI thread.
        presenter.onAgoraEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoInviteFinishEvent event) {
        CommonUtils.stopInviteMusic();
        // Closes after a one-second delay through finishActivity, which also opens the chat; the
        // toast tells the user the other side withdrew the invite.
        finishActivity(1);
        Toast.makeText(context,"对方已取消视频邀请",Toast.LENGTH_SHORT).show();
    }

    /**
     * Seconds left before cancel is allowed; message 6 counts it down from 10, one per second.
     */
    private int countdownSeconds = 10;
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Guarded by ringing, so a repeated message 1 has no further effect.
                    if (ringing) {
                        ringing = false;
                        answered = true;
                    }
                    break;
                case 3:
                    break;
                case 6:
                    // 取消按钮倒计时，结束后才可取消
                    if (countdownSeconds < 1) {
                        ivCancel.setImageResource(R.drawable.ic_video_negative);
                        tvCancelTime.setVisibility(View.GONE);
                    } else {
                        // Trace: the ticks at 1 s to 10 s show 9s down to 0s, and the tick at 11 s
                        // finds 0, swaps in the active cancel icon, hides the countdown text and
                        // stops rescheduling.
                        countdownSeconds--;
                        tvCancelTime.setText(countdownSeconds + "s");
                        timerHandler.sendEmptyMessageDelayed(6, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Finishes first, then opens the chat with the same peer fields that reject uses.
     */
    private void finishCall() {
        finish();
        RouteParams.ChatParams chatParams = new RouteParams.ChatParams(videoInviteParams.userId,videoInviteParams.avatar,videoInviteParams.account,videoInviteParams.country);
        Navigator.navigateToChat(chatParams);
    }

    public static void vibrate2(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 88 ms as click feedback, using the vibrator system service.
        vibrator.vibrate(88);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_invite;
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and onBackPressed are both swallowed, so the user can leave only through
        // the on-screen buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void notify(String message) {
        // Presenter messages are shown as toasts.
        ToastUtils.showToast(message);
    }

    @Override
    public void hidePreview() {
        mSurfaceView.setVisibility(View.GONE);
    }

    @Override
    public SurfaceHolder getPreviewHolder() {
        // Returns null when isGroup is true, since the holder is fetched in bindListeners only in
        // the other case.
        return surfaceHolder;
    }

    @Override
    public void showTip(String msg) {
        // A null or empty message leaves the current tip unchanged.
        if (!TextUtils.isEmpty(msg)) {
            mTvVideoTip.setText(msg);
        }
    }

    @Override
    public void finishActivity(int closeDelay) {
        // closeDelay is in seconds; e.g. 1 posts finishCall after 1000 ms on a new Handler for the
        // calling thread.
        new Handler().postDelayed(() -> {
            finishCall();
        }, closeDelay * 1000);
    }
}
