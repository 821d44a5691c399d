package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's GTCmdMessage (the push SDK is not served by any registry): the answer to a command
 * (set tag, bind alias, ...), named by its action code. Answers need a push server, so the stand-in never
 * sends one; the subclasses carry the action codes GeTuiIntentService reads them by.
 */
public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
