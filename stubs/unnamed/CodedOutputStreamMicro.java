/*
 * Stand-in for protobuf-micro's CodedOutputStreamMicro (the micro protocol buffers runtime bundled
 * with the Xiaomi push SDK): writes fields in the protocol buffer wire format into a byte array,
 * and computes their sizes.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class CodedOutputStreamMicro {
    private final byte[] buffer;
    private int pos;
    private final int limit;

    private CodedOutputStreamMicro(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.limit = offset + length;
    }

    public static CodedOutputStreamMicro newInstance(byte[] data, int offset, int length) {
        return new CodedOutputStreamMicro(data, offset, length);
    }

    public void checkNoSpaceLeft() {
        if (pos != limit) {
            throw new IllegalStateException("did not write as much data as expected");
        }
    }

    public void writeBool(int field, boolean value) throws IOException {
        writeTag(field, 0);
        writeRawVarint64(value ? 1 : 0);
    }

    public void writeInt32(int field, int value) throws IOException {
        writeTag(field, 0);
        // Negative values go out sign-extended to ten bytes, as in the full runtime.
        writeRawVarint64(value);
    }

    public void writeUInt32(int field, int value) throws IOException {
        writeTag(field, 0);
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    public void writeInt64(int field, long value) throws IOException {
        writeTag(field, 0);
        writeRawVarint64(value);
    }

    public void writeString(int field, String value) throws IOException {
        writeTag(field, 2);
        byte[] bytes = utf8(value);
        writeRawVarint64(bytes.length);
        writeRawBytes(bytes);
    }

    public void writeMessage(int field, MessageMicro message) throws IOException {
        writeTag(field, 2);
        writeRawVarint64(message.getCachedSize());
        message.writeTo(this);
    }

    public static int computeBoolSize(int field, boolean value) {
        return computeTagSize(field) + 1;
    }

    public static int computeInt32Size(int field, int value) {
        return computeTagSize(field) + computeRawVarint64Size(value);
    }

    public static int computeUInt32Size(int field, int value) {
        return computeTagSize(field) + computeRawVarint64Size(value & 0xFFFFFFFFL);
    }

    public static int computeInt64Size(int field, long value) {
        return computeTagSize(field) + computeRawVarint64Size(value);
    }

    public static int computeStringSize(int field, String value) {
        int length = utf8(value).length;
        return computeTagSize(field) + computeRawVarint64Size(length) + length;
    }

    public static int computeMessageSize(int field, MessageMicro message) {
        int size = message.getSerializedSize();
        return computeTagSize(field) + computeRawVarint64Size(size) + size;
    }

    private void writeTag(int field, int wireType) throws IOException {
        writeRawVarint64((field << 3) | wireType);
    }

    private void writeRawVarint64(long value) throws IOException {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                writeRawByte((int) value);
                return;
            }
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
    }

    private void writeRawByte(int value) throws IOException {
        if (pos == limit) {
            // Throws a plain IOException, where protobuf-micro throws its OutOfSpaceException, a
            // subclass of IOException, so a catch of that subclass does not catch this one.
            throw new IOException("out of space");
        }
        buffer[pos++] = (byte) value;
    }

    private void writeRawBytes(byte[] bytes) throws IOException {
        if (limit - pos < bytes.length) {
            throw new IOException("out of space");
        }
        System.arraycopy(bytes, 0, buffer, pos, bytes.length);
        pos += bytes.length;
    }

    private static int computeTagSize(int field) {
        return computeRawVarint64Size(field << 3);
    }

    private static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    private static byte[] utf8(String value) {
        try {
            return value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
