/*
 * Shows another user's profile and lets the viewer follow, like, dislike, greet, chat, send gifts
 * or start a call. A presenter created in initView loads the detail in initData and hands each
 * field back through the DetailView setters, which fill the views and keep the remote account,
 * icon and nickname for later gift and follow calls. All button clicks go through one onClick
 * switch, several of them throttled by a shared lastClickTime. The follow icon and the notFollowed
 * flag flip before the presenter answers, and onFollowChanged reads that flag for its toast.
 * Incoming NettyMessage events and the DateUtils.isRecentYejiao check in initView go to a
 * main-thread handler that shows or hides the incoming popup.
 */
package cool.app.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityJumper;
import com.online.library.util.SnackbarUtils;

import cool.app.R;
import cool.qmuh.kbj.base.BaseAppCompatActivity;
import cool.qmuh.kbj.base.BaseApplication;
import cool.dating.common.ChatDialogs;
import cool.dating.common.DateUtils;
import cool.dating.common.DialogUtils;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.MatchInfo;
import cool.qmuh.kbj.data.model.NettyMessage;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.model.VideoOrImage;
import cool.qmuh.kbj.data.preference.SwitchPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.DislikeEvent;
import cool.qmuh.kbj.event.IsFollow;
import cool.qmuh.kbj.event.LikeEvent;
import cool.qmuh.kbj.event.MessageArrive;
import cool.qmuh.kbj.parcelable.MatchParcelable;
import cool.qmuh.kbj.parcelable.UserDetailParcelable;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams.ShortVideoParams;
import cool.qmuh.kbj.ui.detail.banner.Banner;
import cool.qmuh.kbj.ui.detail.banner.listener.BannerPageListener;
import cool.qmuh.kbj.ui.detail.banner.loader.GlideImageLoader;
import cool.qmuh.kbj.ui.detail.contract.detail.DetailView;
import cool.qmuh.kbj.ui.detail.presenter.UserDetailPresenter;
import cool.qmuh.kbj.ui.match.MatchActivity;
import cool.qmuh.kbj.view.DialogLoading;
import cool.qmuh.kbj.view.ToolbarLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the DetailView for UserDetailPresenter. The presenter field is assigned only in
 * initView, so initData, onClick and the dialog buttons all rely on initView having run first.
 */
public class UserDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, DetailView {
    /**
     * Filled by setParcelable and read for remoteUid and fromType; click handlers read remoteUid
     * from it directly, so it must be set before any click arrives.
     */
    private UserDetailParcelable detailParcel;
    @BindView(R.id.toolbarLayout)
    ToolbarLayout toolbarLayout;

    @BindView(R.id.rl_follow)           RelativeLayout rl_follow;
    @BindView(R.id.rl_talk)             RelativeLayout rl_talk;
    @BindView(R.id.rl_talk_bg)          RelativeLayout rl_talk_bg;
    @BindView(R.id.rl_isfollow)         RelativeLayout rl_isfollow;
    @BindView(R.id.ll_send_msg)         LinearLayout ll_send_msg;
    @BindView(R.id.user_detail_ll_send_video)       LinearLayout ll_send_video;
    @BindView(R.id.user_detail_ll_send_voice)       LinearLayout ll_send_voice;
    @BindView(R.id.ll_tag)              LinearLayout ll_tag;
    @BindView(R.id.user_detail_tv_send_video)       ImageView tv_send_video;
    @BindView(R.id.user_detail_tv_send_msg)         ImageView tv_send_msg;
    @BindView(R.id.user_detail_iv_send_gifts)       ImageView iv_send_gifts;
    @BindView(R.id.tv_dionmads)         TextView tv_dionmads;
    @BindView(R.id.tv_nickname)         TextView tv_nickname;
    @BindView(R.id.tv_age)              TextView tv_age;
    @BindView(R.id.tv_distance)         TextView tv_distance;
    @BindView(R.id.tv_height)           TextView tv_height;
    @BindView(R.id.tv_base_nickname)    TextView tv_base_nickname;
    @BindView(R.id.tv_base_sex)         TextView tv_base_sex;///暂未显示
    @BindView(R.id.tv_base_marital_status) TextView tv_base_marital_status;
    @BindView(R.id.tv_detail_weight)    TextView tv_detail_weight;
    @BindView(R.id.tv_detail_sign)      TextView tv_detail_sign;
    @BindView(R.id.tv_ownwords)         TextView tv_ownwords;
    @BindView(R.id.tv_tag1)             TextView tv_tag1;
    @BindView(R.id.tv_tag2)             TextView tv_tag2;
    @BindView(R.id.tv_tag3)             TextView tv_tag3;
    @BindView(R.id.tv_say_hello)        TextView tv_say_hello;
    @BindView(R.id.iv_say_hello)        ImageView iv_say_hello;
    @BindView(R.id.user_detail_iv_dislike)       ImageView userDetailIvDislike;
    @BindView(R.id.user_detail_iv_like)       ImageView userDetailIvLike;
    @BindView(R.id.user_detail_ll_like)       LinearLayout userDetailLlLike;
    @BindView(R.id.user_detail_msg_and_video)       LinearLayout userDetailMsgAndVideo;
    @BindView(R.id.user_detail_ll_say_hello)    LinearLayout ll_sayHello;

