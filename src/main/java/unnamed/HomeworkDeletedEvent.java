package unnamed;

/**
 * Mutable holder for one long timestamp.
 */
public class HomeworkDeletedEvent {
	public long timestamp;

	public HomeworkDeletedEvent(long timestamp) {
		this.timestamp = timestamp;
	}
}
