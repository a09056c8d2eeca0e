/*
 * Contract for an incremental reader. reset clears its state, setTarget chooses where parsed
 * output goes, and readChunk consumes the input one piece per call.
 */
package unnamed;

import java.io.EOFException;

public interface ChunkReader {
    void reset();

    void setTarget(EbmlReaderOutput output);

    boolean readChunk(ExtractorInput input) throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, ParserException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException;
}
