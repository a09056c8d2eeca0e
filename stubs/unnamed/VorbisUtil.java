/*
 * Checks each header packet's type byte and "vorbis" pattern, then reads the identification and
 * comment fields in order; the setup header is walked through a private
 * least-significant-bit-first reader, in which codebooks, floors, residues and mappings are only
 * skipped until the modes can be read.
 */
package unnamed;

import java.util.Arrays;

/**
 * Stand-in for ExoPlayer 2.x's extractor.ogg.VorbisUtil (not served before 2.19): reads the three
 * Vorbis I header packets (identification, comment, setup) as the Vorbis I specification lays
 * them out. The setup header is walked through (codebooks, time domain transforms, floors,
 * residues, mappings) only to reach the modes, whose block flags VorbisReader needs.
 */
public final class VorbisUtil {

    private VorbisUtil() {
    }

    /** The identification header (packet type 1). */
    public static final class VorbisIdHeader {
        public final long version;
        public final int channels;
        public final long sampleRate;
        public final int bitrateMax;
        /** The nominal bitrate. */
        public final int bitrateNominal;
        public final int bitrateMin;
        public final int blockSize0;
        public final int blockSize1;
        public final boolean framingFlag;
        public final byte[] data;

        public VorbisIdHeader(long version, int channels, long sampleRate, int bitrateMax, int bitrateNominal,
                              int bitrateMin, int blockSize0, int blockSize1, boolean framingFlag,
                              byte[] data) {
            this.version = version;
            this.channels = channels;
            this.sampleRate = sampleRate;
            this.bitrateMax = bitrateMax;
            this.bitrateNominal = bitrateNominal;
            this.bitrateMin = bitrateMin;
            this.blockSize0 = blockSize0;
            this.blockSize1 = blockSize1;
            this.framingFlag = framingFlag;
            this.data = data;
        }
    }

    /** The comment header (packet type 3). */
    public static final class CommentHeader {
        public final String vendor;
        public final String[] comments;
        public final int length;

        public CommentHeader(String vendor, String[] comments, int length) {
            this.vendor = vendor;
            this.comments = comments;
            this.length = length;
        }
    }

    /** One mode of the setup header. */
    public static final class Mode {
        public final boolean blockFlag;
        public final int windowType;
        public final int transformType;
        public final int mapping;

        public Mode(boolean blockFlag, int windowType, int transformType, int mapping) {
            this.blockFlag = blockFlag;
            this.windowType = windowType;
            this.transformType = transformType;
            this.mapping = mapping;
        }
    }

    /** Number of bits needed to hold x (0 for x <= 0). */
    public static int iLog(int x) {
        int val = 0;
        while (x > 0) {
            val++;
            x >>>= 1;
        }
        return val;
    }

    /** Checks the packet type byte and the "vorbis" pattern; with quiet, a mismatch gives false. */
    public static boolean verifyVorbisHeaderCapturePattern(int headerType, ParsableByteArray header, boolean quiet) throws ParserException {
        if (header.bytesLeft() < 7) {
            if (quiet) {
                return false;
            }
            throw new ParserException("too short header: " + header.bytesLeft());
        }
        if (header.readUnsignedByte() != headerType) {
            if (quiet) {
                return false;
            }
            throw new ParserException("expected header type " + Integer.toHexString(headerType));
        }
        if (!(header.readUnsignedByte() == 'v' && header.readUnsignedByte() == 'o' && header.readUnsignedByte() == 'r'
                && header.readUnsignedByte() == 'b' && header.readUnsignedByte() == 'i' && header.readUnsignedByte() == 's')) {
            if (quiet) {
                return false;
            }
            throw new ParserException("expected characters 'vorbis'");
        }
        return true;
    }

    public static VorbisIdHeader readVorbisIdentificationHeader(ParsableByteArray headerData) throws ParserException {
        verifyVorbisHeaderCapturePattern(1, headerData, false);
        long version = headerData.readLittleEndianUnsignedInt();
        int channels = headerData.readUnsignedByte();
        long sampleRate = headerData.readLittleEndianUnsignedInt();
        int bitrateMax = headerData.readLittleEndianInt();
        int bitrateNominal = headerData.readLittleEndianInt();
        int bitrateMin = headerData.readLittleEndianInt();
        int blockSize = headerData.readUnsignedByte();
        int blockSize0 = (int) Math.pow(2, blockSize & 0x0F);
        int blockSize1 = (int) Math.pow(2, (blockSize & 0xF0) >> 4);
        boolean framingFlag = (headerData.readUnsignedByte() & 0x01) > 0;
        byte[] data = Arrays.copyOf(headerData.data, headerData.limit());
        return new VorbisIdHeader(version, channels, sampleRate, bitrateMax, bitrateNominal, bitrateMin,
                blockSize0, blockSize1, framingFlag, data);
    }

