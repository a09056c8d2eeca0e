package unnamed;

import java.io.IOException;

/**
 * Seeker for an Ogg stream, used through three calls: getSeekMap, seekToPosition with a target
 * position, and read, which returns a long taken from the input.
 */
public interface OggSeeker {

    /**
     * @return The {@link SeekMap} of this reader.
     */
    SeekMap getSeekMap();

    long seekToPosition(long position);

    /**
     * Reads from the given input.
     *
     * @param input The {@link ExtractorInput} from which to obtain the data.
     * @throws IOException If an error occurs reading from the input.
     * @throws InterruptedException If the thread is interrupted.
     */
    long read(ExtractorInput input) throws IOException, InterruptedException;

}
