package unnamed;

/**
 * Posted after a to-do was saved (added or edited), so to-do lists reload.
 */
public class SaveToDoEvent {
}