    public static CommentHeader readVorbisCommentHeader(ParsableByteArray headerData) throws ParserException {
        verifyVorbisHeaderCapturePattern(3, headerData, false);
        int length = 7;
        int vendorLength = (int) headerData.readLittleEndianUnsignedInt();
        length += 4;
        String vendor = readString(headerData, vendorLength);
        length += vendor.length();
        long commentListLen = headerData.readLittleEndianUnsignedInt();
        String[] comments = new String[(int) commentListLen];
        length += 4;
        for (int i = 0; i < commentListLen; i++) {
            int len = (int) headerData.readLittleEndianUnsignedInt();
            length += 4;
            comments[i] = readString(headerData, len);
            length += comments[i].length();
        }
        if ((headerData.readUnsignedByte() & 0x01) == 0) {
            throw new ParserException("framing bit expected to be set");
        }
        length += 1;
        return new CommentHeader(vendor, comments, length);
    }

    private static String readString(ParsableByteArray data, int length) {
        String value = new String(data.data, data.getPosition(), length, java.nio.charset.Charset.forName("UTF-8"));
        data.skipBytes(length);
        return value;
    }

    /** Reads the setup header up to and including the modes. */
    public static Mode[] readVorbisModes(ParsableByteArray headerData, int channels) throws ParserException {
        verifyVorbisHeaderCapturePattern(5, headerData, false);
        int numberOfBooks = headerData.readUnsignedByte() + 1;
        VorbisBitArray bits = new VorbisBitArray(headerData.data);
        bits.skipBits(headerData.getPosition() * 8);
        for (int i = 0; i < numberOfBooks; i++) {
            readBook(bits);
        }
        int timeCount = bits.readBits(6) + 1;
        for (int i = 0; i < timeCount; i++) {
            if (bits.readBits(16) != 0x00) {
                throw new ParserException("placeholder of time domain transforms not zeroed out");
            }
        }
        readFloors(bits);
        readResidues(bits);
        readMappings(channels, bits);
        Mode[] modes = readModes(bits);
        if (!bits.readBit()) {
            throw new ParserException("framing bit after modes not set as expected");
        }
        return modes;
    }

    private static Mode[] readModes(VorbisBitArray bits) {
        int modeCount = bits.readBits(6) + 1;
        Mode[] modes = new Mode[modeCount];
        for (int i = 0; i < modeCount; i++) {
            boolean blockFlag = bits.readBit();
            int windowType = bits.readBits(16);
            int transformType = bits.readBits(16);
            int mapping = bits.readBits(8);
            modes[i] = new Mode(blockFlag, windowType, transformType, mapping);
        }
        return modes;
    }

    private static void readMappings(int channels, VorbisBitArray bits) throws ParserException {
        int mappingsCount = bits.readBits(6) + 1;
        for (int i = 0; i < mappingsCount; i++) {
            int mappingType = bits.readBits(16);
            // This stub throws on an unsupported mapping type; ExoPlayer's VorbisUtil logs it and
            // goes on to the next mapping.
            if (mappingType != 0) {
                throw new ParserException("mapping type other than 0 not supported: " + mappingType);
            }
            int submaps = bits.readBit() ? bits.readBits(4) + 1 : 1;
            if (bits.readBit()) {
                int couplingSteps = bits.readBits(8) + 1;
                for (int j = 0; j < couplingSteps; j++) {
                    bits.skipBits(iLog(channels - 1)); // magnitude
                    bits.skipBits(iLog(channels - 1)); // angle
                }
            }
            if (bits.readBits(2) != 0x00) {
                throw new ParserException("to reserved bits must be zero after mapping coupling steps");
            }
            if (submaps > 1) {
                for (int j = 0; j < channels; j++) {
                    bits.skipBits(4); // channel mux
                }
            }
            for (int j = 0; j < submaps; j++) {
                bits.skipBits(8); // time config placeholder
                bits.skipBits(8); // floor number
                bits.skipBits(8); // residue number
            }
        }
    }

    private static void readResidues(VorbisBitArray bits) throws ParserException {
        int residueCount = bits.readBits(6) + 1;
        for (int i = 0; i < residueCount; i++) {
            int residueType = bits.readBits(16);
            if (residueType > 2) {
                throw new ParserException("residueType greater than 2 is not decodable");
            }
            bits.skipBits(24); // begin
            bits.skipBits(24); // end
            bits.skipBits(24); // partition size (add one)
            int classifications = bits.readBits(6) + 1;
            bits.skipBits(8); // classbook
            int[] cascade = new int[classifications];
            for (int j = 0; j < classifications; j++) {
                int highBits = 0;
                int lowBits = bits.readBits(3);
                if (bits.readBit()) {
                    highBits = bits.readBits(5);
                }
                cascade[j] = highBits * 8 + lowBits;
            }
            for (int j = 0; j < classifications; j++) {
                for (int k = 0; k < 8; k++) {
                    if ((cascade[j] & (0x01 << k)) != 0) {
                        bits.skipBits(8); // book
                    }
                }
            }
        }
    }

