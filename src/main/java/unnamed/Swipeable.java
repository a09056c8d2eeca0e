package unnamed;

/**
 * Marks an adapter whose rows may hold swipe layouts, as SwipeHelper requires.
 */
public interface Swipeable {
}
