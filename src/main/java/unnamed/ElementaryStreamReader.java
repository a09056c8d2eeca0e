package unnamed;

/**
 * Socket events; onMessage may throw ParserException to report a bad frame.
 */
public interface ElementaryStreamReader {

    void onConnected();

    void onMessage(ParsableByteArray buffer) throws ParserException;

    void onDisconnected();

    void onTask(ExtractorOutput task, TsPayloadReader.ResultListener listener);

    void onStatusChanged(long interval, boolean isOffline);
}
