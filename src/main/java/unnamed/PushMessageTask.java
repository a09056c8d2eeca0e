/*
 * Runnable that, when run, appends its message to the queue's message list and then calls
 * MessageQueue.process on that queue, so the message is already in the list when processing
 * starts.
 */
package unnamed;

/**
 * 处理PUSH消息的任务
 */
public class PushMessageTask implements Runnable {
    public final PushClient.Sender.MessageQueue queue;
    public final com.xiaomi.xmpush.thrift.f message;

    public PushMessageTask(PushClient.Sender.MessageQueue queue, com.xiaomi.xmpush.thrift.f message) {
        this.queue = queue;
        this.message = message;
    }

    @Override
    public void run() {
        this.queue.messages.add(this.message);
        PushClient.Sender.MessageQueue.process(this.queue);
    }
}
