package unnamed;

public interface TimeSource {

	PlaybackParameters getStateCopy();
	/**
	 * Returns a PlaybackParameters after taking the given state.
	 */
	PlaybackParameters applyState(PlaybackParameters positionInfo);

	/**
	 * The timestamp is in microseconds.
	 */
	long getTimestampUs();
}
