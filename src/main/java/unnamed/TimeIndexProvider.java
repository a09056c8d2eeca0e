package unnamed;

import java.util.List;

/**
 * Indexes timed items by position.
 */
public interface TimeIndexProvider {

  /**
   * Returns the index for the given position.
   */
  int indexOfTime(long positionUs);

  /**
   * Returns the time stored at the given index.
   */
  long timeAt(int index);

  /**
   * Returns the items for the given position.
   */
  List<TimedItem> getItemsAt(long positionUs);

  /**
   * Returns the number of indexed times.
   */
  int size();

}
