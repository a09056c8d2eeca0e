/*
 * A two-field protobuf-style message: an int number in field 1 and a string name in field 2, each
 * with a presence flag set by its setter. writeTo and getSerializedSize include only fields whose
 * flag is set, and readFrom reads tags until the input ends, setting fields as they appear.
 */
package unnamed;

import java.io.IOException;

public final class ProtoPairMessage extends MessageMicro {

    // optional int32 number = 1;
    public int number_ = 0;
    public boolean hasNumberSet = false;
    public boolean hasNumber() {
        return hasNumberSet;
    }
    public int getNumber() {
        return number_;
    }
    public ProtoPairMessage setNumber(int value) {
        hasNumberSet = true;
        number_ = value;
        return this;
    }

    // optional string name = 2;
    public String name_ = "";
    public boolean hasNameSet = false;
    public boolean hasName() {
        return hasNameSet;
    }
    public String getName() {
        return name_;
    }
    public ProtoPairMessage setName(String value) {
        hasNameSet = true;
        name_ = value;
        return this;
    }

    /**
     * A value of -1 means not yet computed; getSerializedSize stores the size here, so
     * getCachedSize computes it on first use.
     */
    public int cachedSize;

    public ProtoPairMessage() {
        cachedSize = -1;
    }
    public static ProtoPairMessage parseFrom(byte[] data) {
        ProtoPairMessage result = new ProtoPairMessage();
        result.mergeFrom(data);
        return result;
    }
    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public ProtoPairMessage mergeFrom(CodedInputStreamMicro input) {
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasNumber()) {
            output.writeInt32(1, getNumber());
        }
        if (hasName()) {
            output.writeString(2, getName());
        }
    }

    @Override
    public int getSerializedSize() {
        // E.g. number 150 costs 1 tag byte plus 2 varint bytes, and name "hello" costs 1 tag byte,
        // 1 length byte and 5 bytes, giving 10.
        int size = 0;
        if (hasNumber()) {
            size += CodedOutputStreamMicro.computeInt32Size(1, getNumber());
        }
        if (hasName()) {
            size += CodedOutputStreamMicro.computeStringSize(2, getName());
        }
        cachedSize = size;
        return size;
    }

    public ProtoPairMessage readFrom(final CodedInputStreamMicro input) {
        while (true) {
            // Tag 0 ends the input; 8 is field 1 as a varint (1<<3|0) and 18 is field 2
            // length-delimited (2<<3|2). Unknown tags go to parseUnknownField, and reading stops
            // when it returns false.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                case 8: {
                    setNumber(input.readInt32());
                    break;
                }
                case 18: {
                    setName(input.readString());
                    break;
                }
            }
        }
    }
}
