/*
 * Event object that carries only the deleted homework's id, which subscribers match on.
 */
package unnamed;

/**
 * Posted with the homework id after the homework is deleted: the list drops it and its open
 * detail screen closes.
 */
public class HomeworkDeletedEvent {
	public long homeworkId;

	public HomeworkDeletedEvent(long homeworkId) {
		this.homeworkId = homeworkId;
	}
}
