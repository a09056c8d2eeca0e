/*
 * Holds four optional protobuf-style fields, one boolean and three int32 values, and converts them
 * to and from the micro wire format. Each field has a companion flag that only its setter raises,
 * and both writeTo and getSerializedSize skip any field whose flag is false. Parsing loops over
 * tags and sends each known one to the matching setter. getSerializedSize records its total in
 * cachedSize, and getCachedSize runs it only while that cache is still negative.
 */
package unnamed;

import java.io.IOException;

public final class ConfigMessage extends MessageMicro {
    public boolean enabled = false;
    /**
     * Presence flag: a value set to false or 0 is still written because the flag, not the value,
     * decides. A field that was never set is left out of the output.
     */
    public boolean enabledSet;

    public int interval = 0;
    public boolean intervalSet;

    public int count = 0;
    public boolean countSet;

    public int limit = 0;
    public boolean limitSet;

    /**
     * -1 means the size has not been computed yet. Only getSerializedSize updates it, and the
     * setters leave it unchanged.
     */
    public int cachedSize = -1;

    /**
     * Starts from an empty message, so any field absent from data keeps its default value and an
     * unset flag.
     */
    public static ConfigMessage parseFrom(byte[] data) {
        MessageMicro message = new ConfigMessage();
        message.mergeFrom(data);
        return (ConfigMessage) message;
    }

    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro reader) {
        parseFields(reader);
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro writer) throws IOException {
        if (hasEnabled()) {
            // Field numbers written are 1, 3, 4 and 5; number 2 is never produced by this class.
            writer.writeBool(1, isEnabled());
        }
        if (hasInterval()) {
            writer.writeInt32(3, getInterval());
        }
        if (hasCount()) {
            writer.writeInt32(4, getCount());
        }
        if (hasLimit()) {
            writer.writeInt32(5, getLimit());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasEnabled()) {
            // The first term assigns rather than adds, which is equivalent because size is still 0
            // at this point.
            size = 0 + CodedOutputStreamMicro.computeBoolSize(1, isEnabled());
        }
        if (hasInterval()) {
            size += CodedOutputStreamMicro.computeInt32Size(3, getInterval());
        }
        if (hasCount()) {
            size += CodedOutputStreamMicro.computeInt32Size(4, getCount());
        }
        if (hasLimit()) {
            size += CodedOutputStreamMicro.computeInt32Size(5, getLimit());
        }
        this.cachedSize = size;
        return size;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean hasEnabled() {
        return this.enabledSet;
    }

    public ConfigMessage setEnabled(boolean value) {
        this.enabledSet = true;
        this.enabled = value;
        return this;
    }

    public int getInterval() {
        return this.interval;
    }

    public boolean hasInterval() {
        return this.intervalSet;
    }

    public ConfigMessage setInterval(int value) {
        this.intervalSet = true;
        this.interval = value;
        return this;
    }

    public int getCount() {
        return this.count;
    }

    public boolean hasCount() {
        return this.countSet;
    }

    public ConfigMessage setCount(int value) {
        this.countSet = true;
        this.count = value;
        return this;
    }

    public int getLimit() {
        return this.limit;
    }

    public boolean hasLimit() {
        return this.limitSet;
    }

    public ConfigMessage setLimit(int value) {
        this.limitSet = true;
        this.limit = value;
        return this;
    }

    public ConfigMessage parseFields(CodedInputStreamMicro reader) {
        while (true) {
            int tag = reader.readTag();
            // A tag of 0 marks the end of input and ends parsing normally.
            if (tag == 0) {
                return this;
            }
            // Tags follow the protobuf rule (field number << 3) | wire type. So 8 is field 1, and
            // 24, 32 and 40 are fields 3, 4 and 5, all with varint wire type 0. If a tag repeats,
            // the later value overwrites the earlier one.
            if (tag == 8) {
                setEnabled(reader.readBool());
            } else if (tag == 24) {
                setInterval(reader.readInt32());
            } else if (tag == 32) {
                setCount(reader.readInt32());
            } else if (tag == 40) {
                setLimit(reader.readInt32());
            } else if (!parseUnknownField(reader, tag)) {
                return this;
            }
        }
    }
}
