/*
 * Parses an AVC decoder configuration record from a ParsableByteArray into an immutable holder.
 * The holder keeps the parameter-set NAL units, the size of the NAL length prefix, and the picture
 * size and pixel aspect ratio taken from the first SPS. parse reads the fields in record order and
 * collects each SPS and then each PPS through readNalUnit. readNalUnit returns one length-prefixed
 * unit and moves the reader past it. An ArrayIndexOutOfBoundsException raised while reading is
 * rethrown as ParserException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Avc 配置，即 AvcDecoderConfigurationRecord
 */
public final class AvcConfig {

    /**
     * Every SPS comes first, then every PPS, each in the order it was read.
     */
    public final List<byte[]> initializationData;
    /**
     * Stays -1, like height, when the record has no SPS.
     */
    public final int width;
    public final int height;
    /**
     * Number of bytes in the length prefix before each NAL unit: the low two bits of the fifth
     * byte plus one, so 1, 2 or 4, because 3 is rejected.
     */
    public final int nalUnitLengthFieldLength;
    /**
     * Stays 1 when the record has no SPS.
     */
    public final float pixelWidthHeightRatio;

    /**
     * Stores the list reference as passed, so later changes to that list show through this object.
     */
    public AvcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength,
                      int width, int height, float pixelWidthHeightRatio) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    /**
     * Parses AVC configuration data.
     *
     * @param data A {@link ParsableByteArray} from which to read the configuration data.
     * @return A parsed representation of the AVC configuration data.
     */
    public static AvcConfig parse(ParsableByteArray data) throws ParserException {
        try {
            // The first four bytes are not needed here. The reader must still pass them so that
            // the length byte lines up.
            data.skip(4); // version+profile_compatibility+ level
            // Only the low two bits count; for example, a byte of 0xFF gives (0xFF & 0x3) + 1 = 4.
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x3) + 1;
            if (nalUnitLengthFieldLength == 3) {
                // A size of 3 is rejected. This exception is unchecked and is not wrapped in
                // ParserException.
                throw new IllegalStateException();
            }
            List<byte[]> initializationData = new ArrayList<>();
            // Only the low five bits hold the SPS count, so at most 31 SPS units are read.
            int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
            for (int i = 0; i < numSequenceParameterSets; i++) {
                initializationData.add(readNalUnit(data));
            }
            // The whole byte is the PPS count, so up to 255 PPS units follow the SPS units.
            int numPictureParameterSets = data.readUnsignedByte();
            for (int i = 0; i < numPictureParameterSets; i++) {
                initializationData.add(readNalUnit(data));
            }
            int width = -1;
            int height = -1;
            float pixelWidthHeightRatio = 1;
            // Width, height and ratio come only from the first SPS. Any further SPS units are kept
            // but not parsed.
            if (numSequenceParameterSets > 0) {
                byte[] sps = initializationData.get(0);
                AvcUtil.SpsData spsData = AvcUtil.parseSps(initializationData.get(0), nalUnitLengthFieldLength, sps.length);
                width = spsData.width;
                height = spsData.height;
                pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
            }
            return new AvcConfig(
                    initializationData, nalUnitLengthFieldLength, width, height, pixelWidthHeightRatio);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException("Error parsing AVC config", e);
        }
    }

    /**
     * Reads one length-prefixed NAL unit.
     */
    public static byte[] readNalUnit(ParsableByteArray data) {
        // The length prefix is read first. The position after it marks where the unit's bytes
        // start, and skipping by length leaves the reader at the next unit.
        int length = data.readNalUnitLength();
        int offset = data.getPosition();
        data.skip(length);
        return ByteUtil.copyRange(data.data, offset, length);
    }

}
