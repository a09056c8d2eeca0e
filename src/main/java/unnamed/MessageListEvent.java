/*
 * Event carrying chat messages; the list stays null until the poster assigns it.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;

import java.util.List;

/**
 * Posted by IMService with the chat messages that were added or updated.
 */
public class MessageListEvent {
    public List<TXIMMessage> messages;
}
