package unnamed;

/**
 * Stand-in for the extractor DefaultExtractorsFactory lists under this name (by its place in the list,
 * ExoPlayer 2.x's Mp4Extractor (constructed with its flags)), which is not in the tree (ExoPlayer before 2.19 is not served). It recognises no stream: sniff answers
 * false, so the factory's other extractors are tried; the app's player stand-in plays through
 * android.media.MediaPlayer and does not read through extractors.
 */
public final class Mp4Extractor implements Extractor {
    public final int flags;

    public Mp4Extractor(int flags) {
        this.flags = flags;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        return false;
    }

    @Override
    public void init(ExtractorOutput output) {
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) {
        // Never sniffed, so never asked to read: report the end of input.
        return -1;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }
}
