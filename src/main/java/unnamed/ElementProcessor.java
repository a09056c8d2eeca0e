package unnamed;

import java.io.EOFException;

public interface ElementProcessor {
    int getElementType(int id);
    boolean isLevel1Element(int id);
    void startMasterElement(int id, long contentPosition, long contentSize) throws CustomIOException;
    void endMasterElement(int id) throws CustomIOException;
    void integerElement(int id, long value) throws CustomIOException;
    void floatElement(int id, double value);
    void stringElement(int id, String value) throws CustomIOException;
    void binaryElement(int id, int contentSize, ExtractorInput input) throws EOFException, InterruptedException, SourceParser.SourceParseException, CustomIOException, HttpClientApi.HttpException2, SimpleCache.CacheException, FrameReader.FileDataSourceException, StreamReader.StreamReadException;
}
