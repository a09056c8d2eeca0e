package unnamed;

/**
 * Asks a student's follow-up record list to reload.
 */
public class CommentListRefreshEvent {
}
