package unnamed;

/**
 * Mutable holder for one long timestamp.
 */
public class TimestampHolder6 {
	public long timestamp;

	public TimestampHolder6(long timestamp) {
		this.timestamp = timestamp;
	}
}
