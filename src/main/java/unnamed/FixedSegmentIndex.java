/*
 * Presents one fixed list of cues as a single-entry time index: its size is 1, and every lookup
 * returns that same list whatever time is passed.
 */
package unnamed;

import java.util.List;

public final class FixedSegmentIndex implements TimeIndexProvider {
    public final List<Cue> items;

    public FixedSegmentIndex(final List<Cue> items) {
        this.items = items;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public int indexOfTime(final long timeUs) {
        return -1;
    }

    @Override
    public long timeAt(final int index) {
        return 0;
    }

    @Override
    public List<Cue> getItemsAt(final long timeUs) {
        return items;
    }
}
