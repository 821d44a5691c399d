package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's FeedbackCmdMessage (the push SDK is not served by any registry): the server's feedback
 * on a push task, action 10006. Never sent here (no push server), so nothing sets its values.
 */
public class FeedbackCmdMessage extends GTCmdMessage {

    private String appid;
    private String taskId;
    private String actionId;
    private String result;
    private long timeStamp;
    private String clientId;

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getClientId() {
        return clientId;
    }
}
