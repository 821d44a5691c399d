/*
 * Shows an outgoing invite with the parcelable's nickname, a tip and a round avatar. inviteHandler
 * plays the default ringtone and, 2000 ms later, opens MakeFreeVideoActivity with the same
 * parcelable and finishes this screen. The message codes tie the steps together: 2 starts the
 * ringtone, 1 moves on, 3 stops it. onDestroy removes a pending move and queues the stop, and back
 * presses do not leave the screen.
 */
package cool.qmuh.kbj.ui.video;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityJumper;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.parcelable.MakeFreeVideoParcelable;

/**
 * 邀请免费视频聊天界面
 */
public class MakeFreeVideoInviteActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.make_free_video_invite_avatar)
    ImageView iv_avatar;
    @BindView(R.id.make_free_video_invite_nickname)
    TextView tv_nickname;
    @BindView(R.id.make_free_video_invite_tip)
    TextView tv_tip;
    @BindView(R.id.make_free_video_cancel)
    TextView tv_cancle;
    private MakeFreeVideoParcelable inviteParcelable;
    /**
     * Set by message 2; message 3 clears it after stopping playback.
     */
    Ringtone ringtone;
    private Handler inviteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://去免费视频聊天界面
                    // Hands on the same parcelable, so the video screen gets the URL this screen
                    // was started with.
                    ActivityJumper.getInstance().startActivityWithDataAndFinish(MakeFreeVideoInviteActivity.this, MakeFreeVideoActivity.class, inviteParcelable);
                    break;
                case 2://播放铃声提示
                    Uri ringtoneUrl = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    ringtone = RingtoneManager.getRingtone(MakeFreeVideoInviteActivity.this, ringtoneUrl);
                    ringtone.play();
                    break;
                case 3://stop铃声提示
                    // Stops only a ringtone that is still playing; one that has already finished
                    // stays referenced.
                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop();
                        ringtone = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void setupData(Parcelable parcelable) {
        // Any other Parcelable type fails here with ClassCastException.
        inviteParcelable = (MakeFreeVideoParcelable) parcelable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_free_invite;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // Without a parcelable, nothing is shown and no ringtone or move is scheduled.
        if (inviteParcelable != null) {
            tv_nickname.setText(inviteParcelable.nickname);
            tv_tip.setText(getString(R.string.inviting_make_free, inviteParcelable.nickname));
            ImageLoaderUtil.getInstance()
                    .loadImage(MakeFreeVideoInviteActivity.this, new ImageLoader.Builder()
                            .url(inviteParcelable.icon)
                            .transform(new CropCircleTransformation(MakeFreeVideoInviteActivity.this))
                            .placeHolder(CommonUtils.randomCircleIcon())
                            .error(CommonUtils.randomCircleIcon())
                            .imageView(iv_avatar)
                            .build());
            // Ringtone first, then the move to the video screen 2000 ms later.
            inviteHandler.sendEmptyMessage(2);
            inviteHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    @Override
    protected void bindListeners() {
        iv_avatar.setOnClickListener(this);
        tv_nickname.setOnClickListener(this);
        tv_tip.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Left empty, so the back key does not close the invite.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing message 1 keeps a destroyed screen from opening the video screen. The stop goes
        // through the handler as message 3 instead of being called directly.
        inviteHandler.removeMessages(1);
        inviteHandler.sendEmptyMessage(3);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType networkType) {

    }

    @Override
    protected void onNetDisconnected() {

    }
}
