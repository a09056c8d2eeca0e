/*
 * Defines the calls a transport-stream PES layer makes on a per-stream reader. The reader
 * registers its tracks with the ExtractorOutput given to createTracks before any packet is fed to
 * it.
 */
package unnamed;

/**
 * Reads one elementary stream carried in PES packets into a track: createTracks creates the track,
 * then for each packet packetStarted gives its time, consume its payload (bad data may throw
 * ParserException) and packetFinished its end; seek drops any partial state on a seek.
 */
public interface ElementaryStreamReader {

    void seek();

    void consume(ParsableByteArray data) throws ParserException;

    void packetFinished();

    void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.ResultListener idGenerator);

    void packetStarted(long pesTimeUs, boolean dataAlignmentIndicator);
}
