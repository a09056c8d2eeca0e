/*
 * Carries only the deleted classroom's id, with no room object.
 */
package unnamed;

/**
 * Posted after a classroom was deleted.
 */
public class RoomDeletedEvent {
    public long roomId;
}
