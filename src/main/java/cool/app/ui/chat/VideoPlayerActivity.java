/*
 * Shows a chat attachment full screen: either a photo with its caption, or a video played on a
 * SurfaceView. The message arrives through setupData, and initView picks the layout from its base
 * type. For video, surfaceCreated creates the MediaPlayer. A tap on the play icon resets the
 * player, sets the message URL and prepares it asynchronously, and onPrepared then starts playback
 * and hides the loading label. onDestroy stops and releases the player and cancels the timer.
 */
package cool.app.ui.chat;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.dating.common.CommonUtils;
import cool.dating.common.ResUtils;
import cool.qmuh.kbj.parcelable.PrivateMessageParcelable;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivity extends BaseFragmentActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    @BindView(R.id.chat_activity_iv_back)
    ImageView chatActivityIvBack;
    @BindView(R.id.chat_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.chat_activity_tv_nickname)
    TextView tv_title;
    @BindView(R.id.chat_activity_rl_set)
    RelativeLayout rl_set;
    @BindView(R.id.chat_activity_toobar_rl)
    RelativeLayout chatActivityToobarRl;
    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    @BindView(R.id.surface)
    SurfaceView surfaceView;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_loading)
    TextView tv_loading;
    /**
     * Created only in surfaceCreated and nulled in releasePlayer. It is null before the
     * surface exists and after destroy.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Set by setupData and read by initView and the play click. When it is null, initView does
     * nothing, and both panels stay as the layout defines them.
     */
    private PrivateMessageParcelable messageParcelable;
    /**
     * Filled in onPrepared from the prepared stream. A zero in either dimension keeps playback
     * from starting.
     */
    private int videoHeight;
    private int videoWidth;
    private SurfaceHolder surfaceHolder;
    /**
     * For videos, its background thread runs progressTask every 1000 ms, starting immediately.
     * onDestroy cancels it.
     */
    private Timer timer = new Timer();

    @Override
    protected void setupData(Parcelable data) {
        messageParcelable = (PrivateMessageParcelable) data;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected void bindListeners() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerActivity.this.finish();
            }
        });
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL shows the play_error toast and keeps the play overlay
                // visible. Otherwise the overlay is swapped for the loading label before
                // preparing, and that label stays until onPrepared hides it.
                if (!TextUtils.isEmpty(messageParcelable.getUrl())) {
                    ll_play.setVisibility(View.GONE);
                    tv_loading.setVisibility(View.VISIBLE);
                    try {
                        // reset returns the player to its idle state, so setDataSource is accepted
                        // again on a second tap. prepareAsync returns at once, and playback begins
                        // in onPrepared. Exceptions are only printed, so after a failure the
                        // loading label remains visible.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(messageParcelable.getUrl());
                        mediaPlayer.prepareAsync();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(ResUtils.getString(R.string.play_error));
                }
            }
        });
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void initView() {
        if (messageParcelable != null) {
            // Base type 3 is shown as a photo. Every other type takes the video branch.
            if (messageParcelable.getBaseType() == 3) {//图片
                ll_photo.setVisibility(View.VISIBLE);
                rl_video.setVisibility(View.GONE);
                ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder()
                        .placeHolder(CommonUtils.randomPhotoIcon())
                        .error(CommonUtils.randomPhotoIcon())
                        .url(messageParcelable.getUrl())
                        .imageView(iv_picture)
                        .build());
                // A null or empty caption shows as blank. Otherwise the content passes through
                // CommonUtils.unescapeUnicode before display.
                tv_content.setText(TextUtils.isEmpty(messageParcelable.getContent())?"":CommonUtils.unescapeUnicode(messageParcelable.getContent()));
            } else {//视频
                rl_video.setVisibility(View.VISIBLE);
                ll_photo.setVisibility(View.GONE);
                Integer audioSeconds = messageParcelable.getAudioSeconds();
                // Zero seconds hides the duration. Otherwise the minutes are unpadded and the
                // seconds are padded to two digits: 75 becomes "1:15", 65 becomes "1:05", 42
                // becomes "00:42" and 8 becomes "00:08". Under a minute, the minutes part is
                // always "00".
                if (audioSeconds == 0) {
                    tv_time.setVisibility(View.GONE);
                } else {
                    String time;
                    if (audioSeconds >= 60) {
                        if (audioSeconds % 60 > 9) {
                            time = audioSeconds / 60 + ":" + audioSeconds % 60;
                        } else {
                            time = audioSeconds / 60 + ":0" + audioSeconds % 60;
                        }
                    } else {
                        if (audioSeconds > 9) {
                            time = "00:" + audioSeconds;
                        } else {
                            time = "00:0" + audioSeconds;
                        }
                    }
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(time);
                }
                surfaceHolder = surfaceView.getHolder();
                // Registering the callback here is what leads to surfaceCreated, so the player
                // exists only once the surface does. Until then, mediaPlayer is null.
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                timer.schedule(progressTask, 0, 1000);

            }
        }
    }

    TimerTask progressTask = new TimerTask() {
        @Override
		public void run() {
            if (mediaPlayer == null) {
                return;
            }
        }
    };

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the timer is cancelled. Calling releasePlayer again
        // afterwards does nothing, because mediaPlayer is then null.
        releasePlayer();
        timer.cancel();
    }

    /**
     * 退出停止音频
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("mediaPlayer", "surface changed");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Releasing any existing player first means a re-created surface leaves just one live
            // MediaPlayer. Exceptions are logged, and the "surface created" message is logged
            // whether or not creation succeeded.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // Uses the surfaceHolder field, which is the same holder this callback was registered
            // on in initView.
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        Log.e("mediaPlayer", "surface created");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("mediaPlayer", "surface destroyed");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        // Starting playback and hiding the loading label both require a non-zero width and height.
        // A stream that reports either as zero is prepared but not started.
        if (videoHeight != 0 && videoWidth != 0) {
            mp.start();
            tv_loading.setVisibility(View.GONE);
        }
        Log.e("mediaPlayer", "onPrepared");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
}
