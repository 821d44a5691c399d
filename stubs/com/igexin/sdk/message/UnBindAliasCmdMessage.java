package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's UnBindAliasCmdMessage (the push SDK is not served by any registry): the result of an unbind-alias
 * command, action 10011, with the command's serial number and result code. Never sent here (no push server), so
 * nothing sets its values.
 */
public class UnBindAliasCmdMessage extends GTCmdMessage {

    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
