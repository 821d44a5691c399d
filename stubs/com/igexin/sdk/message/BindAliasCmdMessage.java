package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's BindAliasCmdMessage (the push SDK is not served by any
 * registry): the result of a bind-alias command, action 10010, with the command's serial number and result code.
 * Never sent here (no push server).
 */
public class BindAliasCmdMessage extends GTCmdMessage {

    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code) {
        super(10010);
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
