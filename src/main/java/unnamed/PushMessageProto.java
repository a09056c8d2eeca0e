/*
 * Message with ten optional fields, numbered 1 to 10, each paired with a has-flag. Every setter
 * sets its flag, even when given the default value, and writeTo emits only flagged fields in
 * field-number order. getSerializedSize adds up the same fields and caches the total for
 * getCachedSize. readFrom parses tags until end of input, skipping unknown fields, and merges into
 * this instance.
 */
package unnamed;

import java.io.IOException;

public final class PushMessageProto extends MessageMicro {

    public int getType() {
        return type;
    }

    public boolean hasType() {
        return typeSet;
    }

    /**
     * The flag separates an unset field from one explicitly set to its default. For example,
     * setType(0) makes writeTo emit field 1 with value 0.
     */
    public boolean typeSet;
    public int type = 0;

    public String getName() {
        return name;
    }

    public boolean hasName() {
        return nameSet;
    }

    public boolean nameSet;
    public String name = "";

    public String getTitle() {
        return title;
    }

    public boolean hasTitle() {
        return titleSet;
    }

    public boolean titleSet;
    public String title = "";

    public String getUrl() {
        return url;
    }

    public boolean hasUrl() {
        return urlSet;
    }

    public boolean urlSet;
    public String url = "";

    public int getCount() {
        return count;
    }

    public boolean hasCount() {
        return countSet;
    }

    public boolean countSet;
    public int count = 0;

    public String getDesc() {
        return desc;
    }

    public boolean hasDesc() {
        return descSet;
    }

    public boolean descSet;
    public String desc = "";

    public String getExtra() {
        return extra;
    }

    public boolean hasExtra() {
        return extraSet;
    }

    public boolean extraSet;
    public String extra = "";

    public String getPayload() {
        return payload;
    }

    public boolean hasPayload() {
        return payloadSet;
    }

    public boolean payloadSet;
    public String payload = "";

    public ConfigMessage getSender() {
        return sender;
    }

    public boolean hasSender() {
        return senderSet;
    }

    public boolean senderSet;
    public ConfigMessage sender = null;

    public int getRank() {
        return rank;
    }

    public boolean hasRank() {
        return rankSet;
    }

    public boolean rankSet;
    public int rank = 0;

    // 缓存的序列化大小，-1 表示尚未计算
    public int serializedSize = -1;

    public PushMessageProto setType(int value) {
        typeSet = true;
        this.type = value;
        return this;
    }

    public PushMessageProto setName(String value) {
        this.nameSet = true;
        this.name = value;
        return this;
    }

    public PushMessageProto setTitle(String value) {
        this.titleSet = true;
        this.title = value;
        return this;
    }

    public PushMessageProto setUrl(String value) {
        this.urlSet = true;
        this.url = value;
        return this;
    }

    public PushMessageProto setCount(int value) {
        this.countSet = true;
        this.count = value;
        return this;
    }

    public PushMessageProto setDesc(String value) {
        this.descSet = true;
        this.desc = value;
        return this;
    }

    public PushMessageProto setExtra(String value) {
        this.extraSet = true;
        this.extra = value;
        return this;
    }

    public PushMessageProto setPayload(String value) {
        this.payloadSet = true;
        this.payload = value;
        return this;
    }

