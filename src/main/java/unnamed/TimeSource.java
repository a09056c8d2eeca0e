package unnamed;

public interface TimeSource {

	PlaybackParameters getStateCopy();
	/**
	 * Takes the given playback parameters and returns the ones now in use.
	 */
	PlaybackParameters applyState(PlaybackParameters playbackParameters);

	/**
	 * The timestamp is in microseconds.
	 */
	long getTimestampUs();
}
