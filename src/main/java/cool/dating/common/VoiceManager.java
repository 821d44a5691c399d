/*
 * Records microphone audio to AAC files and plays audio files through one MediaRecorder and one
 * MediaPlayer owned by a lazily created singleton. Recording goes startRecording, stopRecording,
 * then releaseRecorder. Playback enters through play or playLooping, playWithWave, which animates
 * waveView, or playVoice, which releases the current player, starts leftAnimation, calls play and
 * then replaces its listeners. The animations and views are shared fields, so stopPlayback,
 * releasePlayer and the end-of-playback paths stop any running animation and reset the icons to
 * the sound_wave_left3 frame.
 */
package cool.dating.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.widget.ImageView;

import cool.app.R;

import com.online.library.util.ListUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音录制和播放管理类
 */
public class VoiceManager {

    /**
     * volatile makes a fully constructed instance visible to other threads under the
     * double-checked locking in getInstance.
     */
    private static volatile VoiceManager instance;

    /**
     * Created on the first startRecording and reused; null again after releaseRecorder.
     */
    private MediaRecorder recorder;//录音
    /**
     * Created on demand by the play methods and set back to null whenever a path releases it.
     */
    private MediaPlayer player;//播放

    /**
     * 回调函数（用于播放）
     */
    public interface Callback {
        /**
         * playLooping calls this only when starting playback throws; playWithWave calls it on
         * completion, on error and on a failed start.
         */
        void onComplete();
    }

    private VoiceManager() {
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static VoiceManager getInstance() {
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null) {
                    instance = new VoiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 将声音文件保存的目录和名称字串传入，开始录音，该过程采用系统默认MediaRecorder录音函数，保存为aac格式
     *
     * @param pathName 声音文件保存的目录和名称字串
     */
    public void startRecording(final String pathName) {
        // An empty or null path returns before any recorder is created.
        if (TextUtils.isEmpty(pathName)) {
            return;
        }
        File file = new File(pathName);
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file,
            // prepare, start; calling them out of order throws IllegalStateException, which the
            // catch below handles.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);  //设置MediaRecorder的音频信息来源为麦克风
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);  //设置MediaRecorder录制的音频的输出格式为aac_adts
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); //设置MediaRecorder录制音频的编码为 aac
            recorder.setOutputFile(pathName);  //设置录制好的音频文件保存位置
            recorder.prepare();  //准备录制
            recorder.start();
        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal that recording did not start.
            // Reset returns the recorder to its initial state so the next startRecording can
            // configure it again.
            recorder.reset();
            e.printStackTrace();
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // stopRecording keeps the recorder object; only releaseRecorder frees it.
        try {
            if (recorder != null) {
                // Throws IllegalStateException when recording never started, or RuntimeException
                // when no audio data was received; both are swallowed here. stop returns the
                // recorder to its initial state, so the next startRecording can configure it again.
                recorder.stop();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the native recorder; the next startRecording creates a new one.
     */
    public void releaseRecorder() {
        if (null != recorder) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 播放声音，该过程采用系统默认MediaPlayer播放函数
     *
     * @param pathName 声音文件播放路径完整字符串
     */
    public void play(final String pathName, final Callback callback) {
        // Plain playback is playLooping with looping off.
        final boolean looping = false;
        playLooping(pathName, looping, callback);
    }

    /**
     * reset puts a reused player back in its idle state so a new data source can be set; prepare
     * runs synchronously and blocks until the file is ready. On normal completion the callback is
     * not called.
     */
    public void playLooping(final String pathName, final boolean looping, final Callback callback) {
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            player.reset();
            player.setDataSource(pathName);//设置数据源
            player.prepare();
            player.setLooping(looping);
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // With looping on, playback restarts at the end; otherwise the player is
                    // stopped but kept, and the next call resets it.
                    if (looping) {
                        player.start();
                    } else {
                        player.stop();
                    }
                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // With looping on, the same file is reloaded and restarted after an error.
                    if (looping) {
                        try {
                            player.reset();
                            player.setDataSource(pathName);
                            player.prepare();
                            player.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        player.stop();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not then call
                    // the completion listener.
                    return true;
                }
            });
        } catch (Exception e) {
            // The broken player is released and nulled so the next call creates a fresh one, and
            // the callback reports the end of playback.
            player.release();
            player = null;
            if (callback != null) {
                callback.onComplete();
            }
            e.printStackTrace();
        }
    }

    private ImageView waveView;
    private AnimationDrawable waveAnimation;

    /**
     * Builds an animation from the three sound_wave_left frames, puts it on imageView, and starts
     * it only after the player has started.
     */
    public void playWithWave(final String pathName, ImageView imageView, Context context, final Callback callback) {
        waveView = imageView;
        List<Drawable> list = new ArrayList<>();
        list.add(context.getDrawable(R.drawable.sound_wave_left1));
        list.add(context.getDrawable(R.drawable.sound_wave_left2));
        list.add(context.getDrawable(R.drawable.sound_wave_left3));
        waveAnimation = ListUtils.createAnimationDrawable(list, true, 200);
        waveView.setImageDrawable(waveAnimation);
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            player.reset();
            player.setDataSource(pathName);//设置数据源
            player.prepare();
            player.start();

            // A running leftAnimation from playVoice is stopped and stateIcon reset first, so only
            // the wave animation plays.
            if (leftAnimation != null) {
                if (leftAnimation.isRunning()) {
                    leftAnimation.stop();
                    if (stateIcon != null) {
                        stateIcon.setImageResource(R.drawable.sound_wave_left3);
                    }
                    waveAnimation.start();
                }else {
                    waveAnimation.start();
                }
            }else {
                waveAnimation.start();
            }


            // The player is released and nulled after playback; stopping animations and resetting
            // icons runs only when a callback was given.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    player.release();
                    player = null;
                    if (callback != null) {
                        callback.onComplete();
                        if (leftAnimation != null && leftAnimation.isRunning()) {
                            leftAnimation.stop();
                        }
                        if (waveAnimation != null && waveAnimation.isRunning()) {
                            waveAnimation.stop();
                        }
                        if (stateIcon != null) {
                            stateIcon.setImageResource(R.drawable.sound_wave_left3);
                        }
                        if (waveView != null) {
                            waveView.setImageResource(R.drawable.sound_wave_left3);
                        }
                    }
                }
            });

