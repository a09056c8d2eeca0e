package unnamed;

/**
 * Marks an adapter whose rows may hold swipe layouts, as SwipeItemMangerImpl requires.
 */
public interface Swipeable {
}
