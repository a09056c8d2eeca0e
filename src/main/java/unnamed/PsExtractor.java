/*
 * Reads an MPEG-2 program stream one unit per read call. Pack headers, system headers and stray
 * bytes are skipped. Each PES packet goes to the PesReader made for its stream id, or is skipped
 * when that stream has no reader. Readers are made only during track discovery, for the first
 * audio stream and the first video stream, and endTracks is then called once. Each PesReader
 * parses the PES header flags and timestamps and passes the PTS through the adjuster that all
 * readers share. It then hands the payload to its elementary stream reader as one packet. init
 * must run before read, because read uses the output it stores.
 */
package unnamed;

import android.util.SparseArray;

import java.io.EOFException;

/**
 * Extracts data from the MPEG-2 PS container format.
 */
public final class PsExtractor implements Extractor {

    /**
     * One adjuster serves every PesReader and is reset as a whole on seek.
     */
    public final TimestampAdjuster timestampAdjuster;
    /**
     * Keyed by stream id, the low byte of the PES start code.
     */
    public final SparseArray<PsExtractor.PesReader> payloadReaders;
    /**
     * One buffer is reused for start codes, header peeks and whole packets, so each use first sets
     * its position.
     */
    public final ParsableByteArray packetBuffer;

    public boolean tracksFound;
    /**
     * Set when the first reader of a kind is made; no later stream of that kind gets a reader.
     */
    public boolean foundAudio;
    public boolean foundVideo;

    public ExtractorOutput output;

    public PsExtractor() {
        this(new TimestampAdjuster(0));
    }


    public PsExtractor(TimestampAdjuster timestampAdjuster) {
        this.timestampAdjuster = timestampAdjuster;

        packetBuffer = new ParsableByteArray(4 * 1024);
        payloadReaders = new SparseArray<>();
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
        // Never seekable. The duration is given as Long.MIN_VALUE + 1.
        output.setSeekMap(new SeekMap.Unseekable(-9223372036854775807L));
    }

