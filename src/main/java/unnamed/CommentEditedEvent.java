/*
 * Carries the three edited values as public fields for event subscribers.
 */
package unnamed;

/**
 * Posted after a homework comment was edited: its id, new content and score.
 */
public class CommentEditedEvent {
    public long commentId;
    public String content;
    public int score;
}
