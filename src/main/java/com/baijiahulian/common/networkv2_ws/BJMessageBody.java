/*
 * Immutable holder for one text message, handed back through onSentMessageFailure when
 * BJWebSocketClient cannot send it.
 */
package com.baijiahulian.common.networkv2_ws;

/**
 * A text message queued on a web socket client.
 */
public class BJMessageBody {

    private final String content;

    public BJMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
