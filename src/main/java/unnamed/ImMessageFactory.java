/*
 * Builds outgoing TXIMMessage objects: text is type 0, image type 1, voice type 2 and card type 5.
 * Each call makes a new message whose content class depends on the type.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;

import java.util.ArrayList;
import java.util.Date;

/**
 * Each factory stamps the current device time, flag 0 and a fixed message type code.
 */
public class ImMessageFactory {

    public static TXIMMessage createText(String text) {
        TXIMMessage txMessage = new TXIMMessage();
        // Stamped with the device clock when the message is built, not when it is sent.
        txMessage.setTimestamp(new DateFormatter(new Date()));
        txMessage.setFlag(0);
        // Type 0 carries a TextContent holding the raw text.
        txMessage.setMsgType(0);
        txMessage.setContent(new TextContent(text));
        return txMessage;
    }

    public static TXIMMessage createVoice(String url, int duration) {
        TXIMMessage txMessage = new TXIMMessage();
        txMessage.setTimestamp(new DateFormatter(new Date()));
        txMessage.setFlag(0);
        // Type 2, with AudioMessageModel content built from the file and its length.
        txMessage.setMsgType(2);
        txMessage.setContent(new AudioMessageModel(url,duration));
        return txMessage;
    }

    public static TXIMMessage createImage(String url, int width, int height) {
        TXIMMessage txMessage = new TXIMMessage();
        txMessage.setTimestamp(new DateFormatter(new Date()));
        txMessage.setFlag(0);
        // Type 1, with CardImageContent carrying the file, width and height.
        txMessage.setMsgType(1);
        txMessage.setContent(new CardImageContent(url,width,height));
        return txMessage;
    }

    public static TXIMMessage createCard(String title, String text, MessagePayload payload, int type, String action, String thumb) {
        TXIMMessage txMessage = new TXIMMessage();
        txMessage.setTimestamp(new DateFormatter(new Date()));
        txMessage.setFlag(0);
        // The message type stays 5 for every card; the caller's type argument goes into the card
        // content instead.
        txMessage.setMsgType(5);

        // The card content is an ImMessage that holds title, text, action, thumbnail, images and
        // payload.
        ImMessage message = new ImMessage();
        message.title = title;
        message.text = text;
        message.type = type;
        message.action = action;
        message.thumb = thumb;
        // The single image entry is built from thumb, so the thumbnail also serves as the card's
        // only image.
        message.images = new ArrayList<>(1);
        // The image entry built from thumb has null as its second argument and zero for width and
        // height.
        message.images.add(new CardImageContent(thumb, null, 0,0));
        // The payload is stored as given.
        message.payload = payload;
        txMessage.setContent(message);
        return txMessage;
    }

}