    @BindView(R.id.user_info_iv_follow) ImageView userInfoIvFollow;
    @BindView(R.id.lv_login_type)       ImageView ivLoginType;
    @BindView(R.id.tv_followed)         TextView tvLoginType;
    @BindView(R.id.ll_root)             RelativeLayout mLlRoot;
    @BindView(R.id.banner)            Banner banner;
    @BindView(R.id.user_detail_rl_age_sex)      RelativeLayout rl_sex;
    @BindView(R.id.user_detail_tv_follow_num)   TextView tv_follow_num;

    private UserDetailPresenter presenter;
    private DialogLoading loadingDialog;

    /**
     * Set to false by showSayHello and never set back, so one greeting per screen instance.
     */
    private boolean canSayHello = true;
    /**
     * Starts as true until setUserDetail reports a follow state. It is flipped locally before the
     * server answers.
     */
    private boolean notFollowed = true;
    /**
     * Shared by the video, voice, say-hello, message and video-dialog branches, so a tap on any of
     * them is dropped if it falls within 1000 ms of the last accepted one; e.g. video accepted at
     * t=5000 then voice at t=5600 gives 600, which is not > 1000, so voice is ignored.
     */
    private long lastClickTime = 0;

    private String remoteAccount;
    private String remoteIcon;
    private String nickname;
    /**
     * Gate for showVideoDialog: cleared when the dialog opens and set back by any of its three
     * buttons or by a 2000 ms timer.
     */
    private boolean videoDialogReady = true;

    @Override
    protected void setParcelable(Parcelable data) {
        // The cast throws ClassCastException if the base class passes any other Parcelable type.
        this.detailParcel = (UserDetailParcelable) data;
    }

    @Override
    protected View getLoadingView() {
        // The same root view also anchors the snackbar in showError.
        return mLlRoot;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }


