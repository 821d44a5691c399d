package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's GTTransmitMessage (the push SDK is not served by any registry): a pass-through message;
 * only its payload bytes are kept here. GTIntentService builds one from what PushManager delivers.
 */
public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