    @Override
    public boolean sniff(ExtractorInput input)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        // Checks the pack header start code, then fixed bits in bytes 4, 6, 8, 9 and 12. Any
        // mismatch rejects the input.
        byte[] buffer = new byte[14];
        input.peekFullyNoEnd(buffer, 0, 14);
        if (442 != ((buffer[0] & 255) << 24
                | (buffer[1] & 255) << 16
                | (buffer[2] & 255) << 8
                | (buffer[3] & 255))) {
            return false;
        } else if ((buffer[4] & 196) != 68) {
            return false;
        } else if ((buffer[6] & 4) != 4) {
            return false;
        } else if ((buffer[8] & 4) != 4) {
            return false;
        } else if ((buffer[9] & 1) != 1) {
            return false;
        } else if ((buffer[12] & 3) != 3) {
            return false;
        } else {
            // The low 3 bits of byte 13 give the stuffing length. After that stuffing, the next
            // three bytes must be the 00 00 01 start code prefix.
            input.skipFully(buffer[13] & 7);
            input.peekFullyNoEnd(buffer, 0, 3);
            return 1 == (((buffer[0] & 255) << 16)
                    | ((buffer[1] & 255) << 8) | buffer[2] & 255);
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, ParserException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        // Returns -1 at end of input. Every other path returns 0 after consuming or skipping
        // exactly one unit.
        if (!input.peekFully(packetBuffer.data, 0, 4, true)) {
            // With true, a clean end of input is allowed and reported as false, which ends
            // extraction.
            return -1;
        }
        // The peek wrote bytes 0 to 3 of the reused buffer, so reading starts at 0.
        packetBuffer.setPosition(0);
        int startCode = packetBuffer.readInt();
        if (startCode == 441) {
            // 程序结束码
            return -1;
        } else if (startCode == 442) {
            // 跳过包头
            input.peekFullyNoEnd(packetBuffer.data, 0, 10);
            // Byte 9 is the last of the 10 peeked bytes; the 14 added to its stuffing count covers
            // the 4-byte start code plus these 10.
            packetBuffer.setPosition(9);
            // The stuffing length sits in the low 3 bits of byte 9. A value of 2 gives a skip of
            // 16 bytes.
            input.peekSkip((packetBuffer.readUnsignedByte() & 7) + 14);
            return 0;
        } else if (startCode == 443) {
            // 跳过系统头
            input.peekFullyNoEnd(packetBuffer.data, 0, 2);
            // The two peeked bytes follow the start code and hold the header length, read from
            // position 0.
            packetBuffer.setPosition(0);
            // The total length adds 6 bytes for the start code and the length field. A length
            // field of 12 gives 18 bytes.
            input.peekSkip(packetBuffer.readUnsignedShort() + 6);
            return 0;
        } else if (((startCode & -256) >> 8) != 1) {
            // Start code prefix
            // 丢弃此字节
            input.peekSkip(1);
            return 0;
        }
        // A start code of 0x000001C0, for example, gives stream 192.
        int streamId = startCode & 255;
        PsExtractor.PesReader payloadReader = payloadReaders.get(streamId);
        // Only the first audio stream and the first video stream get a reader. Any later stream of
        // the same kind is skipped.
        if (!tracksFound) {
            if (payloadReader == null) {
                ElementaryStreamReader elementaryStreamReader = null;
                // The masks pick ranges: & 224 == 192 covers ids 192 to 223, and & 240 == 224
                // covers 224 to 239. Id 189 is checked first.
                if (!foundAudio && streamId == 189) {
                    // Private stream 1. 0xBD
                    elementaryStreamReader = new Ac3Reader();
                    foundAudio = true;
                } else if (!foundAudio && (streamId & 224) == 192) {
                    // 110x xxxx MPEG-1或MPEG-2 音频码流
                    elementaryStreamReader = new MpegAudioReader();
                    foundAudio = true;
                } else if (!foundVideo && (streamId & 240) == 224) {
                    // 1110 xxxx MPEG-1或MPEG-2 视频码流
                    elementaryStreamReader = new H262Reader();
                    foundVideo = true;
                }
                // Ids that match no case, and later streams of a kind already found, get no
                // reader, and their packets are skipped below.
                if (elementaryStreamReader != null) {
                    TsPayloadReader.ResultListener rl = new TsPayloadReader.ResultListener(streamId, 0x100);
                    elementaryStreamReader.createTracks(output, rl);
                    payloadReader = new PsExtractor.PesReader(elementaryStreamReader, timestampAdjuster);
                    // Stored under the id so later packets of the same stream reuse this reader.
                    payloadReaders.put(streamId, payloadReader);
                }
            }
            // Track discovery ends when both kinds are found or after 1 MiB (1048576 bytes) of
            // input. After that, no new readers are created.
            if ((foundAudio && foundVideo) || input.getPosition() > (1024 * 1024)) {
                // tracksFound guards this block, so endTracks runs only once.
                tracksFound = true;
                output.endTracks();
            }
        }
        // Length bytes for packet header
        input.peekFullyNoEnd(packetBuffer.data, 0, 2);
        // The two bytes after the start code hold the packet length, which the peek above reads.
        packetBuffer.setPosition(0);
        // A length field of 2000 reads or skips 2006 bytes.
        int pesLength = packetBuffer.readUnsignedShort() + 6;
        if (payloadReader == null) {
            // skip the packet of an unhandled stream
            input.peekSkip(pesLength);
        } else {
            // Prepares the buffer for exactly pesLength bytes; the read below fills it from offset
            // 0 with the whole packet, start code included.
            packetBuffer.reset(pesLength);
            input.readFullyNoEnd(packetBuffer.data, 0, pesLength);
            // Starts the reader after the 4-byte start code and the 2-byte length.
            packetBuffer.setPosition(6);
            payloadReader.consume(packetBuffer);
            // Restores the full limit that reset narrowed, because the buffer is reused for peeks
            // on the next call.
            packetBuffer.setLimit(packetBuffer.capacity());
        }
        // 0 tells the caller to call read again; only -1 ends extraction.
        return 0;
    }

    /**
     * No resources are held.
     */
    @Override
    public void release() {
        // Do nothing.
    }

    /**
     * position and timeUs are ignored. Only the timestamp and reader state are reset; the found
     * tracks and the readers stay.
     */
    @Override
    public void seek(long position, long timeUs) {
        // Resetting the adjuster and each reader makes the first DTS after a seek be read again.
        timestampAdjuster.resetTimestamp();
        for (int i = 0; i < payloadReaders.size(); i++) {
            payloadReaders.valueAt(i).reset();
        }
    }

