/*
 * Protobuf-micro message with three optional string fields: topic, content and extra, as field
 * numbers 1, 2 and 3. Each field has a presence flag that only its setter sets. writeTo and
 * getSerializedSize emit a field only when its flag is set, so an unset field is left out of the
 * bytes. parseFrom fills a new instance through mergeFrom, which reads tags until the input ends.
 */
package unnamed;

import java.io.IOException;

public final class PushMessage extends MessageMicro {
    public boolean hasTopicFlag;
    public String topic = "";//主题
    public boolean hasContentFlag;
    public String content = "";// 内容
    public boolean hasExtraFlag;
    public String extra = "";// 额外
    /**
     * -1 means no size has been computed yet; getSerializedSize stores each result here.
     */
    public int cachedSize = -1;

    public static PushMessage parseFrom(byte[] data) {
        MessageMicro message = new PushMessage();
        message.mergeFrom(data);
        return (PushMessage) message;
    }

    @Override
    public int getCachedSize() {
        // Setters do not reset this value, so a size computed before a set stays until
        // getSerializedSize runs again.
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        mergeFrom2(input);
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasTopic()) {
            output.writeString(1, getTopic());
        }

        if (hasContent()) {
            output.writeString(2, getContent());
        }

        if (hasExtra()) {
            output.writeString(3, getExtra());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;

        // Must test the same flags in the same order as writeTo, so the computed size matches the
        // bytes written.
        if (hasTopic()) {
            size += CodedOutputStreamMicro.computeStringSize(1, getTopic());
        }

        if (hasContent()) {
            size += CodedOutputStreamMicro.computeStringSize(2, getContent());
        }

        if (hasExtra()) {
            size += CodedOutputStreamMicro.computeStringSize(3, getExtra());
        }
        cachedSize = size;
        return size;
    }

    public boolean hasTopic() {
        return this.hasTopicFlag;
    }

    public PushMessage setTopic(String value) {
        this.hasTopicFlag = true;
        this.topic = value;
        return this;
    }

    public PushMessage mergeFrom2(CodedInputStreamMicro input) {
        while (true) {
            // A tag is the field number shifted left by 3, OR the wire type. With wire type 2
            // (length-delimited), field 1 gives 10, field 2 gives 18 and field 3 gives 26; a tag
            // of 0 ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Unknown tags go to parseUnknownField; a false result stops parsing and keeps
                    // what was read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    setTopic(input.readString());
                    break;
                case 18:
                    setContent(input.readString());
                    break;
                case 26:
                    setExtra(input.readString());
                    break;

            }
        }
    }

    public String getTopic() {
        return this.topic;
    }

    public boolean hasContent() {
        return this.hasContentFlag;
    }

    public PushMessage setContent(String value) {
        this.hasContentFlag = true;
        this.content = value;
        return this;
    }

    public String getContent() {
        return this.content;
    }

    public boolean hasExtra() {
        return this.hasExtraFlag;
    }

    public PushMessage setExtra(String value) {
        this.hasExtraFlag = true;
        this.extra = value;
        return this;
    }

    public String getExtra() {
        return this.extra;
    }
}
