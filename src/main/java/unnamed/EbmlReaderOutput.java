/*
 * Receives callbacks from an EBML reader. getElementType and isLevel1Element classify element ids.
 * startMasterElement and endMasterElement bracket each master element's children. The typed
 * callbacks deliver leaf values, and binaryElement gets the input to read its contentSize bytes
 * from.
 */
package unnamed;

import java.io.EOFException;

public interface EbmlReaderOutput {
    int getElementType(int id);
    boolean isLevel1Element(int id);
    void startMasterElement(int id, long contentPosition, long contentSize) throws ParserException;
    void endMasterElement(int id) throws ParserException;
    void integerElement(int id, long value) throws ParserException;
    void floatElement(int id, double value);
    void stringElement(int id, String value) throws ParserException;
    void binaryElement(int id, int contentSize, ExtractorInput input) throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, ParserException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException;
}