    @Override
    protected void initView() {
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.NoOpButtonListener() {
            @Override
            public void onRightImageClick() {
                // Opens the report dialog for the uid taken from the parcel.
                DialogUtils.showReportDialog(UserDetailActivity.this, detailParcel.remoteUid);
            }
        });
        toolbarLayout.setTitleColor(Color.WHITE);
        toolbarLayout.setTitleSize(18);
        // VIP or anchor viewers get the message/video row instead of the like/dislike row;
        // setAnchorVisible makes the same swap later when the profile itself is an anchor.
        if (UserPreference.isVip() || UserPreference.isAnchor()) {
            userDetailLlLike.setVisibility(View.GONE);
            userDetailMsgAndVideo.setVisibility(View.VISIBLE);
        }
        // Starts in the not-yet-greeted look; showSayHello switches it to the greeted drawable.
        iv_say_hello.setBackgroundResource(R.drawable.userdetail_say_hello);
        presenter = new UserDetailPresenter(this);
        presenter.release();
        // Exactly one message is queued here, 1 to show the incoming popup or 2 to hide it; both
        // run later on the main looper, after initView returns.
        if (DateUtils.isRecentYejiao()) {
            messageHandler.sendEmptyMessage(1);
        } else if(!DateUtils.isRecentYejiao()) {
            messageHandler.sendEmptyMessage(2);
        }
        // Check status is requested only when the viewer is not an anchor.
        if (!UserPreference.isAnchor()) {
            presenter.loadCheckStatus();
        }
        if (!UserPreference.isMale()) {
            ll_tag.setVisibility(View.GONE);
        }
        // Net effect: the gift icon stays visible only for a VIP viewer when gifts are not hidden.
        if (UserPreference.isHideGift()) {//隐藏礼物
            iv_send_gifts.setVisibility(View.GONE);
        } else if (!UserPreference.isVip()) {
            iv_send_gifts.setVisibility(View.GONE);//如果不是VIP，则看不到礼物
        }
    }

    @Override
    protected void initListeners() {
        rl_follow.setOnClickListener(this);
        ll_send_video.setOnClickListener(this);
        ll_sayHello.setOnClickListener(this);
        rl_isfollow.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);
        iv_send_gifts.setOnClickListener(this);
        ll_send_voice.setOnClickListener(this);
        userDetailIvDislike.setOnClickListener(this);
        userDetailIvLike.setOnClickListener(this);
        userInfoIvFollow.setOnClickListener(this);
        tv_send_video.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter.loadUserDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so for a non-VIP male viewer the message, voice and video entries
        // are hidden again even if a presenter setter showed them earlier.
        if (!UserPreference.isVip() && UserPreference.isMale()) {
            ll_send_msg.setVisibility(View.GONE);
            ll_send_voice.setVisibility(View.GONE);
            ll_send_video.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_iv_follow:
                // The presenter call and the icon change happen together, without waiting for the
                // server; onFollowChanged later reads the already flipped flag to pick its toast.
                if (notFollowed) {
                    presenter.followUser(detailParcel.remoteUid);
                    showFollowed();
                } else {
                    if (!notFollowed) {
                        presenter.unfollowUser(detailParcel.remoteUid);
                        showUnfollowed();
                    }
                }
                break;
            case R.id.user_detail_iv_dislike:
                // The screen starts closing first, and DislikeEvent is posted 300 ms later on a
                // new main-thread Handler, so other subscribers get it after this screen has gone.
                finish();
                overridePendingTransition(R.anim.in_animation, R.anim.out_animation);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(new DislikeEvent());
                    }
                }, 300);
                break;
            case R.id.user_detail_iv_like:
                // The like animation starts but finish() follows at once. With fromType 1 a
                // LikeEvent is posted after 300 ms; any other fromType, or no fromType check
                // passing, calls requestMatch, whose callback runs after this screen has finished.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.detail_activity_out);
                userDetailIvLike.startAnimation(animation);
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                if (detailParcel != null && detailParcel.fromType == 1) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            EventBus.getDefault().post(new LikeEvent());
                        }
                    }, 300);
                } else {
                    requestMatch(detailParcel.remoteUid);
                }
                break;
            case R.id.user_detail_iv_send_gifts:
                // remoteAccount, remoteIcon and nickname come from setAccount, setAvatar and
                // setNickName, so they are null if the user taps before the detail has loaded.
                ChatDialogs.showGiftDialog(this, detailParcel.remoteUid, remoteAccount, remoteIcon, nickname, 1, false, 1);
                break;
            case R.id.user_detail_ll_send_video:
                // Accepted only if more than 1000 ms have passed since the last accepted throttled
                // click.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.sendVideoInvite(detailParcel.remoteUid);
                }
                break;
            case R.id.user_detail_ll_send_voice:
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.sendAudioInvite(detailParcel.remoteUid);
                }
                break;
            case R.id.user_detail_ll_say_hello:
                // A tap too soon after the last one returns at once; one that passes still greets
                // only while canSayHello is true.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                } else {
                    return; // the click event is cancelled due to it's too quick
                }
                if (canSayHello) {
                    presenter.sayHello();
                }


                break;
            case R.id.user_detail_tv_send_msg:
                // Same 1000 ms throttle; the presenter decides how the chat opens.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.startChat();
                } else {
                    return; // the click event is cancelled due to it's too quick
                }
                break;
            case R.id.user_detail_tv_send_video:
                // Throttled here as well as by videoDialogReady, so the dialog cannot open twice
                // from quick taps.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    showVideoDialog();
                }
                break;
        }
    }

    /**
     * Builds a full-width bottom dialog offering video, voice or cancel; the video and voice
     * buttons send the same presenter invites as the direct call buttons.
     */
    private void showVideoDialog() {
        if (videoDialogReady) {
            videoDialogReady = false;
            // Sets the gate back after 2000 ms whether or not the dialog is still open.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    videoDialogReady = true;
                }
            }, 2000);
            final View videoDialogView;
            videoDialogView = getLayoutInflater().inflate(R.layout.user_detail_video_dialog, null);
            TextView videoButton = (TextView) videoDialogView
                    .findViewById(R.id.video);
            TextView voiceButton = (TextView) videoDialogView
                    .findViewById(R.id.voice);
            // Only the video option is removed; voice and cancel stay.
            if ( UserPreference.isHideVideoBtn()) {//禁用视频
                videoButton.setVisibility(View.GONE);
            }
            TextView cancelButton = (TextView) videoDialogView
                    .findViewById(R.id.btn_cancel);
            final Dialog dialog = new Dialog(this,
                    R.style.transparentFrameWindowStyle);
            dialog.setContentView(videoDialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            // 设置显示动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // y is set to the display height so the window is placed at the bottom of the screen.
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            // 以下这两句是为了保证按钮可以水平满屏
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 设置显示位置
            dialog.onWindowAttributesChanged(wl);
            // 点击外围不解散
            dialog.setCanceledOnTouchOutside(false);
            // The listeners are attached after show(); the user cannot tap before this method
            // returns, so no click is lost.
            dialog.show();

            videoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each button sets the gate back itself, so the dialog can be opened again
                    // right away instead of after the 2000 ms timer.
                    presenter.sendVideoInvite(detailParcel.remoteUid);
                    videoDialogReady = true;
                    dialog.dismiss();
                }
            });
            voiceButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    presenter.sendAudioInvite(detailParcel.remoteUid);
                    videoDialogReady = true;
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    videoDialogReady = true;
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Used both for an optimistic follow tap and for the server state in setUserDetail.
     */
    private void showFollowed() {
        notFollowed = false;
        userInfoIvFollow.setImageResource(R.drawable.follow_btn);
    }

    private void showUnfollowed() {
        notFollowed = true;
        userInfoIvFollow.setImageResource(R.drawable.unfollow_btn);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showError(String msg) {
        SnackbarUtils.showSnackbar(mLlRoot, msg);
    }

    @Override
    public String getRemoteUid() {
        // A missing parcel and an empty uid both give null, so the presenter never receives an
        // empty string.
        final String remoteUid = detailParcel != null ? detailParcel.remoteUid : null;
        if (!TextUtils.isEmpty(remoteUid)) {
            return remoteUid;
        }
        return null;
    }

    @Override
    public void showLoading() {//创建对话框
        // Each call stores a new dialog in loadingDialog; hideLoading dismisses only the stored
        // one.
        loadingDialog = DialogLoading.create(this).showDialog();
    }

    @Override
    protected boolean useLoadingOverlay() {
        return true;
    }

    @Override
    public void hideLoading() {//关闭对话框
        // Calling it again, or before showLoading, does nothing because of the null and isShowing
        // check.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
    }

    @Override
    public void onFollowChanged() {
        // notFollowed was already flipped in onClick, so false here means a follow just happened
        // and true an unfollow.
        if (!notFollowed) {//关注
            Toast.makeText(this, getString(R.string.user_detail_follow_success), Toast.LENGTH_SHORT).show();
        } else if(notFollowed) {//取消关注
            Toast.makeText(this, getString(R.string.user_detail_follow_cancle), Toast.LENGTH_SHORT).show();
        }
        // Posted after both follow and unfollow. It carries the account, not the uid, so it is
        // empty until setAccount has run.
        EventBus.getDefault().post(new IsFollow(remoteAccount));
    }

    @Override
    public void setUserDetail(UserDetail userDetail) {
        if (userDetail != null) {
            // "1" marks followed and "0" not followed; any other value leaves the flag and icon as
            // they were.
            if (userDetail.getIsFollow().equals("1")) {
                showFollowed();
            } else if(userDetail.getIsFollow().equals("0")) {
                showUnfollowed();
            }
        }
    }

    public void showTalkButton() {
        // rl_talk is visible only when SwitchPreference.getAlipay() is 1, the viewer is VIP and
        // gifts are not hidden; rl_talk_bg is shown in every case.
        if (SwitchPreference.getAlipay() == 1) {
            if ( UserPreference.isVip() &&
                    !UserPreference.isHideGift()) {
                rl_talk.setVisibility(View.VISIBLE);
            } else {
                rl_talk.setVisibility(View.GONE);
            }
        } else {
            rl_talk.setVisibility(View.GONE);
        }
        rl_talk_bg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPrice(int count) {
        // The count is joined straight to the unit string, e.g. 20 gives "20" followed by the
        // invite_video_unit text.
        tv_dionmads.setText(count + context.getString(R.string.invite_video_unit));
    }

    @Override
    public void setNickName(String nickname) {
        // Kept for the gift dialog and shown in three places: base info, header and toolbar title.
        this.nickname = nickname;
        tv_base_nickname.setText(nickname);
        tv_nickname.setText(nickname);
        toolbarLayout.setTitle(nickname);
    }

    @Override
    public void setAge(String age) {
        tv_age.setText(age);
    }

    @Override
    public void setLocation(String distance) {
        tv_distance.setText(distance);
    }

    @Override
    public void setHeight(String height) {
        tv_height.setVisibility(View.VISIBLE);
        tv_height.setText(height);
    }

    @Override
    public void setRelationship(String status) {
        tv_base_marital_status.setText(status);
    }

    @Override
    public void setWeight(String weight) {
        tv_detail_weight.setText(weight);
    }

    @Override
    public void setSign(String sign) {
        tv_detail_sign.setText(sign);
    }

    @Override
    public void setAvatar(String userIcon) {
        // Only stored, not displayed; the gift dialog passes it on.
        this.remoteIcon = userIcon;
    }

    @Override
    public void setAccount(String account) {
        // Read by the gift dialog and by the IsFollow event in onFollowChanged.
        this.remoteAccount = account;
    }

    @Override
    public void setAnchorEnabled(boolean show) {
        // Only ever hides: a male viewer loses the video and voice entries when show is false; for
        // any other combination nothing changes.
        if (!show && UserPreference.isMale()) {
            ll_send_video.setVisibility(View.GONE);
            ll_send_voice.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOwnWords(String ownWords) {
        // Null or empty text hides the field instead of showing a blank line.
        if (!TextUtils.isEmpty(ownWords)) {
            tv_ownwords.setVisibility(View.VISIBLE);
            tv_ownwords.setText(ownWords);
        } else {
            tv_ownwords.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTags(String tag1, String tag2, String tag3) {
        tv_tag1.setText(tag1);
        tv_tag2.setText(tag2);
        tv_tag3.setText(tag3);
    }

    @Override
    public void hideTags() {
        ll_tag.setVisibility(View.GONE);
    }

    @Override
    public void showTags() {
        ll_tag.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPhotos(final List<VideoOrImage> banners) {
        for(int i = 0; i < banners.size(); i ++) {
            Log.e("AAAAAA", "图片url====" + banners.get(i).getBitmapUrl());
        }
        // When the banner reports a selected position that holds a video with a non-empty video
        // URL, the short player opens with that URL and the item's bitmap URL as cover; image
        // items do nothing.
        banner.setOnBannerListener(new BannerPageListener() {
            @Override
            public void onPageSelected(int position) {
                if (banners.get(position) != null && banners.get(position).isVideo()
                        && !TextUtils.isEmpty(banners.get(position).getVideoUrl())) {
                    Navigator.navigateToShortPlayer(new ShortVideoParams(banners.get(position).getVideoUrl(),
                            banners.get(position).getBitmapUrl()));
                }
            }
        });
        // Auto play is turned off, then the items and the Glide loader are set before start() is
        // called.
        banner.setAutoPlay(false).setImages(banners).setImageLoader(new GlideImageLoader()).start();
    }

    @Override
    public void showSayHello() {
        // Clearing the flag stops any later tap from calling sayHello again on this screen.
        canSayHello = false;
        iv_say_hello.setBackgroundResource(R.drawable.userdetail_say_helloed);
        tv_say_hello.setText(context.getString(R.string.helloed));
    }

    @Override
    public void setAnchorVisible(boolean anchor) {
        // 主播与VIP一样，显示私信/视频一栏
        if (anchor) {
            // Only switches toward the message/video row; false leaves the current rows unchanged.
            userDetailLlLike.setVisibility(View.GONE);
            userDetailMsgAndVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVipBadge() {
        // Looked up by id each call because these badges are not bound fields.
        findViewById(R.id.iv_vip_logo).setVisibility(View.VISIBLE);
    }

    @Override
    public void showVerifiedBadge() {
        findViewById(R.id.iv_tification_success).setVisibility(View.VISIBLE);
    }

    @Override
    public void setGender(String gender) {
        tv_base_sex.setText(gender);
    }

    @Override
    public void setStatusText(String status) {
        tvLoginType.setText(status);
    }


    /**
     * Asks the server to match with this user. If the reply carries a greeting message with
     * content, that greeting is sent over the IM client; otherwise, if it carries a matcher user,
     * MatchActivity opens with that user's guid, account, nickname and small icon. The successful
     * flag is not consulted, and a null reply or one with neither part does nothing.
     */
    private void requestMatch(String remoteUserId) {
        ServerApi.sayHelloMatch(remoteUserId, new DataCallback<MatchInfo>() {
            @Override
            public void onResult(MatchInfo matchInfo, boolean successful) {
                // 如果第一次打招呼已引发聊天，则不跳转
                if (matchInfo != null && (matchInfo.getMessage() != null && !TextUtils.isEmpty(matchInfo.getMessage().getContent()))) {
                    final NettyMessage message = matchInfo.getMessage();
                    SendMessageParam param = new SendMessageParam(
                            message.getRecvUserId() + "",//to id
                            message.getRecvUserAccount(),//to account
                            message.getRecvUserName(),//to name
                            message.getRecvUserIcon(),//avatar
                            UserPreference.getId(),//from id
                            message.getContent(),//sayhello content
                            1
                    );

                    // With no IM client the greeting is dropped silently.
                    if (BaseApplication.imClient == null) return;
                    BaseApplication.imClient.sendMessage(param, new MessageInterceptCallback() {
                        public void onSuccess(MessageInterceptBean bean) {
                            // MessageArrive carries the recipient id as a string, built by
                            // appending "" to the numeric id.
                            EventBus.getDefault().post(new MessageArrive(message.getRecvUserId() + ""));
                        }

                        public void onFailure(int code, String msg) {
                        }
                    });

                } else if (matchInfo != null && matchInfo.getMatcherUser() != null) { //直接对话
                    final UserBase matcherUser = matchInfo.getMatcherUser();
                    // Uses the activity context even though finish() has already been called on
                    // this screen.
                    ActivityJumper.getInstance().startActivityWithData(context, MatchActivity.class,
                            new MatchParcelable(matcherUser.getGuid(), matcherUser.getAccount(),
                                    matcherUser.getNickName(), matcherUser.getIconUrlMininum()));
                }
            }

            @Override
            public void onStringResult(String emptyString, boolean successful) {
            }
        });
    }

    public void onMessageReceived(String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any NettyMessage on the bus queues message 1 so the popup is shown on the main thread, since
     * EventBus's default mode calls this on the posting thread.
     */
    @Subscribe
    public void onEvent(NettyMessage nettyMessage) {
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    protected void hidePopup() {
        super.hidePopup();
    }

    @Override
    protected void showIncomingPopup(boolean show) {
        super.showIncomingPopup(show);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity; 1 shows the incoming popup, 2 hides it, and other codes are ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UserDetailActivity.this.showIncomingPopup(true);
                    break;
                case 2:
                    UserDetailActivity.this.hidePopup();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType networkType) {

    }

    public void onNetReconnected() {

    }

    public void onNetStateChanged(boolean connected) {

    }

    public void onError(String error) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field to its view in this activity's content; a field whose id is
        // missing from that content makes the bind fail here.
        ButterKnife.bind(this);
    }
}
