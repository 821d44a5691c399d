package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's GTCmdMessage (the push SDK is not served by any registry): the answer to a command
 * (set tag, bind alias, ...), named by its action code. Answers need a push server, so the stand-in never
 * sends one and nothing sets the code.
 */
public class GTCmdMessage {

    private int action;

    public int getAction() {
        return action;
    }
}
