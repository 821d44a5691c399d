package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Agora RTC 2.x's RtcEngine (the SDK is not served by any registry). There is no media server and
 * no camera here: the engine answers 0 (success) to what it is told and keeps only the mute and the camera side,
 * for a test to read. joinChannel reports onJoinChannelSuccess on the engine's callback thread, as the SDK does;
 * no remote user ever joins, so no remote video or offline event comes from here: those come only from a test,
 * through lastCreated().handlerGet().
 */
public class RtcEngine {

    private static final String VERSION = "2.x-standin";
    private static volatile RtcEngine created;

    private final IRtcEngineEventHandler handler;
    // the SDK's own thread for events
    private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-callback");
        t.setDaemon(true);
        return t;
    });

    private boolean localAudioMuted;
    private boolean frontCamera = true;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    // nothing here checks the app id: there is no server to ask
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        created = new RtcEngine(handler);
        return created;
    }

    /** Test use only: the engine created last, to read what it was told and deliver a remote user's event. */
    public static RtcEngine lastCreated() {
        return created;
    }

    public IRtcEngineEventHandler handlerGet() {
        return handler;
    }

    public synchronized boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public synchronized boolean isFrontCamera() {
        return frontCamera;
    }

    public static String getSdkVersion() {
        return VERSION;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public synchronized int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    /** uid 0 asks the engine to pick one, as in the SDK. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // The token and optionalInfo are ignored and the join always succeeds here, whereas the
        // SDK checks the token with its server and can report a failure through onError instead of
        // onJoinChannelSuccess.
        final long start = System.currentTimeMillis();
        final int joinedUid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        callbackThread.execute(() ->
                handler.onJoinChannelSuccess(channelName, joinedUid, (int) (System.currentTimeMillis() - start)));
        return 0;
    }

    /**
     * Nothing is reported on leaving, unlike the SDK, which answers leaveChannel with
     * onLeaveChannel on its callback thread.
     */
    public int leaveChannel() {
        return 0;
    }
}
