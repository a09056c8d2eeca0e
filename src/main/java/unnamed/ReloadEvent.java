package unnamed;

/**
 * Posted when a lead's info or traces were (re)loaded; the lead detail reloads if it has nothing
 * shown yet.
 */
public class ReloadEvent {
}
