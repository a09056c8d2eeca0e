/*
 * Time index with a single event at time 0: nonnegative timestamps get the whole cue list,
 * negative ones an empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class StaticCueList implements TimeIndexProvider {
    public final List<SubtitleCue> groups;

    public StaticCueList(List<SubtitleCue> groups) {
        this.groups = groups;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public long timeAt(int index) {
        // Only index 0 exists, matching a size of 1.
        Checks.checkTrue(index == 0);
        return 0L;
    }

    @Override
    public int indexOfTime(long timestampUs) {
        // A negative time lies before the only event, index 0; from 0 on no event follows, so the
        // result is -1. For example, -5 gives 0 and 10 gives -1.
        return timestampUs < 0 ? 0 : -1;
    }

    @Override
    public List<SubtitleCue> getItemsAt(long timestampUs) {
        return timestampUs >= 0 ? this.groups : Collections.emptyList();
    }
}
