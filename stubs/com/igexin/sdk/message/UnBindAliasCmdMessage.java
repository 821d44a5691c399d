package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's UnBindAliasCmdMessage (the push SDK is not served by any
 * registry): the result of an unbind-alias command, action 10011, with the command's serial number and result code.
 * Never sent here (no push server).
 */
public class UnBindAliasCmdMessage extends GTCmdMessage {

    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(String sn, String code) {
        super(10011);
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
