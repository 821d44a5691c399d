package io.agora.rtc.video;

import android.view.View;

/**
 * Stand-in for Agora RTC 2.x's VideoCanvas (the SDK is not served by any registry): which view shows whose
 * video and how. There is no video here, so nothing is kept of it.
 */
public class VideoCanvas {

    // fills the view, cropping what doesn't fit
    public static final int RENDER_MODE_HIDDEN = 1;

    public VideoCanvas(View view, int renderMode, int uid) {
    }
}
