package unnamed;

/**
 * Posted when the set of articles picked for a batch article changes; the list screen re-reads the selection.
 */
public class ArticleSelectionChangedEvent {
}
