/*
 * Decodes AMF values from script-data tag bodies to pick out the stream duration. parseBody reads
 * a type byte and a name, and only an onMetaData tag followed by an ECMA array is decoded into a
 * map. readAmfData dispatches on a type code, and the object and array readers call back into it
 * for nested values. Every reader advances the shared ParsableByteArray position, so they must be
 * called in stream order. The duration extracted from the map is exposed by getDurationUs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses FLV Script data tags.
 */
public final class ScriptTagPayloadReader extends TagPayloadReader {

    public long durationUs;

    public ScriptTagPayloadReader(TrackOutput output) {
        super(output);
        // Duration not known yet.
        durationUs = -9223372036854775807L;
    }

    @Override
    public boolean parseHeader(ParsableByteArray data) {
        // Do nothing.
        return true;
    }

    @Override
    public void parseBody(ParsableByteArray data, long timeUs) throws ParserException {
        // Each script tag must open with a string-typed name; anything else stops parsing with a
        // ParserException.
        if (readAmfType(data) != AMF_TYPE_STRING) {
            // Should never happen.
            throw new ParserException();
        }
        String metadata = readString(data);
        // Tags with any other name are ignored, leaving durationUs unchanged.
        if (!"onMetaData".equals(metadata)) {
            return;
        }
        if (readAmfType(data) != AMF_TYPE_ECMA_ARRAY) {
            // We can skip this tag.
            return;
        }
        Map<String, Object> metadataMap = readEcmaArray(data);

        if (metadataMap.containsKey("duration")) {
            // AMF numbers decode to Double through readDouble, so the value is unboxed as a
            // double.
            double durationSeconds = (double) metadataMap.get("duration");
            // Zero or negative durations leave the initial unknown value, and a positive one is
            // scaled to microseconds. For example, 12.5 seconds becomes 12,500,000.
            if (durationSeconds > 0.0) {
                durationUs = (long) (durationSeconds * 1E06);
            }
        }
    }

    public long getDurationUs() {
        return durationUs;
    }

    // Helper methods for AMF parsing.

    private static final int AMF_TYPE_NUMBER = 0;

    /**
     * Consumes one unsigned byte, giving a type code from 0 to 255.
     */
    public static int readAmfType(ParsableByteArray data) {
        return data.readUnsignedByte();
    }

    /**
     * For any type code not listed, null is returned and no further bytes are consumed.
     */
    public static Object readAmfData(ParsableByteArray data, int type) {
        switch (type) {
            case AMF_TYPE_NUMBER:
                return readDouble(data);
            case AMF_TYPE_BOOLEAN:
                return readBoolean(data);
            case AMF_TYPE_STRING:
                return readString(data);
            case AMF_TYPE_OBJECT:
                return readObject(data);
            case AMF_TYPE_ECMA_ARRAY:
                return readEcmaArray(data);
            case AMF_TYPE_STRICT_ARRAY:
                return readStrictArray(data);
            case AMF_TYPE_DATE:
                return readDate(data);
            default:
                return null;
        }
    }

    private static final int AMF_TYPE_BOOLEAN = 1;

    public static Boolean readBoolean(ParsableByteArray data) {
        // Only a byte value of exactly 1 reads as true.
        return data.readUnsignedByte() == 1;
    }

    private static final int AMF_TYPE_STRING = 2;

    /**
     * Reads an unsigned 16-bit length, so a string spans at most 65535 bytes. The position is
     * advanced past those bytes, and the String is built from the backing array at the old
     * position.
     */
    public static String readString(ParsableByteArray data) {
        int size = data.readUnsignedShort();
        int position = data.getPosition();
        data.skipBytes(size);
        return new String(data.data, position, size);
    }

    private static final int AMF_TYPE_OBJECT = 3;

    /**
     * Reads key/type pairs until a type byte equal to the end marker appears. The key read just
     * before that marker is discarded.
     */
    public static HashMap<String, Object> readObject(ParsableByteArray data) {
        HashMap<String, Object> map = new HashMap<>();
        while (true) {
            String key = readString(data);
            int type = readAmfType(data);
            if (type == AMF_TYPE_END_MARKER) {
                break;
            }
            Object value = readAmfData(data, type);
            map.put(key, value);
        }
        return map;
    }

    private static final int AMF_TYPE_ECMA_ARRAY = 8;

    public static HashMap<String, Object> readEcmaArray(ParsableByteArray data) {
        // The entry count comes before the entries, and exactly that many key/value pairs are then
        // read.
        int count = data.readUnsignedIntToInt();
        HashMap<String, Object> map = new HashMap<>(initialCapacity(data, count));
        for (int i = 0; i < count; i++) {
            String key = readString(data);
            Object value = readAmfData(data, readAmfType(data));
            map.put(key, value);
        }
        return map;
    }

    private static final int AMF_TYPE_END_MARKER = 9;

    private static final int AMF_TYPE_STRICT_ARRAY = 10;

    public static ArrayList<Object> readStrictArray(ParsableByteArray data) {
        int count = data.readUnsignedIntToInt();
        // The capacity is bounded by the remaining bytes. For example, a count of 1000 with 20
        // bytes left allocates room for 20.
        ArrayList<Object> list = new ArrayList<>(initialCapacity(data, count));
        for (int i = 0; i < count; i++) {
            list.add(readAmfData(data, readAmfType(data)));
        }
        return list;
    }

    private static final int AMF_TYPE_DATE = 11;

    public static Date readDate(ParsableByteArray data) {
        // The stored double, in milliseconds since the epoch, is truncated to a long.
        Date date = new Date((long) readDouble(data).doubleValue());
        data.skipBytes(2); // Time zone offset (16 unchecked bits)
        return date;
    }

    public static Double readDouble(ParsableByteArray data) {
        // The bits of the next long read are reinterpreted as an IEEE 754 double.
        return Double.longBitsToDouble(data.readLong());
    }

    private static int initialCapacity(ParsableByteArray data, int count) {
        // Every element takes at least one byte, so the remaining data bounds the element count.
        return Math.max(0, Math.min(count, data.data.length - data.getPosition()));
    }
}
