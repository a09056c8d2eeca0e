package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Time index over the sorted event times of a caption tree.
 */
public final class CueTimeline implements TimeIndexProvider {
    public final CaptionNode source;
    public final long[] timesUs;
    public final Map<String, TextStyle> styles;
    public final Map<String, StyleMetrics> regions;

    /**
     * The styles map is wrapped read-only, and null becomes an empty map. The regions map is kept
     * as passed and may be null.
     */
    public CueTimeline(CaptionNode source, Map<String, TextStyle> styles, Map<String, StyleMetrics> regions) {
        this.source = source;
        this.regions = regions;
        this.styles = styles != null ? Collections.unmodifiableMap(styles) : Collections.<String, TextStyle>emptyMap();
        timesUs = source.getTimes();
    }

    /**
     * Returns the index after the one from binarySearchFloor, or -1 when that index falls past the
     * end of the time array.
     */
    @Override
    public int indexOfTime(long timeUs) {
        int index = Util.binarySearchFloor(timesUs, timeUs, true, false) + 1;
        return index >= timesUs.length ? -1 : index;
    }

    @Override
    public long timeAt(int index) {
        return timesUs[index];
    }

    @Override
    public List<Cue> getItemsAt(long timeUs) {
        return source.toCues(timeUs, styles, regions);
    }

    @Override
    public int size() {
        return timesUs.length;
    }

}
