package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;

import java.util.ArrayList;
import java.util.Date;

/**
 * Each factory stamps the current device time, flag 0 and a fixed message type code.
 */
public class MessageFactory2 {

    public static TXIMMessage createTextMessage(String text) {
        TXIMMessage txMessage = new TXIMMessage();
        txMessage.setTimestamp(new DateFormatter(new Date()));
        txMessage.setFlag(0);
        txMessage.setMsgType(0);
        txMessage.setContent(new MessageContent2(text));
        return txMessage;
    }

    public static TXIMMessage createImageMessage(String url, int type) {
        TXIMMessage txMessage = new TXIMMessage();
        txMessage.setTimestamp(new DateFormatter(new Date()));
        txMessage.setFlag(0);
        // Type 2, with AudioMessageModel content built from url and type.
        txMessage.setMsgType(2);
        txMessage.setContent(new AudioMessageModel(url,type));
        return txMessage;
    }

    public static TXIMMessage createVoiceMessage(String url, int duration, int size) {
        TXIMMessage txMessage = new TXIMMessage();
        txMessage.setTimestamp(new DateFormatter(new Date()));
        txMessage.setFlag(0);
        // Type 1, with CardImageContent carrying url, duration and size.
        txMessage.setMsgType(1);
        txMessage.setContent(new CardImageContent(url,duration,size));
        return txMessage;
    }

    public static TXIMMessage createFileMessage(String title, String text, MessagePayload payload, int type, String action, String thumb) {
        TXIMMessage txMessage = new TXIMMessage();
        txMessage.setTimestamp(new DateFormatter(new Date()));
        txMessage.setFlag(0);
        txMessage.setMsgType(5);

        ImMessage message = new ImMessage();
        message.title = title;
        message.text = text;
        message.type = type;
        message.action = action;
        message.thumb = thumb;
        // The single image entry is built from thumb, so the thumbnail also serves as the card's
        // only image.
        message.images = new ArrayList<>(1);
        message.images.add(new CardImageContent(thumb, null, 0,0));
        message.payload = payload;
        txMessage.setContent(message);
        return txMessage;
    }

}