    /**
     * Parses PES packet data and extracts samples.
     */
    public static final class PesReader {

        public final ElementaryStreamReader reader;
        public final TimestampAdjuster timestampAdjuster;
        public final ParsableBitArray bits;

        /**
         * The flags and header length of the current packet, set by parseHeader.
         */
        public boolean ptsFlag;
        public boolean dtsFlag;
        /**
         * Cleared by reset, so the first DTS after a seek seeds the adjuster again.
         */
        public boolean seenFirstDts;
        public int pesHeaderLength;
        /**
         * The unwrapped PTS of the current packet, or 0 when the packet carries none.
         */
        public long pts;

        public PesReader(ElementaryStreamReader payloadReader, TimestampAdjuster timestampAdjuster) {
            reader = payloadReader;
            this.timestampAdjuster = timestampAdjuster;
            // The 64 bytes hold the 3 flag bytes first and then the optional header fields.
            bits = new ParsableBitArray(new byte[64]);
        }

        /**
         * The first 3 bytes hold the flags and the header length. The header is read into the
         * 64-byte buffer, and anything beyond 64 bytes is skipped.
         */
        public void consume(ParsableByteArray payload) throws ParserException {
            // A header length of 10 reads 10 bytes and skips none; 80 reads 64 and skips 16, and
            // fields in those 16 bytes are never parsed.
            payload.readBytes(bits.data, 0, 3);
            bits.setPosition(0);
            parseHeader();
            int headerBytesToRead = Math.min(pesHeaderLength, bits.data.length);
            payload.readBytes(bits.data, 0, headerBytesToRead);
            payload.skipBytes(pesHeaderLength - headerBytesToRead);
            bits.setPosition(0);
            parseTimestamps();

            // Each PES packet is passed on as one complete unit, starting at its PTS.
            reader.packetStarted(pts, true);
            // The reader gets the payload from just after the header up to the buffer's limit.
            reader.consume(payload);
            reader.packetFinished();
        }

        public final void parseHeader() {
            // The first byte's flags are not used here.
            bits.skipBits(8);
            // The PTS and DTS flags are the top two bits of the second byte. The header length is
            // the third byte.
            ptsFlag = bits.readBit();
            dtsFlag = bits.readBit();
            // The six remaining flag bits of the second byte are not used.
            bits.skipBits(6);
            pesHeaderLength = bits.readBits(8);
        }

        public final void parseTimestamps() {
            // PTS stays 0 when the packet carries none.
            pts = 0L;

            if (ptsFlag) {
                bits.skipBits(4); // '0010' or '0011'
                // The 33-bit timestamp is split 3 + 15 + 15 around marker bits. Only the 3-bit
                // part needs a long shift, because 0x7FFF << 15 = 1073709056 still fits in an int.
                long pts3_30 = (long) bits.readBits(3) << 30;
                bits.skipBits(1); // marker_bit
                long pts15_29 = bits.readBits(15) << 15;
                bits.skipBits(1); // marker_bit
                long pts0_14 = bits.readBits(15);
                bits.skipBits(1); // marker_bit
                // The DTS is read only once, to seed the adjuster, before the first PTS is
                // unwrapped.
                if (!seenFirstDts && dtsFlag) {
                    // Reached only when a PTS is present, because this block sits inside the PTS
                    // branch; a DTS without a PTS is not read.
                    bits.skipBits(4); // '0011'
                    long dts3_30 = (long) bits.readBits(3) << 30;
                    bits.skipBits(1); // marker_bit
                    long dts15_29 = bits.readBits(15) << 15;
                    bits.skipBits(1); // marker_bit
                    long dts0_14 = bits.readBits(15);
                    bits.skipBits(1); // marker_bit
                    // The result of this call is not kept; only the call on the adjuster matters.
                    timestampAdjuster.unwrapTimestamp(dts3_30 | dts15_29 | dts0_14);
                    seenFirstDts = true;
                }
                // Parts holding 1, 0 and 0 give 1 << 30 = 1073741824 before unwrapping; the
                // largest value is 2^33 - 1.
                pts = timestampAdjuster.unwrapTimestamp(pts3_30 | pts15_29 | pts0_14);
            }
        }

        public void reset() {
            // The next DTS seeds the adjuster again, and seek is passed on to the elementary
            // stream reader.
            seenFirstDts = false;
            reader.seek();
        }
    }
}
