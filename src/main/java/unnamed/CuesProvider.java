package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Description：最多只含一条字幕的提供者
 **/
public final class CuesProvider implements TimeIndexProvider {
    // 代表不显示字幕
    public static final CuesProvider EMPTY = new CuesProvider();
    // The cues returned for non-negative times.
    public final List<Cue> cues;
    // Creates a provider holding the given cue.
    public CuesProvider(Cue cue) {
        cues = Collections.singletonList(cue);
    }
    // Creates an empty provider.
    public CuesProvider() {
        cues = Collections.emptyList();
    }

    @Override
    public int indexOfTime(long timeUs) {
        // Negative times map to index 0, the single event at time 0. Any time at or after 0 gives
        // -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public int size() {
        // Always one event, even for EMPTY, because the event at time 0 exists either way.
        return 1;
    }

    @Override
    public long timeAt(int index) {
        Assertions.checkTrue(index == 0);
        return 0;
    }

    @Override
    public List<Cue> getItemsAt(long timeUs) {
        // Cues apply from time 0 onward. Before that nothing shows.
        return timeUs >= 0 ? cues : Collections.<Cue>emptyList();
    }
}
