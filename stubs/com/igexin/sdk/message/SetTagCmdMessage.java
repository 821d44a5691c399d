package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's SetTagCmdMessage (the push SDK is not served by any
 * registry): the result of a set-tag command, action 10009, with the command's serial number and result code.
 * Never sent here (no push server).
 */
public class SetTagCmdMessage extends GTCmdMessage {

    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code) {
        super(10009);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
