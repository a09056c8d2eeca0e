package unnamed;

public interface TimeSource {

	PositionInfo getStateCopy();
	/**
	 * Returns a PositionInfo after taking the given state.
	 */
	PositionInfo applyState(PositionInfo positionInfo);

	/**
	 * The timestamp is in microseconds.
	 */
	long getTimestampUs();
}
