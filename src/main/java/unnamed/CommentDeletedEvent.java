package unnamed;

/**
 * Posted after a homework comment was deleted.
 */
public class CommentDeletedEvent {
}