    /**
     * Unlike the other setters, this one rejects null by throwing NullPointerException, so the
     * sender flag is never set without a value.
     */
    public PushMessageProto setSender(ConfigMessage value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.senderSet = true;
            this.sender = value;
            return this;
        }
    }

    public PushMessageProto setRank(int value) {
        this.rankSet = true;
        this.rank = value;
        return this;
    }

    /**
     * The size is computed on the first call. Only getSerializedSize refreshes the cache; the
     * setters leave it as it is.
     */
    @Override
    public int getCachedSize() {
        if (this.serializedSize < 0) {
            this.getSerializedSize();
        }

        return this.serializedSize;
    }

    /**
     * Merges into this instance: fields absent from the input keep their current values.
     */
    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro reader) {
        return this.readFrom(reader);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro writer) throws IOException {
        // count and rank are written as uint32 and type as int32, so a negative type is encoded as
        // a signed varint.
        if (this.hasType()) {
            writer.writeInt32(1, this.getType());
        }

        if (this.hasName()) {
            writer.writeString(2, this.getName());
        }

        if (this.hasTitle()) {
            writer.writeString(3, this.getTitle());
        }

        if (this.hasUrl()) {
            writer.writeString(4, this.getUrl());
        }

        if (this.hasCount()) {
            writer.writeUInt32(5, this.getCount());
        }

        if (this.hasDesc()) {
            writer.writeString(6, this.getDesc());
        }

        if (this.hasExtra()) {
            writer.writeString(7, this.getExtra());
        }

        if (this.hasPayload()) {
            writer.writeString(8, this.getPayload());
        }

        if (this.hasSender()) {
            writer.writeMessage(9, this.getSender());
        }

        if (this.hasRank()) {
            writer.writeUInt32(10, this.getRank());
        }

    }

    @Override
    public int getSerializedSize() {
        // Must cover exactly the fields that writeTo writes, using the same types, or the cached
        // size will not match the bytes written.
        int size = 0;
        if (this.hasType()) {
            size += CodedOutputStreamMicro.computeInt32Size(1, this.getType());
        }

        if (this.hasName()) {
            size += CodedOutputStreamMicro.computeStringSize(2, this.getName());
        }

        if (this.hasTitle()) {
            size += CodedOutputStreamMicro.computeStringSize(3, this.getTitle());
        }

        if (this.hasUrl()) {
            size += CodedOutputStreamMicro.computeStringSize(4, this.getUrl());
        }

        if (this.hasCount()) {
            size += CodedOutputStreamMicro.computeUInt32Size(5, this.getCount());
        }

        if (this.hasDesc()) {
            size += CodedOutputStreamMicro.computeStringSize(6, this.getDesc());
        }

        if (this.hasExtra()) {
            size += CodedOutputStreamMicro.computeStringSize(7, this.getExtra());
        }

        if (this.hasPayload()) {
            size += CodedOutputStreamMicro.computeStringSize(8, this.getPayload());
        }

        if (this.hasSender()) {
            size += CodedOutputStreamMicro.computeMessageSize(9, this.getSender());
        }

        if (this.hasRank()) {
            size += CodedOutputStreamMicro.computeUInt32Size(10, this.getRank());
        }

        this.serializedSize = size;
        return size;
    }

    public PushMessageProto readFrom(CodedInputStreamMicro reader) {
        while(true) {
            // A tag is the field number shifted left by 3, OR'd with the wire type. For example, 8
            // is field 1 as a varint, 18 is 2<<3|2, a length-delimited string, and 74 is 9<<3|2, a
            // nested message.
            int tag = reader.readTag();
            switch(tag) {
                // A tag of 0 means the end of the input.
                case 0:
                    return this;
                default:
                    // Unrecognized tags are skipped by parseUnknownField. A false result stops
                    // parsing and returns what has been read so far.
                    if (!this.parseUnknownField(reader, tag)) {
                        return this;
                    }
                    break;
                case 8:
                    this.setType(reader.readInt32());
                    break;
                case 18:
                    this.setName(reader.readString());
                    break;
                case 26:
                    this.setTitle(reader.readString());
                    break;
                case 34:
                    this.setUrl(reader.readString());
                    break;
                case 40:
                    this.setCount(reader.readUInt32());
                    break;
                case 50:
                    this.setDesc(reader.readString());
                    break;
                case 58:
                    this.setExtra(reader.readString());
                    break;
                case 66:
                    this.setPayload(reader.readString());
                    break;
                case 74:
                    // Each occurrence of field 9 is parsed into a new ConfigMessage, so a repeated
                    // field 9 replaces the sender rather than merging into it.
                    ConfigMessage sender = new ConfigMessage();
                    reader.readMessage(sender);
                    this.setSender(sender);
                    break;
                case 80:
                    // rank is the last case, so falling out of the switch simply loops back to
                    // read the next tag.
                    this.setRank(reader.readUInt32());
            }
        }
    }
}
