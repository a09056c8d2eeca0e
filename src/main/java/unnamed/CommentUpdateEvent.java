package unnamed;

/**
 * Posted after a class-circle comment changed; lists reload.
 */
public class CommentUpdateEvent {
}
