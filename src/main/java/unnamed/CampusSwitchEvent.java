package unnamed;

/**
 * Posted after the user switched campus; the work tab then reloads the campus info.
 */
public class CampusSwitchEvent {
}
