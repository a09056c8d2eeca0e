/*
 * Implementations report readiness, fill a holder with the next sample, skip to a time, and reset.
 */
package unnamed;

/**
 * Contract for a source of media samples that can be read, skipped by time in microseconds, and
 * reset.
 */
public interface SampleStream {
    boolean isReady();

    int readSample(FormatHolder bufferReference, SampleInfo sampleInfo, boolean localOnly);

    int skip(long timeUs);

    void reset();
}
