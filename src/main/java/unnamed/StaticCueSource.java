/*
 * Serves a fixed, sorted array of cue event times with one cue slot per time, and answers index
 * and lookup queries by binary search.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class StaticCueSource implements TimeIndexProvider {
  public final Cue[] cues;
  public final long[] eventTimes;

  public StaticCueSource(Cue[] cues, long[] eventTimes) {
    this.cues = cues;
    this.eventTimes = eventTimes;
  }

  @Override
  public int indexOfTime(long timeUs) {
    int index = Util.binarySearchCeil(eventTimes, timeUs, false, false);
    // Returns -1 when the ceiling search lands past the last event time.
    return index >= eventTimes.length ? -1 : index;
  }

  @Override
  public long timeAt(int index) {
    Checks.checkArgument(index >= 0);
    Checks.checkArgument(index < eventTimes.length);
    return eventTimes[index];
  }

  @Override
  public List<Cue> getItemsAt(long timeUs) {
    int index = Util.binarySearchFloor(eventTimes, timeUs, true, false);
    // Both a -1 index and a null cue at the found index give an empty list.
    if (index != -1 && cues[index] != null) {
      return Collections.singletonList(cues[index]);
    }
    return Collections.emptyList();
  }

  @Override
  public int size() {
    return eventTimes.length;
  }
}