    private static void readFloors(VorbisBitArray bits) throws ParserException {
        int floorCount = bits.readBits(6) + 1;
        for (int i = 0; i < floorCount; i++) {
            int floorType = bits.readBits(16);
            switch (floorType) {
                case 0:
                    bits.skipBits(8); // order
                    bits.skipBits(16); // rate
                    bits.skipBits(16); // bark map size
                    bits.skipBits(6); // amplitude bits
                    bits.skipBits(8); // amplitude offset
                    int floorNumberOfBooks = bits.readBits(4) + 1;
                    for (int j = 0; j < floorNumberOfBooks; j++) {
                        bits.skipBits(8);
                    }
                    break;
                case 1:
                    int partitions = bits.readBits(5);
                    int maximumClass = -1;
                    int[] partitionClassList = new int[partitions];
                    for (int j = 0; j < partitions; j++) {
                        partitionClassList[j] = bits.readBits(4);
                        if (partitionClassList[j] > maximumClass) {
                            maximumClass = partitionClassList[j];
                        }
                    }
                    int[] classDimensions = new int[maximumClass + 1];
                    for (int j = 0; j < classDimensions.length; j++) {
                        classDimensions[j] = bits.readBits(3) + 1;
                        int classSubclasses = bits.readBits(2);
                        if (classSubclasses > 0) {
                            bits.skipBits(8); // class masterbooks
                        }
                        for (int k = 0; k < (1 << classSubclasses); k++) {
                            bits.skipBits(8); // subclass book (minus one)
                        }
                    }
                    bits.skipBits(2); // multiplier (minus one)
                    int rangeBits = bits.readBits(4);
                    int count = 0;
                    for (int j = 0, k = 0; j < partitions; j++) {
                        int idx = partitionClassList[j];
                        count += classDimensions[idx];
                        for (; k < count; k++) {
                            bits.skipBits(rangeBits); // floor1_X_list
                        }
                    }
                    break;
                default:
                    throw new ParserException("floor type greater than 1 not decodable: " + floorType);
            }
        }
    }

    private static void readBook(VorbisBitArray bits) throws ParserException {
        if (bits.readBits(24) != 0x564342) {
            throw new ParserException("expected code book to start with [0x56, 0x43, 0x42] at " + bits.position);
        }
        int dimensions = bits.readBits(16);
        int entries = bits.readBits(24);
        boolean isOrdered = bits.readBit();
        if (!isOrdered) {
            boolean isSparse = bits.readBit();
            for (int i = 0; i < entries; i++) {
                if (isSparse) {
                    if (bits.readBit()) {
                        bits.skipBits(5);
                    }
                } else {
                    bits.skipBits(5);
                }
            }
        } else {
            bits.skipBits(5); // first length (minus one)
            for (int i = 0; i < entries; ) {
                i += bits.readBits(iLog(entries - i));
            }
        }
        int lookupType = bits.readBits(4);
        if (lookupType > 2) {
            throw new ParserException("lookup type greater than 2 not decodable: " + lookupType);
        } else if (lookupType == 1 || lookupType == 2) {
            bits.skipBits(32); // minimum value
            bits.skipBits(32); // delta value
            int valueBits = bits.readBits(4) + 1;
            bits.skipBits(1); // sequence p
            long lookupValuesCount;
            if (lookupType == 1) {
                lookupValuesCount = dimensions != 0 ? (long) Math.floor(Math.pow(entries, 1.0 / dimensions)) : 0;
            } else {
                lookupValuesCount = (long) entries * dimensions;
            }
            bits.skipBits((int) (lookupValuesCount * valueBits));
        }
    }

    /** Reads bits least significant first, as Vorbis packs them. */
    private static final class VorbisBitArray {
        final byte[] data;
        int position;

        VorbisBitArray(byte[] data) {
            this.data = data;
        }

        boolean readBit() {
            return readBits(1) == 1;
        }

        int readBits(int count) {
            int value = 0;
            for (int i = 0; i < count; i++) {
                int bit = (data[position >> 3] >> (position & 7)) & 1;
                value |= bit << i;
                position++;
            }
            return value;
        }

        /**
         * No bounds check here, unlike ExoPlayer's VorbisBitArray, which checks the offset after
         * each move; once past the end, the next readBits throws ArrayIndexOutOfBoundsException.
         */
        void skipBits(int count) {
            position += count;
        }
    }
}
