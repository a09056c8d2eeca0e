/*
 * Stand-in for protobuf-micro's CodedInputStreamMicro (the micro protocol buffers runtime bundled
 * with the Xiaomi push SDK): reads tags and field values of the protocol buffer wire format from a
 * byte array. Malformed input throws an unchecked IllegalStateException wrapping a
 * InvalidProtocolBufferMicroException, as the generated messages declare no checked exception.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class CodedInputStreamMicro {
    private final byte[] buffer;
    private int pos;
    private final int limit;
    private int lastTag;

    private CodedInputStreamMicro(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.limit = offset + length;
    }

    public static CodedInputStreamMicro newInstance(byte[] data, int offset, int length) {
        return new CodedInputStreamMicro(data, offset, length);
    }

    /** The next field's tag, or 0 at the end of the data. */
    public int readTag() {
        if (pos >= limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (lastTag == 0) {
            throw malformed("invalid tag 0");
        }
        return lastTag;
    }

    public void checkLastTagWas(int value) throws InvalidProtocolBufferMicroException {
        if (lastTag != value) {
            throw new InvalidProtocolBufferMicroException("message ended with tag " + lastTag);
        }
    }

    /** Skips the field of the tag; false for an end-group tag, where the message ends. */
    public boolean skipField(int tag) {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(readRawVarint32());
                return true;
            case 3:
                // Unlike protobuf-micro, this stub does not check that the group closes with the
                // end-group tag of the same field number, and it also accepts the data running out
                // inside the group.
                int end;
                do {
                    end = readTag();
                } while (end != 0 && skipField(end));
                return true;
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw malformed("invalid wire type " + (tag & 7));
        }
    }

    public boolean readBool() {
        return readRawVarint32() != 0;
    }

    public int readInt32() {
        return readRawVarint32();
    }

    public int readUInt32() {
        return readRawVarint32();
    }

    public long readInt64() {
        return readRawVarint64();
    }

    public String readString() {
        int size = readRawVarint32();
        checkAvailable(size);
        try {
            String value = new String(buffer, pos, size, "UTF-8");
            pos += size;
            return value;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a length-delimited embedded message into message. */
    public void readMessage(MessageMicro message) {
        int size = readRawVarint32();
        checkAvailable(size);
        CodedInputStreamMicro inner = new CodedInputStreamMicro(buffer, pos, size);
        // Sets no nesting limit and does not check that the embedded message ended exactly at its
        // length, where protobuf-micro stops at 64 levels and calls checkLastTagWas(0) after
        // mergeFrom.
        message.mergeFrom(inner);
        pos += size;
    }

    public int readRawVarint32() {
        return (int) readRawVarint64();
    }

    public long readRawVarint64() {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            checkAvailable(1);
            byte b = buffer[pos++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw malformed("malformed varint");
    }

    private void skip(int size) {
        checkAvailable(size);
        pos += size;
    }

    private void checkAvailable(int size) {
        if (size < 0 || size > limit - pos) {
            throw malformed("truncated message");
        }
    }

    private static IllegalStateException malformed(String message) {
        return new IllegalStateException(new InvalidProtocolBufferMicroException(message));
    }
}
