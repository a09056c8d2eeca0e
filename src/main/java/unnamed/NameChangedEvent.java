/*
 * Carries the new name in one public field, which the poster sets and receivers read directly.
 */
package unnamed;

/**
 * Posted after a course category was renamed.
 */
public class NameChangedEvent {
    public String name;
}
