/*
 * Reads pages through header and copies each packet's segments into payload, carrying on across
 * pages when a packet runs on. currentSegment and lacingIndex keep the position in the current
 * page between calls, and readPacketSize reports through lacingIndex how many lacing values it
 * used. Callers read payload after readPacket returns true. reset drops all state, and
 * ensureBufferCapacity shrinks a buffer that grew for a large packet.
 */
package unnamed;

import java.io.EOFException;
import java.util.Arrays;

/**
 * Joins Ogg page segments into complete packets, packets that span pages included.
 */
public final class OggPacket {

    public final OggPageHeader header = new OggPageHeader();
    /**
     * 255 segments of at most 255 bytes each is the largest body a single page can have.
     */
    public final ParsableByteArray payload = new ParsableByteArray(new byte[255 * 255], 0);
    /**
     * -1 means the next call has to read a new page header first.
     */
    public int currentSegment = -1;
    /**
     * True once payload holds a complete packet; the next readPacket call clears the payload
     * first.
     */
    public boolean pageContinues;
    /**
     * The number of lacing values the last readPacketSize call went through.
     */
    public int lacingIndex;

    public OggPageHeader getHeader() {
        return header;
    }

    public ParsableByteArray getPayload() {
        return payload;
    }

    public boolean readPacket(ExtractorInput input) throws
            EOFException,
            InterruptedException,
            FileDataSource.FileDataSourceException,
            ParserException,
            HttpDataSource.HttpDataSourceException,
            SimpleCache.CacheException,
            AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException {
        Assertions.checkState(input != null);
        // The last call returned a finished packet, so the buffer is cleared before the next one.
        if (pageContinues) {
            pageContinues = false;
            payload.clear();
        }
        while (!pageContinues) {
            // A fresh page is needed, so its header is read and the input is moved past it.
            if (currentSegment < 0) {
                if (!header.populateHeader(input, true)) {
                    return false;
                }
                int segmentIndex = 0;
                // Starts at the header size, so skipFully moves past the header plus any skipped
                // leading fragment.
                int bodySize = header.headerSize;
                // A continuation flag on an empty payload marks the leading packet fragment, which
                // is skipped.
                if ((header.headerType & 0x01) == 0x01 && payload.limit() == 0) {
                    bodySize += readPacketSize(segmentIndex);
                    segmentIndex += lacingIndex;
                }
                input.skipFully(bodySize);
                currentSegment = segmentIndex;
            }
            int size;
            // A zero lacing value gives size 0, so nothing is appended and the loop moves on to
            // the next segment.
            size = readPacketSize(currentSegment);
            int segmentIndex = currentSegment + lacingIndex;
            if (size > 0) {
                // A packet that spans pages can outgrow 255 * 255 bytes; the array is then copied
                // to exactly the size needed.
                if (payload.capacity() < payload.limit() + size) {
                    payload.data = Arrays.copyOf(payload.data, payload.limit() + size);
                }
                input.readFullyNoEnd(payload.data, payload.limit(), size);
                payload.setLimit(payload.limit() + size);
                // A final lacing value below 255 ends the packet; a value of 255 means it carries
                // on into the next segments or the next page.
                pageContinues = header.laceValues[segmentIndex - 1] != 255;
            }
            // After the page's last segment, the next pass reads a new page header; if that
            // segment's lacing value was 255, the packet stays open across the page boundary.
            currentSegment = segmentIndex == header.pageSegmentCount ? -1 : segmentIndex;
        }
        return true;
    }

    /**
     * Sums lacing values from the given index until it meets one below 255 or reaches the page's
     * end. A packet that reaches the end on 255s continues on the next page.
     */
    public final int readPacketSize(int currentPageSegmentIndex) {
        lacingIndex = 0;
        int packetSize = 0;
        // For example, lacing values 255, 255, 10 make a 520-byte packet and leave lacingIndex at
        // 3.
        while (currentPageSegmentIndex + lacingIndex < header.pageSegmentCount) {
            int segmentSize = header.laceValues[currentPageSegmentIndex + lacingIndex++];
            packetSize += segmentSize;
            if (segmentSize != 255) {
                break;
            }
        }
        return packetSize;
    }

    public void reset() {
        header.reset();
        payload.clear();
        currentSegment = -1;
        pageContinues = false;
    }

    /**
     * Resizes {@code payload.data} back to 255 * 255 bytes, or to the payload limit if that is larger.
     */
    public void ensureBufferCapacity() {
        // The buffer is already at its default size, so there is nothing to do.
        if (payload.data.length == 255 * 255) {
            return;
        }
        payload.data = Arrays.copyOf(payload.data, Math.max(255 * 255, payload.limit()));
    }

}
