// Stand-in for the Getui push SDK (com.igexin.sdk.message): delivery feedback of a push.
package com.igexin.sdk.message;

/**
 * No field is ever set here, so each getter returns null or 0.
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
