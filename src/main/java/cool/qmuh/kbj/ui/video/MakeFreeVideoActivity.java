/*
 * Runs a video chat screen: it plays the video at the URL in the incoming parcelable full screen,
 * shows the local camera in a small surface on top, and counts elapsed call seconds in a label. It
 * also keeps a chat list that grows only from the local send button. The surface callbacks drive
 * the camera: surfaceCreated opens it once the holder exists and surfaceDestroyed frees it. Every
 * way out of the screen frees the camera and finishes: the exit click, the end of the video, and
 * onPause. onResume and onPause use the wake lock built in initViews, so initView must have run
 * first.
 */
package cool.qmuh.kbj.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.online.library.net.NetUtil;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.dating.common.RingtonePlayer;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.customload.FullScreenVideoView;
import cool.qmuh.kbj.data.model.VideoMsg;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.parcelable.MakeFreeVideoParcelable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 免费视频聊天界面
 *
 */
public class MakeFreeVideoActivity extends BaseFragmentActivity
        implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Root layout; a tap on it collapses the chat panel and hides the keyboard.
     */
    @BindView(R.id.make_free_video_activity_rl_root)
    RelativeLayout mroot;//主界面背景

    @BindView(R.id.make_free_video_activity_surfaceview)
    SurfaceView video_local;//本地摄像头
    /**
     * Holder of the preview surface, stored by the surface callbacks; both camera-opening methods
     * attach the preview to it, so it must be set before a camera is opened.
     */
    SurfaceHolder surfaceHolder;
    @BindView(R.id.make_free_video_activity_iv_switch)
    ImageView iv_switch;//切换摄像头
    @BindView(R.id.make_free_video_activity_iv_exit)
    ImageView iv_exit;//退出当前界面

    @BindView(R.id.make_free_video_activity_iv_msg)
    ImageView iv_msg;//打开聊天
    @BindView(R.id.make_free_video_activity_iv_close_voice)
    ImageView iv_close_video;//静音

    @BindView(R.id.make_free_video_activity_videoview)
    FullScreenVideoView videoView;

    @BindView(R.id.make_free_video_activity_btn_send)
    Button btn_send;
    @BindView(R.id.make_free_video_activity_et_input)
    EditText et_content;//输入框
    @BindView(R.id.make_free_video_activity_rl_bottom)
    RelativeLayout rl_bottom;//底部聊天区域
    @BindView(R.id.make_free_video_activity_chat_list)
    RecyclerView recyclerview;
    Camera camera;//照相机
    /**
     * Index passed to Camera.open when the surface is created; openCamera runs
     * calculateDisplayOrientation only while this is 1, and openCameraWithOrientation overwrites
     * it with the index it opened.
     */
    int cameraId = 1;//当前使用的摄像头id
    /**
     * switchCamera reads this to pick a direction: 1 makes it search for a front camera, anything
     * else for a back one. It starts at 0 while cameraId starts at 1, so the first switch looks
     * for a back camera.
     */
    int cameraFacing = 0;//1:后置摄像头，0:前置摄像头
    /**
     * Preview rotation in degrees, 0 to 359, written by calculateDisplayOrientation and passed to
     * setDisplayOrientation.
     */
    int displayRotation;//旋转角度
    int cameraOrientation;//摄像头方向
    InputMethodManager inputMethodManager;
    private VideoMessageAdapter messageAdapter;
    PowerManager powerManager = null;
    /**
     * Full wake lock created in initViews, acquired in onResume and released in onPause, so it is
     * held only while the screen is in the foreground.
     */
    PowerManager.WakeLock wakeLock = null;
    private boolean soundOn = true;//视频的声音
    private MakeFreeVideoParcelable videoParcelable;
    /**
     * Time in milliseconds of the last accepted exit click, starting at 0 so the first click
     * always passes the 1000 ms check.
     */
    private long lastExitClickTime = 0;//上次退出点击时间
    /**
     * The exit button clears this after sending its own leave message, so the onPause that follows
     * finish does not send a second one with the fixed duration.
     */
    private boolean shouldSendLeaveMessage = true;

    //视频的时间控制
    @BindView(R.id.make_free_video_activity_tv_video_time)
    TextView tv_time;
    /**
     * Ticks once a second: each message adds one to elapsedSeconds, shows it through
     * CommonUtils.formatDuration and posts the next tick 1000 ms later. The chain runs until
     * removeCallbacksAndMessages(null) clears it.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            elapsedSeconds++;
            tv_time.setText(CommonUtils.formatDuration(elapsedSeconds));
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };
    /**
     * Starts at 0 and is never reset here, so it counts from the first tick for the life of the
     * activity.
     */
    private int elapsedSeconds;//开始计时
    /**
     * A second player built from the same URI in initView; onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void setupData(Parcelable parcelable) {
        // Any other Parcelable type fails here with ClassCastException; a null argument leaves the
        // field null, and initView then skips playback.
        videoParcelable = (MakeFreeVideoParcelable) parcelable;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_free_video;
    }

    @Override
    protected View getCustomView() {
        return mroot;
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
        // Without a parcelable there is no video and no timer; only the views and camera are set
        // up.
        if (videoParcelable != null) {
            final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Raises the music stream to its maximum before playback; flag 0 shows no volume UI.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
            Uri video = Uri.parse(videoParcelable.videoUrl);
            videoView.setOnCompletionListener(new VideoCompletionListener());
            videoView.setVideoURI(video);
            videoView.requestFocus();
            videoView.setZOrderOnTop(false);
            videoView.start();
            mediaPlayer = MediaPlayer.create(this, video);
            // The first tick arrives after 2000 ms and shows 1 second; the next, about 3000 ms in,
            // shows 2.
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timerHandler.sendEmptyMessage(1);
                }
            }, 2000);
        }
        RingtonePlayer.getInstance().stop();
        // Registers the surface callback, so the camera opens only after this call and once the
        // surface exists.
        initViews();
    }

    @Override
    protected void bindListeners() {
        iv_switch.setOnClickListener(this);
        iv_exit.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        iv_close_video.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        mroot.setOnClickListener(this);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.make_free_video_activity_iv_switch://切换摄像头
                switchCamera();
                break;
            case R.id.make_free_video_activity_btn_send://发送消息
                // Blank or whitespace-only input is ignored. Otherwise the field is cleared and
                // one VideoMsg, tagged with the user's nickname and a full-width colon, is
                // appended to the list.
                String msg = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    et_content.setText("");
                    List<VideoMsg> msgs = new ArrayList<>();
                    VideoMsg msg_send = new VideoMsg(UserPreference.getNickname() + "：", msg,0);
                    msgs.add(msg_send);
                    messageAdapter.appendToList(msgs);
                    recyclerview.scrollToPosition(msgs.size() - 1);
                }
                break;
            case R.id.make_free_video_activity_rl_root://主界面点击
                // Hides the chat panel and brings back the chat and mute buttons, the reverse of
                // the iv_msg case below.
                rl_bottom.setVisibility(View.GONE);
                iv_msg.setVisibility(View.VISIBLE);
                iv_close_video.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(mroot.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.make_free_video_activity_iv_msg://打开聊天
                rl_bottom.setVisibility(View.VISIBLE);
                iv_msg.setVisibility(View.GONE);
                iv_close_video.setVisibility(View.GONE);
                break;
            case R.id.make_free_video_activity_iv_close_voice://设置静音
                // Mute toggle: 0.0f silences the video through the reflective helper, 10.0f turns
                // it back on, and the icon follows the state.
                if (soundOn) {
                    soundOn = false;
                    setVideoViewVolume(0.0f, videoView);
                    iv_close_video.setImageResource(R.drawable.vioce_close);
                } else {
                    soundOn = true;
                    setVideoViewVolume(10.0f, videoView);
                    iv_close_video.setImageResource(R.drawable.vioce_open);
                }
                break;
            case R.id.make_free_video_activity_iv_exit://退出聊天
                // Drops repeat taps: a second tap 600 ms after an accepted one is ignored, and one
                // 1200 ms after it runs. The flag is cleared before finish so onPause sends no
                // second leave message.
                if (System.currentTimeMillis() - lastExitClickTime > 1000) {
                    lastExitClickTime = System.currentTimeMillis();
                    sendLeaveMessage(tv_time.getText().toString());
                    releaseCamera();
                    shouldSendLeaveMessage = false;
                    finish();

                    Toast.makeText(MakeFreeVideoActivity.this, getString(R.string.leave_room_make_free,""), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Treats the end of the remote video as the other side leaving: it shows the toast naming the
     * other person, stops the timer chain, frees the camera and closes the screen.
     */
    private class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            String pepole = getString(R.string.other_person);
            Toast.makeText(MakeFreeVideoActivity.this, getString(R.string.leave_room_make_free, pepole), Toast.LENGTH_SHORT).show();
            timerHandler.removeCallbacksAndMessages(null);
            releaseCamera();
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera cannot show a preview before the surface exists, so opening waits for this
        // callback and uses the current cameraId, which is 1 on first creation.
        surfaceHolder = holder;
        openCamera(cameraId);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera once its preview surface is gone, so the device is not held.
        releaseCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // The transparent format and setZOrderOnTop(true) put the small local preview above the
        // full-screen video, which sets its own z-order to false in initView.
        SurfaceHolder holder = video_local.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setFormat(PixelFormat.TRANSPARENT);
        video_local.setZOrderOnTop(true);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Only created here; onResume acquires it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");//保持屏幕常亮


        // Vertical list, so appended messages appear at the bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MakeFreeVideoActivity.this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        messageAdapter = new VideoMessageAdapter(MakeFreeVideoActivity.this, R.layout.item_video_msg_list);
        recyclerview.setAdapter(messageAdapter);
    }

    /**
     * 打开摄像头
     */
    private void openCamera(int cameraId) {
        // Any camera already held is released first, because Camera.open fails while another
        // client holds the device.
        if (camera != null) {
            releaseCamera();
        }
        try {
            camera = Camera.open(cameraId);
            if (camera == null) {
                return;
            }
            camera.lock();
            Camera.Parameters params = camera.getParameters();
            // Continuous focus is requested only when opening index 0.
            if (cameraId == 0) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.cancelAutoFocus();
            }
            camera.setParameters(params);
            // This tests the field this.cameraId, not the parameter. At 1 the rotation comes from
            // calculateDisplayOrientation; otherwise it is a fixed 270 on Android N and later and
            // 90 before that.
            if (this.cameraId==1){
                calculateDisplayOrientation();
                camera.setDisplayOrientation(displayRotation);
            }else {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){//竖屏方向
                    camera.setDisplayOrientation(270);
                }else {
                    camera.setDisplayOrientation(90);
                }
            }
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            // Unlocking after the preview starts lets other clients such as MediaRecorder use the
            // camera; releaseCamera locks it again before release.
            camera.unlock();
        } catch (Exception x) {
            x.printStackTrace();
            // Any failure while opening or configuring frees whatever was opened, leaving camera
            // null.
            releaseCamera();
        }
    }

    /**
     * 关闭摄像头
     */
    private void releaseCamera() {
        // Does nothing when no camera is held, so repeat calls such as the two in onPause are
        // harmless. Exceptions are printed and swallowed, and camera is set to null only when
        // every step succeeds.
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera() {
        // Scans camera indices in order and opens the first one facing the other way. If none
        // matches, nothing changes, and the first exception stops the scan. Example: with back at
        // 0 and front at 1, starting from cameraFacing 0, index 0 matches and is opened with
        // facing 1 and rotation 90.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            try {
                Camera.getCameraInfo(camIdx, cameraInfo);
                if (cameraFacing == 1) {//后置切换到前置
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        calculateDisplayOrientation();
                        openCameraWithOrientation(camIdx, 0, displayRotation);
                        break;
                    } else {
                        continue;
                    }
                } else {//前置切换到后置
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        openCameraWithOrientation(camIdx, 1, 90);
                        break;
                    } else {
                        continue;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }
    }

    /**
     * 打开指定摄像头并设置预览方向
     */
    private void openCameraWithOrientation(int cameraId, int facingNow, int displayOrientation) {
        if (camera != null) {
            camera.lock();
        }
        // The old camera is fully released before the new index is opened.
        releaseCamera();

        // Camera.open is outside the try, so a failure to open reaches switchCamera, which prints
        // it and stops scanning.
        camera = Camera.open(cameraId);
        try {
            camera.setDisplayOrientation(displayOrientation);
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Recording facing and index makes the next switch go the other way and lets a recreated
        // surface reopen this camera.
        cameraFacing = facingNow;
        camera.startPreview();

        this.cameraId = cameraId;
        camera.unlock();
    }

    /**
     * 根据屏幕旋转角度计算预览方向
     */
    private void calculateDisplayOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Always reads the info for id CAMERA_FACING_FRONT, whichever camera is open.
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);
        int rotation = getDisplayRotation(MakeFreeVideoActivity.this);
        // Front cameras are mirrored, so their angle is negated. Example: orientation 270,
        // rotation 0 gives (360 - 270) % 360 = 90; rotation 90 gives (360 - 0) % 360 = 0. A back
        // camera at 90 with rotation 0 gives 90.
        int displayOrientation = (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ?
                (360 - (cameraInfo.orientation + rotation) % 360) % 360 :
                (cameraInfo.orientation - rotation + 360) % 360;
        cameraOrientation = cameraInfo.orientation;
        displayRotation = displayOrientation;
    }

    /**
     * 获取屏幕旋转角度
     */
    private int getDisplayRotation(Activity activity) {
        // Maps the Surface rotation constants to degrees; any other value gives 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }


    @Override
    protected void onPause() {
        // Leaving the foreground ends the call. It releases the wake lock taken in onResume, frees
        // the camera and stops the timer. It sends the leave message with a fixed "00:10" unless
        // the exit button already sent one, then finishes.
        super.onPause();
        wakeLock.release();
        releaseCamera();
        timerHandler.removeCallbacksAndMessages(null);
        if (shouldSendLeaveMessage) {
            sendLeaveMessage("00:10");
        }
        releaseCamera();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    @Override
    protected void onDestroy() {
        // Releases the extra player before the base teardown; setting it to null makes a repeat
        // check skip it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    private void sendLeaveMessage(String s) {
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType networkType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    /**
     * Overridden without calling super, so the back key does not leave the screen; the exit button
     * is the way out.
     */
    @Override
    public void onBackPressed() {

    }
    //控制视频的声音
    private void setVideoViewVolume(float i, Object object) {
        // Reads VideoView's private mMediaPlayer field by reflection and sets both channels to the
        // given value. Any failure, such as a missing field or a null player, is printed and
        // ignored.
        try {
            Class temp = Class.forName("android.widget.VideoView");
            Field f = temp.getDeclaredField("mMediaPlayer");
            f.setAccessible(true);
            MediaPlayer mMediaPlayer = (MediaPlayer) f.get(object);
            mMediaPlayer.setVolume(i, i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
