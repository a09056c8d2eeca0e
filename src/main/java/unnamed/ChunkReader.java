package unnamed;

import java.io.EOFException;

/**
 * Reader driven by reset, then setTarget, then repeated readChunk calls.
 */
public interface ChunkReader {
    void reset();

    void setTarget(ElementProcessor output);

    boolean readChunk(ExtractorInput input) throws EOFException, InterruptedException, SourceParser.SourceParseException, CustomIOException, HttpClientApi.HttpException2, SimpleCache.CacheException, FrameReader.FileDataSourceException, StreamReader.StreamReadException;
}
