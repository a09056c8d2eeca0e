package unnamed;

/** Reads and verifies data from an elementary stream packet, and passes it to an {@link SourceListener} */
public final class SectionReader implements TsPayloadReader {

    public final SourceListener downstream;
    public final ParsableByteArray buffer;

    public boolean waitingForSync;
    public boolean isLongSection;
    public int sectionLength;
    public int headerBytesRead;

    public SectionReader(SourceListener downstream) {
        this.downstream = downstream;
        // 32 bytes to begin with; the buffer grows once the section length is known.
        buffer = new ParsableByteArray(32);
    }

    @Override
    public void start(TimestampAdjuster timestampAdjuster, ExtractorOutput oExtractor,
                      TrackIdGenerator generator) {
        downstream.prepare(timestampAdjuster, oExtractor, generator);
        waitingForSync = true;
    }

    @Override
    public void consume(ParsableByteArray data, boolean unitStart) {
        int payloadUnitStartPosition = -1;

        if (unitStart) {
            int payloadOffset = data.readUnsignedByte();
            // The pointer field gives the offset from the byte after it to the start of the first
            // section.
            payloadUnitStartPosition = data.getPosition() + payloadOffset;
        }

        if (waitingForSync) {
            // Bytes that arrive before a unit start belong to a section whose header was not seen.
            if (!unitStart) {
                return;
            }
            waitingForSync = false;
            data.setPosition(payloadUnitStartPosition);
            headerBytesRead = 0;
        }

        while (data.bytesLeft() > 0) {
            // Read the section header if necessary.
            if (headerBytesRead < 3) {
                // Check for the next section starting in the remainder of this packet.
                if (headerBytesRead == 0) {
                    int tableId = data.readUnsignedByte();
                    // Only looks at the next byte, so the header copy that follows still begins
                    // with the table id.
                    data.setPosition(data.getPosition() - 1);
                    if (tableId == 0xFF) {
                        // No more sections in this packet; wait for the next unit start.
                        waitingForSync = true;
                        return;
                    }
                }

                // Read 3 bytes to the buffer, so we've got the first 3 bytes starting at offset 0. These
                // contain the section length.
                int bytesToRead = Math.min(data.bytesLeft(), 3 - headerBytesRead);
                data.readBytes(buffer.data, headerBytesRead, bytesToRead);
                headerBytesRead += bytesToRead;
                if (headerBytesRead == 3) {
                    buffer.reset(3);
                    buffer.skipBytes(1); // table id(8)

                    int secondHeaderByte = buffer.readUnsignedByte();
                    int thirdHeaderByte = buffer.readUnsignedByte();
                    isLongSection = (secondHeaderByte & 0x80) != 0;
                    // 12-bit length plus the 3 header bytes; for example, 0xB0 0x0D gives 13 + 3 =
                    // 16.
                    sectionLength = (((secondHeaderByte & 0xF) << 8) | thirdHeaderByte) + 3;

                    if (buffer.capacity() < sectionLength) {
                        // Ensure there's enough space in the buffer for the whole section.
                        byte[] bytes = buffer.data;
                        // Capped at 4098, which is the largest 12-bit length, 4095, plus 3; the
                        // buffer doubles at least when it grows.
                        int requiredCapacity = Math.min(4098 , Math.max(sectionLength, 2 * bytes.length));
                        buffer.reset(requiredCapacity);
                        // Copy the bytes we've already read.
                        System.arraycopy(bytes, 0, buffer.data, 0, 3);
                    }
                }
            } else {
                // Read up to the end of the section, and pass it on to the downstream consumer if we have
                // the whole thing.
                int bytesToRead = Math.min(data.bytesLeft(), sectionLength - headerBytesRead);
                data.readBytes(buffer.data, headerBytesRead, bytesToRead);
                headerBytesRead += bytesToRead;

                if (headerBytesRead == sectionLength) {
                    if (isLongSection) {
                        // Long sections have a CRC at the end.
                        if (Util.crc32(buffer.data, 0, sectionLength, 0xFFFFFFFF) != 0) {
                            // The CRC is invalid. We need to reset and wait for the next sync.
                            waitingForSync = true;
                            return;
                        }

                        // Trim the CRC off the buffered data.
                        buffer.reset(sectionLength - 4);
                    } else {
                        buffer.reset(sectionLength);
                    }

                    downstream.release(buffer);
                    // Resets so that a section following in the same packet is parsed from its
                    // header.
                    headerBytesRead = 0;
                }
            }
        }
    }

    @Override
    public void seek() {
        // After a seek, partial data is dropped until the next payload unit start.
        waitingForSync = true;
    }

}
