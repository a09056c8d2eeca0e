/*
 * Contract for a source that is prepared against a player, reports timeline and manifest changes
 * to a listener, and creates and sets media periods identified by a Position. The Position value
 * class names an item by index, with an optional period and window where -1 means unset.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface Loader {

  final class Position {
    public final int index;
    public final int period;
    public final int window;

    /**
     * Leaves period and window at -1, so hasPeriod returns false.
     */
    public Position(int index) {
      this(index, -1, -1);
    }

    public Position(int index, int period, int window) {
      this.index = index;
      this.period = period;
      this.window = window;
    }

    public Position withIndex(int index) {
      // Reuses the same instance when the index is unchanged, which avoids an allocation.
      return this.index == index ? this : new Position(index, period, window);
    }

    public boolean hasPeriod() {
      return period != -1;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      Position position = (Position) o;
      return index == position.index
          && period == position.period
          && window == position.window;
    }

    @Override
    public int hashCode() {
      // For example, Position(2) gives 17*31+2 = 529, then 529*31-1 = 16398, then 16398*31-1 =
      // 508337.
      int result = 17;
      result = 31 * result + index;
      result = 31 * result + period;
      result = 31 * result + window;
      return result;

    }
  }

  interface Listener {

    void onEvent(Loader sourceLoader, Timeline tl, @Nullable Object manifest);
  }

  void prepare(Player player, boolean enableTrack, Listener listener);

  void reset();

  void release();

  void setTrack(MediaPeriod period);

  MediaPeriod createTrack(Position id, Allocator allocator);
}
