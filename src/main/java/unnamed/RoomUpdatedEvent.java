package unnamed;

/**
 * Posted after a classroom was edited, with the saved room. It is also a RoomChangedEvent, so
 * listeners of room changes receive it too.
 */
public class RoomUpdatedEvent extends RoomChangedEvent {
}
