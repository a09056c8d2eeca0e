/*
 * A sample stream that is always ready, ignores reset and skip, and on every read sets flag 4 on
 * the info and returns -4.
 */
package unnamed;

public final class EmptySampleStream implements SampleStream {

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void reset() {
        // Do nothing.
    }

    @Override
    public int readSample(FormatHolder buffer, SampleInfo outBufferInfo, boolean requireFormat) {
        outBufferInfo.setFlags(4);
        return -4;
    }

    @Override
    public int skip(long positionUs) {
        return 0;
    }

}
