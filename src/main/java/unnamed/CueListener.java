package unnamed;

import java.util.List;

/**
 * Receives updated lists of cues.
 */
public interface CueListener {

    /**
     * Called when there is a change in the {@link Cue}s.
     *
     * @param cues The {@link Cue}s.
     */
    void onCues(List<Cue> cues);
}
