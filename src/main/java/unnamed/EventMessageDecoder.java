/*
 * Turns the raw bytes of a metadata buffer into an EventMessage wrapped in Metadata. It reads the
 * fields in a fixed order and keeps every byte after them as the message payload.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Decodes an EventMessage from the data of a metadata input buffer.
 */
public final class EventMessageDecoder implements MetadataParser {
    @Override
    public Metadata parse(MetadataInputBuffer inputBuffer) {
        ByteBuffer buffer = inputBuffer.data;
        // Reads the backing array from index 0 up to the limit, so the buffer must be array-backed
        // and its position is ignored.
        byte[] data = buffer.array();
        int size = buffer.limit();
        ByteReader emsgData = new ByteReader(data, size);
        String schemeIdUri = emsgData.readString();
        String value = emsgData.readString();
        long timescale = emsgData.readUnsignedInt();
        emsgData.skipBytes(4);
        // Converts timescale units to milliseconds: 180000 units at a timescale of 90000 give 2000
        // ms. A zero timescale throws ArithmeticException.
        long durationMs = (emsgData.readUnsignedInt() * 1000L) / timescale;
        long id = emsgData.readUnsignedInt();
        byte[] messageData = Arrays.copyOfRange(data, emsgData.getPosition(), size);
        return new Metadata(new EventMessage(schemeIdUri, value, durationMs, id, messageData));
    }
}
