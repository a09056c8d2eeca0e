/*
 * Holds one block of an edited image-and-text document: a type tag that is either "image" or
 * "text", its content and its width and height. equals and hashCode use the same four fields, so
 * blocks can be compared and used as keys in hash-based collections. The helper methods set or
 * test the tag through the two constants.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

/**
 * 图文编辑 - 图文分割后每一块的数据 model
 * */
public class TXMImageTextModel extends TXMDataModel{
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_TEXT = "text";

    public String type;
    public String content;
    public int width;
    public int height;

    /**
     * Two blocks are equal when their width, height, type and content all match. Null strings
     * count as equal to null, and a subclass instance never equals a base instance because the
     * classes are compared exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || TXMImageTextModel.class != o.getClass()) {
            return false;
        }

        TXMImageTextModel that = (TXMImageTextModel) o;

        if (width != that.width) {
            return false;
        }
        if (height != that.height) {
            return false;
        }

        if (type != null ? !type.equals(that.type) : that.type != null) {
            return false;
        }
        return content != null ? content.equals(that.content) : that.content == null;
    }

    /**
     * The fields are mixed in the order type, content, width, height. Example: with null type and
     * content, width 2 and height 3, the steps give 0, 0, 2, then 31*2+3 = 65.
     */
    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    /**
     * The constant is the receiver, so a null type returns false instead of throwing.
     */
    public boolean isTypeImage(){
        return TYPE_IMAGE.equals(type);
    }

    public void setTypeImage(){
        type = TYPE_IMAGE;
    }

    public void setTypeText(){
        type = TYPE_TEXT;
    }
}
