/*
 * Time index with exactly one event, at time 0: every time from 0 on maps to the given cues, and
 * earlier times map to an empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** A single event at time zero holding an immutable list of cues. */
public final class SingleEventCueList implements TimeIndexProvider {

    public final List<Cue> cues;

    public SingleEventCueList(List<Cue> cues) {
        // Wraps the list as an unmodifiable view, so later changes to the passed list still show
        // through.
        this.cues = Collections.unmodifiableList(cues);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public long timeAt(int index) {
        Assertions.checkTrue(index == 0);
        return 0;
    }

    @Override
    public List<Cue> getItemsAt(long time) {
        return time >= 0 ? cues : Collections.<Cue>emptyList();
    }

    @Override
    public int indexOfTime(long time) {
        // Negative times give 0, the only event; times at or after 0 give -1.
        return time < 0 ? 0 : -1;
    }
}