            // Error handling matches completion, and returning true keeps the completion listener
            // from also firing.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.release();
                    player = null;
                    if(callback != null) {
                        callback.onComplete();
                        if (leftAnimation != null && leftAnimation.isRunning()) {
                            leftAnimation.stop();
                        }
                        if (waveAnimation != null && waveAnimation.isRunning()) {
                            waveAnimation.stop();
                        }
                        if (stateIcon != null) {
                            stateIcon.setImageResource(R.drawable.sound_wave_left3);
                        }
                        if (waveView != null) {
                            waveView.setImageResource(R.drawable.sound_wave_left3);
                        }
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            // Failure before or during start gets the same release and cleanup as an error during
            // playback.
            player.release();
            player = null;
            if (callback != null) {
                callback.onComplete();
                if (leftAnimation != null && leftAnimation.isRunning()) {
                    leftAnimation.stop();
                }
                if (waveAnimation != null && waveAnimation.isRunning()) {
                    waveAnimation.stop();
                }
                if (stateIcon != null) {
                    stateIcon.setImageResource(R.drawable.sound_wave_left3);
                }
                if (waveView != null) {
                    waveView.setImageResource(R.drawable.sound_wave_left3);
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Stops playback but keeps the player; the next play call resets it before reuse.
     */
    public void stopPlayback() {
        if (player != null) {
            player.stop();
            if (leftAnimation != null && leftAnimation.isRunning()) {
                leftAnimation.stop();
            }
            if (waveAnimation != null && waveAnimation.isRunning()) {
                waveAnimation.stop();
            }
            if (stateIcon != null) {
                stateIcon.setImageResource(R.drawable.sound_wave_left3);
            }
            if (waveView != null) {
                waveView.setImageResource(R.drawable.sound_wave_left3);
            }
        }
    }

    /**
     * 释放播放资源
     */
    public void releasePlayer() {
        // Icons and animations are reset only when a player existed to release.
        if (player != null) {
            player.release();
            player = null;
            if (leftAnimation != null && leftAnimation.isRunning()) {
                leftAnimation.stop();
            }
            if (waveAnimation != null && waveAnimation.isRunning()) {
                waveAnimation.stop();
            }
            if (stateIcon != null) {
                stateIcon.setImageResource(R.drawable.sound_wave_left3);
            }
            if (waveView != null) {
                waveView.setImageResource(R.drawable.sound_wave_left3);
            }
        }
    }


    /**
     * False when no player exists.
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Animation built by createWaveAnimation for playVoice, and an icon view reset to the idle
     * frame during cleanup when set.
     */
    private AnimationDrawable leftAnimation;
    private ImageView stateIcon;

    /**
     * Order matters: the previous animation is reset, the player is released so play creates a new
     * one, and the new animation starts before playback. After play returns, player is non-null
     * only if starting succeeded, because its catch nulls it; only then are the listeners
     * replaced, so playLooping's own listeners never run for this playback.
     */
    public void playVoice(final String path, ImageView imageView, Context context, final Callback callback) {
        // 恢复状态
        if (leftAnimation != null) {
            // Frame index 2 is sound_wave_left3, the idle icon.
            leftAnimation.selectDrawable(2);
            leftAnimation.stop();
        }
        getInstance().releasePlayer();
        createWaveAnimation(imageView, context);
        if (leftAnimation != null)
            leftAnimation.start();  // 播放动画
        final Callback done = new Callback() {
            @Override
            public void onComplete() {
                // Called when starting playback throws, and when playback completes or fails.
                leftAnimation.stop();
                leftAnimation.selectDrawable(2);  // 播放结束恢复到播放前状态
                if (callback != null) {
                    callback.onComplete();
                }
            }
        };
        getInstance().play(path, done);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is stopped before the shared done callback runs.
                    mp.stop();
                    done.onComplete();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true keeps the completion listener from also running done.
                    done.onComplete();
                    return true;
                }
            });
        }
    }


    /**
     * Each call replaces leftAnimation with a new three-frame animation and installs it on the
     * given view.
     */
    private void createWaveAnimation(ImageView imageView, Context context) {
        List<Drawable> list = new ArrayList<>();
        list.add(context.getResources().getDrawable(R.drawable.sound_wave_left1));
        list.add(context.getResources().getDrawable(R.drawable.sound_wave_left2));
        list.add(context.getResources().getDrawable(R.drawable.sound_wave_left3));
        leftAnimation = ListUtils.createAnimationDrawable(list, true, 200);
        imageView.setImageDrawable(leftAnimation);
    }
}
