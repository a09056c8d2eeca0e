package unnamed;

/**
 * Posted when the category course list is left with the back key.
 */
public class BackPressEvent {
}
