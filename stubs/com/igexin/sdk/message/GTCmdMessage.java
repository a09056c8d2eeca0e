// Stand-in for the Getui push SDK (com.igexin.sdk.message): result of a command.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
