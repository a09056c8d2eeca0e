/*
 * Contract for push handlers: each one receives a message with two companion objects and reports
 * its topic.
 */
package unnamed;

/**
 * 消息处理器
 */
public interface PushMessageHandler {

    void handleMessage(com.xiaomi.xmpush.thrift.ai message, com.xiaomi.xmpush.thrift.a body, com.xiaomi.xmpush.thrift.u_2 meta);

    String getTopic();
}
