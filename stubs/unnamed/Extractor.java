package unnamed;

import java.io.IOException;

/** Stand-in for ExoPlayer 2.x's extractor.Extractor: read results 0 continue, 1 seek, -1 end of input. */
public interface Extractor {
    boolean sniff(ExtractorInput input) throws IOException, InterruptedException;

    void init(ExtractorOutput output);

    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException;

    void seek(long position, long timeUs);

    void release();
}
