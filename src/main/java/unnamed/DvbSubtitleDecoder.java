package unnamed;

import java.util.List;

/**
 * A {@link SubtitleDecoder} for DVB subtitles.
 */
public final class DvbSubtitleDecoder extends SubtitleDecoder {

    public final DvbParser parser;

    /**
     * @param initializationData The initialization data for the decoder. The first item starts with
     *     the subtitle id and the ancillary id, each an unsigned short.
     */
    public DvbSubtitleDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        // Only the first initialization entry is read. It must hold at least 4 bytes for the two
        // unsigned shorts.
        ParsableByteArray data = new ParsableByteArray(initializationData.get(0));
        int subtitleId = data.readUnsignedShort();
        int ancillaryId = data.readUnsignedShort();
        parser = new DvbParser(subtitleId, ancillaryId);
    }

    @Override
    public FixedSegmentIndex decodeSubtitle(byte[] data, int length, boolean reset) {
        // Parser state is cleared before parsing, so nothing from earlier data carries past a
        // reset.
        if (reset) {
            parser.reset();
        }
        return new FixedSegmentIndex(parser.parse(data, length));
    }

}
