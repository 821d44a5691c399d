package io.agora.rtc.video;

import android.view.View;

/**
 * Stand-in for Agora RTC 2.x's VideoCanvas (the SDK is not served by any registry): which view shows whose
 * video and how. Here it only holds the three values AgoraManager hands to setupLocalVideo/setupRemoteVideo.
 */
public class VideoCanvas {

    // fills the view, cropping what doesn't fit
    public static final int RENDER_MODE_HIDDEN = 1;

    public final View view;
    public final int renderMode;
    public final int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
