package unnamed;

/**
 * Posted to make class-circle lists reload.
 */
public class ListRefreshEvent {
}
