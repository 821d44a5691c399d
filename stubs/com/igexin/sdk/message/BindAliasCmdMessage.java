package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's BindAliasCmdMessage (the push SDK is not served by any registry): the result of a bind-alias
 * command, action 10010, with the command's serial number and result code. Never sent here (no push server), so
 * nothing sets its values.
 */
public class BindAliasCmdMessage extends GTCmdMessage {

    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
