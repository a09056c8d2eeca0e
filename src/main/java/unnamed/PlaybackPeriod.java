/*
 * Extends SequenceLoader with preparation, track lookup and selection, seeking and buffer discard
 * for one playback period; prepare takes a Callback2 whose onPrepared receives the period.
 */
package unnamed;

public interface PlaybackPeriod extends SequenceLoader {

    /**
     * Adds onPrepared to the loader callback, typed to PlaybackPeriod.
     */
    interface Callback2 extends SequenceLoader.Callback<PlaybackPeriod> {
        void onPrepared(PlaybackPeriod period);
    }

    @Override
    boolean continueLoading(long positionUs);

    void discardBuffer(long positionUs);

    @Override
    long getBufferedPositionUs();

    @Override
    long getNextLoadPositionUs();

    TrackGroupList getTrackGroups();

    void maybeThrowPrepareError();

    void prepare(Callback2 callback, long positionUs);

    long readDiscontinuity();

    long seekToUs(long positionUs);

    long selectTracks(SelectedTrack[] selections, boolean[] retainFlags, SampleReader[] streams, boolean[] resetFlags, long positionUs);
}
