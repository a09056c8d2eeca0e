/*
 * Carries only the id of the classroom that was taken back into use.
 */
package unnamed;

/**
 * Posted after a deleted classroom was taken back into use.
 */
public class RoomUsingEvent {
    public long roomId;
}
