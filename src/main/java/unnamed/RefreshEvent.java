package unnamed;

/**
 * Posted after a teacher was saved, so lists showing teachers reload.
 */
public class RefreshEvent {
}
