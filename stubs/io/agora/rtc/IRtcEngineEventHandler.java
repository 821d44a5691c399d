package io.agora.rtc;

/**
 * Stand-in for Agora RTC 2.x's IRtcEngineEventHandler (the SDK is not served by any registry): the events the
 * engine reports. An app overrides the ones it wants; the rest do nothing. RtcEngine calls them on its own
 * callback thread, as the SDK does, never on the main thread.
 */
public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onError(int err) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
