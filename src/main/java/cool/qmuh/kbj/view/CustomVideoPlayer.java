/*
 * Plays a video from a path or URL on an inflated SurfaceView, using one MediaPlayer that is
 * created in the constructor and released when the view leaves its window. setVideoSource only
 * sets the data source and raises needsPrepare. surfaceCreated attaches the display and then
 * starts prepareAsync. onPrepared notifies the PreparedCallback, shrinks the surface when the
 * video is larger than the screen, and starts playback. The source must be set before the surface
 * is created, or that callback finds nothing to prepare. Most of the other listener callbacks only
 * log.
 */
package cool.qmuh.kbj.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.online.library.util.LogUtil;
import com.online.library.util.ScreenUtils;

import cool.app.R;
import cool.qmuh.app.binding.SurfaceBindingBase;

import java.io.IOException;

public class CustomVideoPlayer extends FrameLayout implements
        MediaPlayer.OnBufferingUpdateListener,       //缓冲更新
        MediaPlayer.OnCompletionListener,            //播放完成
        MediaPlayer.OnErrorListener,                 //错误发生
        MediaPlayer.OnInfoListener,                  //一些额外的信息
        MediaPlayer.OnPreparedListener,              //准备
        MediaPlayer.OnSeekCompleteListener,          //调整播放
        MediaPlayer.OnVideoSizeChangedListener,      //视频大小变更回调
        SurfaceHolder.Callback                       //Surface 生命周期回调
{
    private SurfaceBindingBase binding;
    private static final String TAG = CustomVideoPlayer.class.getSimpleName();
    private MediaPlayer mediaPlayer;                  //媒体播放器
    private PreparedCallback callback;
    /**
     * This flag is set by a successful setDataSource and cleared by surfaceCreated just before
     * prepareAsync, so each source is prepared at most once.
     */
    private boolean needsPrepare;                     //数据源已设置，尚未准备

    public void setCallback(PreparedCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback is invoked from onPrepared, before any resizing and before start().
     */
    public interface PreparedCallback {
        void onPrepared();
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this FrameLayout, and its surfaceView is the only render
        // target the player uses.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_video_player, this, true);
        initPlayer();
    }

    private void initPlayer() {
        // Registering here is what lets surfaceCreated drive setDisplay and the pending prepare.
        binding.surfaceView.getHolder().addCallback(this);
        mediaPlayer = new MediaPlayer();
        // Both channels start at full volume; mute() sets both to zero and nothing here raises
        // them again.
        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);// 网络流媒体的缓冲监听
        mediaPlayer.setOnVideoSizeChangedListener(this);// 视频尺寸

    }


    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        LogUtil.log(TAG, "onBufferingUpdate::[percent:" + percent + "]");
    }


    @Override
    public void onCompletion(MediaPlayer player) {

    }

    /**
     * Only the unknown and server-died codes are logged. Returning false reports the error as
     * unhandled, which makes MediaPlayer call onCompletion, and that method is empty here.
     */
    public boolean onError(MediaPlayer player, int arg1, int percent) {
        switch (arg1) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                LogUtil.log(TAG, "MEDIA_ERROR_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                LogUtil.log(TAG, "MEDIA_ERROR_SERVER_DIED");
                break;
        }
        return false;
    }

    /**
     * Returning false marks every info event as unhandled; none of them is acted on.
     */
    public boolean onInfo(MediaPlayer player, int arg1, int arg2) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        LogUtil.log(TAG, "onPrepared...");
        // The callback runs before the size check and start(), so it sees a prepared player that
        // is not yet playing.
        if (callback != null) callback.onPrepared();
        int width = mediaPlayer.getVideoWidth();
        int height = mediaPlayer.getVideoHeight();
        int realWidth = ScreenUtils.getRealScreenWidth();
        int realHeight = ScreenUtils.getRealScreenHeight();
        // Scaling happens only when either side is larger than the real screen; smaller videos
        // keep the surface's layout size.
        if (width > realWidth || height > realHeight) {
            //如果视频的宽或者高超出了当前屏幕的宽高，则需要进行缩放
            float wRatio = (float) width / (float) realWidth;
            float hRatio = (float) height / (float) realHeight;
            //选择大的一个进行缩放
            float ratio = Math.max(wRatio, hRatio);
            // Dividing both sides by the larger ratio keeps the aspect ratio and fits both sides.
            // For example, a 2160x1080 video on a 1080x2340 screen gives ratios 2.0 and about
            // 0.46, so 2.0 is used and the surface becomes 1080x540.
            width = (int) Math.ceil((float) width / ratio);
            height = (int) Math.ceil((float) height / ratio);
            //来设置surfaceView的大小
            binding.surfaceView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
        mediaPlayer.start();
    }

    /**
     * 设置播放的视频源
     */
    public void setVideoSource(String dataPath) {
        LogUtil.log(TAG, "setVideoSource::[dataPath:" + dataPath + "]");
        try {
            // On any of the three exceptions the stack trace is only printed and needsPrepare is
            // not set, so a failed source triggers no prepare.
            mediaPlayer.setDataSource(dataPath);
            needsPrepare = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void setLooping(boolean isLooping) {
        // The flag goes straight to the player; with looping on, playback restarts instead of
        // completing.
        mediaPlayer.setLooping(isLooping);
    }

    /**
     * 静音
     */
    public void mute() {
        // Zeroes the left and right volumes of the same player instance.
        mediaPlayer.setVolume(0, 0);
    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
        LogUtil.log(TAG, "onSeekComplete...");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        LogUtil.log(TAG, "onVideoSizeChanged::[width:" + width + ",height:" + height + "]");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.log(TAG, "surfaceCreated...");
        // The display is bound before any prepare, so prepared frames have a surface to render to.
        mediaPlayer.setDisplay(holder);
        //异步准备，完成后在 onPrepared 中开始播放
        if (needsPrepare) {
            // The flag is cleared before prepareAsync, so a later surfaceCreated does not prepare
            // the same source again.
            needsPrepare = false;
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.log(TAG, "surfaceChanged::[width:" + width + ",height:" + height + "]");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.log(TAG, "surfaceDestroyed...");
    }

    /**
     * The screen that holds the player is gone: playback stops and the player is freed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is created only in the constructor, so once it is released here this view
        // cannot play again.
        mediaPlayer.release();
    }

}
