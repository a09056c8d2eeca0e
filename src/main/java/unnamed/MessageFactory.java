/*
 * Builds outgoing chat messages of four kinds (text, image, audio and video). Each message is
 * stamped with the current time, a type code, the signed-in account's avatar and name, and a body
 * specific to its kind. Every builder fills the fields in the same order and sets msgKey last from
 * the message's hash code, so the key is ready as soon as the message is returned. The area text
 * variant reuses the text builder and only changes the area type.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudioMessageBodyModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLImageMessageBodyModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLTextMessageBodyModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLVideoMessageBodyModel;

import java.util.Date;

/**
 * message创建工厂类
 */
public class MessageFactory {
    /**
     * 创建文本消息
     */
    public static TXWLMessageModel createTextMessage(String content) {
        TXWLMessageModel message = new TXWLMessageModel();
        // Every builder sets status 1. The type codes are 0 for text, 1 for image, 2 for audio and
        // 5 for video.
        message.setStatus(1);
        message.createTime = new DateFormatter(new Date());
        message.setType(0);
        fillSenderInfo(message);
        TXWLTextMessageBodyModel messageBody = new TXWLTextMessageBodyModel();
        messageBody.content = content;
        message.messageBody = messageBody;
        // The key is the decimal string of the hash code, so two messages whose hash codes match
        // would share a key.
        message.msgKey = String.valueOf(message.hashCode());
        return message;
    }

    /**
     * 创建区域文本消息
     */
    public static TXWLMessageModel createAreaTextMessage(String content) {
        TXWLMessageModel message = createTextMessage(content);
        message.setAreaType(1);
        return message;
    }

    /**
     * 创建图片消息
     */
    public static TXWLMessageModel createImageMessage(String thumbFilePath, String originFilePath, int width, int height) {
        TXWLMessageModel message = new TXWLMessageModel();
        message.setStatus(1);
        message.createTime = new DateFormatter(new Date());
        message.setType(1);
        fillSenderInfo(message);
        TXWLImageMessageBodyModel messageBody = new TXWLImageMessageBodyModel();
        // The thumbnail path is stored in filePath, while the original file path goes into url.
        messageBody.filePath = thumbFilePath;
        messageBody.width = width;
        messageBody.height = height;
        messageBody.url = originFilePath;
        message.messageBody = messageBody;
        message.msgKey = String.valueOf(message.hashCode());
        return message;
    }

    /**
     * 创建音频消息
     */
    public static TXWLMessageModel createAudioMessage(String filePath, int secondsLength) {
        TXWLMessageModel message = new TXWLMessageModel();
        message.setStatus(1);
        message.createTime = new DateFormatter(new Date());
        message.setType(2);
        fillSenderInfo(message);
        TXWLAudioMessageBodyModel messageBody = new TXWLAudioMessageBodyModel();
        messageBody.filePath = filePath;
        // duration holds the length in seconds as passed in.
        messageBody.duration = secondsLength;
        message.messageBody = messageBody;
        message.msgKey = String.valueOf(message.hashCode());
        return message;
    }

    /**
     * 创建视频消息
     */
    public static TXWLMessageModel createVideoMessage(String filePath, long id, String vedioCdnUrl,
                                                      long fileSize, int duration, int width, int height, String thumbUrl) {
        TXWLMessageModel message = new TXWLMessageModel();
        message.setStatus(1);
        message.createTime = new DateFormatter(new Date());
        message.setType(5);
        fillSenderInfo(message);
        TXWLVideoMessageBodyModel messageBody = new TXWLVideoMessageBodyModel();
        messageBody.id = id;
        messageBody.filePath = filePath;
        // The remote address goes in url and the thumbnail address in coverUrl, while filePath
        // keeps the local file.
        messageBody.url = vedioCdnUrl;
        messageBody.fileSize = fileSize;
        messageBody.width = width;
        messageBody.height = height;
        messageBody.coverUrl = thumbUrl;
        messageBody.duration = duration;
        message.messageBody = messageBody;
        message.msgKey = String.valueOf(message.hashCode());
        return message;
    }

    /**
     * 填充消息发送者信息
     */
    public static void fillSenderInfo(TXWLMessageModel message) {
        // Reads the account singleton at call time, so a message built after the account changes
        // carries the new name and avatar.
        message.senderAvatarUrl = TXAccountManager.getInstance().getAccountAvatar();
        message.senderName = TXAccountManager.getInstance().getAccountName();
    }
}
