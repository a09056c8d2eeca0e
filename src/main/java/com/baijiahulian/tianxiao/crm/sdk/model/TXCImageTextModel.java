/*
 * Describes one piece of rich content, typed as text, image or voice, with its content string,
 * size and duration. The setters and checks read and write the int type field directly. The
 * ContentType enum carries the same three codes.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

public class TXCImageTextModel extends TXDataModel {

    /**
     * The codes 0, 1 and 2 match ContentType's TEXT, IMAGE and VOICE values, so the two must stay
     * in step.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VOICE = 2;
    public int type;
    public String content;
    public int width;
    public int height;
    public int duration;

    public void setTypeText() {
        type = TYPE_TEXT;
    }

    public void setTypeImage() {
        type = TYPE_IMAGE;
    }

    public void setTypeVoice() {
        type = TYPE_VOICE;
    }

    public boolean isTypeImage() {
        return TYPE_IMAGE == type;
    }

    /**
     * Tests the voice code, TYPE_VOICE, under the name audio.
     */
    public boolean isTypeAudio() {
        return TYPE_VOICE == type;
    }

    /**
     * 图文类型
     */
    public enum ContentType {
        TEXT(0),
        IMAGE(1),
        VOICE(2);

        public int type;

        ContentType(int type) {
            this.type = type;
        }

        public int getValue() {
            return type;
        }
    }

    /**
     * Compares width, height, type and content. duration is left out, so two voice items differing
     * only in length are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TXCImageTextModel that = (TXCImageTextModel) o;

        if (width != that.width) return false;
        if (height != that.height) return false;
        if (type != that.type) return false;
        return content != null ? content.equals(that.content) : that.content == null;
    }

    /**
     * Hashes the same four fields as equals, starting from type and folding in the rest with the
     * factor 31.
     */
    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
