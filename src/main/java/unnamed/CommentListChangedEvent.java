package unnamed;

/**
 * Posted after comments were added or edited on the comment detail screen.
 */
public class CommentListChangedEvent {
}
