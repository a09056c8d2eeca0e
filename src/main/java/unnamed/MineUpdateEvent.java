package unnamed;

/**
 * Posted when the user's "my apps" list was saved, so the work tab redraws its grid.
 */
public class MineUpdateEvent {
}
