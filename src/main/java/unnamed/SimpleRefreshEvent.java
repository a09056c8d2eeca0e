/*
 * Event object with one public flag and no behaviour.
 */
package unnamed;

/**
 * Posted after the rooms of a course changed; fromSelf marks the poster's own event, which it skips.
 */
public class SimpleRefreshEvent {
    public boolean fromSelf;
}
