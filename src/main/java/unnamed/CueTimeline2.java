/*
 * Maps each cue to its start time through two parallel arrays and answers time-to-index and
 * index-to-time lookups by binary search over the times.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class CueTimeline2 implements TimeIndexProvider {

    public final Cue[] cues;
    /**
     * Entry i of cueTimesUs is the start of cues[i]; the binary searches need these times in
     * ascending order.
     */
    public final long[] cueTimesUs;

    /**
     * @param cues The cues.
     * @param cueTimesUs The cue times.
     */
    public CueTimeline2(Cue[] cues, long[] cueTimesUs) {
        this.cues = cues;
        this.cueTimesUs = cueTimesUs;
    }

    @Override
    public int indexOfTime(long timeUs) {
        int index = Util.binarySearchCeil(cueTimesUs, timeUs, false, false);
        // A ceiling result at or past the array length means no later cue time, which is reported
        // as -1.
        return index >= cueTimesUs.length ? -1 : index;
    }

    @Override
    public long timeAt(int index) {
        Assertions.checkTrue(index >= 0);
        Assertions.checkTrue(index < cueTimesUs.length);
        return cueTimesUs[index];
    }

    @Override
    public List<Cue> getItemsAt(long timeUs) {
        int index = Util.binarySearchFloor(cueTimesUs, timeUs, true, false);
        // An index of -1 means no cue time matched; a null slot also yields an empty list.
        if (index != -1 && cues[index] != null) {
            return Collections.singletonList(cues[index]);
        }
        return Collections.emptyList();
    }

    @Override
    public int size() {
        return cueTimesUs.length;
    }

}
