package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's SetTagCmdMessage (the push SDK is not served by any registry): the result of a set-tag
 * command, action 10009, with the command's serial number and result code. Never sent here (no push server), so
 * nothing sets its values.
 */
public class SetTagCmdMessage extends GTCmdMessage {

    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
