package unnamed;

/**
 * Reads one elementary stream carried in PES packets into a track: onTask creates the track, then
 * for each packet onStatusChanged gives its time, onMessage its payload (bad data may throw
 * ParserException) and onDisconnected its end; onConnected drops any partial state on a seek.
 */
public interface ElementaryStreamReader {

    void onConnected();

    void onMessage(ParsableByteArray buffer) throws ParserException;

    void onDisconnected();

    void onTask(ExtractorOutput task, TsPayloadReader.ResultListener listener);

    void onStatusChanged(long interval, boolean isOffline);
}
