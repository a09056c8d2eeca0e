/*
 * Plans which renderer plays each track group and what each renderer selects. prepareChunk sends
 * every group to the renderer that supports its formats best, using pickSlot and readIndices.
 * Groups no renderer supports go to one extra slot. The subclass then chooses selections through
 * buildMatchers. After that, the shared state in entries and skipped overrides or clears those
 * selections per renderer. computeEnabled derives the enabled flags, and attachPair may give one
 * audio/video pair a shared IndexKey when mode is nonzero. The result comes back as a
 * TrackSelection2 that also carries a Layout2 built from the same tables.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Arrays;
import java.util.Map;

public abstract class MatchPlanner extends AbstractEventSource {

    /**
     * Built by prepareChunk from the renderer track types, the per-renderer groups, the renderer
     * capabilities, the format support table and the groups mapped to no renderer.
     */
    public static final class Layout2 {

        public Layout2(
                int[] rendererTrackTypes,
                TrackGroupArray[] trackGroups,
                int[] mixedMimeTypeAdaptationSupport,
                int[][][] formatSupport,
                TrackGroupArray unassociatedTrackGroups) {
            int rendererCount = trackGroups.length;
        }
    }

    /**
     * Passed to attachPair. Zero turns the shared audio/video key off; any other value becomes the
     * argument of the new IndexKey.
     */
    public int mode = 0;
    /**
     * Per-renderer overrides, keyed first by renderer index and then by that renderer's mapped
     * TrackGroupArray. A stored null Binding still counts as an entry, so it clears that
     * renderer's selection.
     */
    public final SparseArray<Map<TrackGroupArray, Binding>> entries = new SparseArray<>();
    /**
     * A renderer index marked true always gets a null selection in prepareChunk and is reported as
     * disabled by computeEnabled.
     */
    public final SparseBooleanArray skipped = new SparseBooleanArray();

    @Override
    public final void handleEvent(Object event) {
        final Layout2 layout = (Layout2) event;
    }

    /**
     * Returns the first renderer with the highest support level for any format in the group, and
     * returns at once on a level of 4. If every level is 0, it returns flags.length, the extra
     * unmapped slot. For example, with renderer 0 at levels {1,3} and renderer 1 at {3}, the
     * result is 0, because a tie never replaces an earlier choice.
     */
    public static int pickSlot(RendererCapabilities[] flags, TrackGroup group)
            throws ExoPlaybackException {
        int resolved = flags.length;
        int chosenLevel = 0;
        for (int i = 0; i < flags.length; i++) {
            final RendererCapabilities support = flags[i];
            for (int j = 0; j < group.length; j++) {
                int formatFlags = support.getFormatSupport(group.getFormat(j));
                // the low three bits hold the support level; 4 is the best one
                final int level = formatFlags & 7;
                if (level <= chosenLevel) {
                    continue;
                }
                if (level == 4) {
                    return i;
                }
                resolved = i;
                chosenLevel = level;
            }
        }
        return resolved;
    }

    /**
     * Gives the raw format support value of each track in the group, in track order, all for the
     * single given renderer.
     */
    public static int[] readIndices(RendererCapabilities bearer
            , TrackGroup group) throws ExoPlaybackException {
        final int total = group.length;
        final int[] table = new int[total];
        for (int k = 0; k < total; k++) {
            table[k] = bearer.getFormatSupport(group.getFormat(k));
        }
        return table;
    }

    /**
     * Reads each renderer's getCapabilities value, at the same index as in bearers.
     */
    public static int[] collectCounts(RendererCapabilities[] bearers) {
        final int nSlots = bearers.length;
        final int[] capabilities = new int[nSlots];
        for (int i = 0; i < nSlots; i++) {
            capabilities[i] = bearers[i].getCapabilities();
        }
        return capabilities;
    }

    /**
     * When mixedMimeTypeList is nonzero, this gives the same new IndexKey to exactly one renderer
     * of track type 1 and one of track type 2. Both need a selection that passes allHaveFlag. A
     * second qualifying renderer of either type stops the scan and leaves ids unchanged.
     */
    public static void attachPair(
            RendererCapabilities[] renderers,
            TrackGroupArray[] groups,
            int[][][] formatSupport,
            IndexKey[] ids,
            TrackSelection[] entries,
            int mixedMimeTypeList) {
        if (mixedMimeTypeList == 0) {
            return;
        }

        int audioPos = -1;
        int videoPos = -1;
        boolean ready = true;
        for (int i = 0; i < renderers.length; i++) {
            int trackType = renderers[i].getTrackType();
            TrackSelection selection = entries[i];
            if ((trackType == 1 || trackType == 2)
                    && selection != null && allHaveFlag(formatSupport[i], groups[i], selection)) {
                if (trackType == 1) {
                    if (audioPos != -1) {
                        ready = false;
                        break;
                    }
                    audioPos = i;
                } else {
                    if (videoPos != -1) {
                        ready = false;
                        break;
                    }
                    videoPos = i;
                }
            }
        }
        // only a single, unambiguous pair of both kinds gets the shared key
        if (ready && audioPos != -1 && videoPos != -1) {
            ids[videoPos] = ids[audioPos] = new IndexKey(mixedMimeTypeList);
        }
    }

    /**
     * A renderer is enabled only when it is not skipped and either has a selection or reports
     * track type 5.
     */
    public final boolean[] computeEnabled(RendererCapabilities[] renderers, TrackSelection[] entries) {
        final int nSlots = entries.length;
        boolean[] active = new boolean[nSlots];
        for (int i = 0; i < nSlots; i++) {
            active[i] = !skipped.get(i)
                    && (renderers[i].getTrackType() == 5 || entries[i] != null);
        }
        return active;

    }

    /**
     * True when an override map exists for the renderer and holds this exact group array as a key,
     * even if the mapped Binding is null.
     */
    public final boolean hasEntry(int activeIndexedSlot, TrackGroupArray flat) {
        Map<TrackGroupArray, Binding> map = entries.get(activeIndexedSlot);
        return (map != null) && map.containsKey(flat);
    }

    /**
     * True when every selected track's support value has bit 0x20 set. The selection's group is
     * found by its position in flat. A null selection gives false, and a zero-length selection
     * gives true.
     */
    public static boolean allHaveFlag(int[][] array
            , TrackGroupArray flat, TrackSelection selection) {
        if (selection == null) {
            return false;
        }
        int associate = flat.indexOf(selection.getTrackGroup());
        for (int i = 0; i < selection.length(); i++) {
            int trackIndex = selection.indexOf(i);
            if ((array[associate][trackIndex] & 0x20) != 32) {
                return false;
            }
        }
        return true;
    }

    /**
     * The subclass picks one selection per renderer. prepareChunk then changes the returned array
     * in place for skipped and overridden renderers.
     */
    public abstract TrackSelection[] buildMatchers(RendererCapabilities[] renderers, TrackGroupArray[] byRenderer,
                                                   int[][][] formatSupport);

    @Override
    public final TrackSelection2 prepareChunk(RendererCapabilities[] bearers, TrackGroupArray groups)
            throws ExoPlaybackException {
        // Index bearers.length is the extra slot for groups that no renderer supports. counts also
        // serves as the next free position in each row.
        int[] counts = new int[bearers.length + 1];
        TrackGroup[][] groupsyByRenderer = new TrackGroup[bearers.length + 1][];

        int[][][] formatSupport = new int[bearers.length + 1][][];
        // Each row is sized for the full group count, the most any renderer could receive, and is
        // trimmed to counts with Arrays.copyOf below.
        for (int i = 0; i < groupsyByRenderer.length; i++) {
            groupsyByRenderer[i] = new TrackGroup[groups.length];
            formatSupport[i] = new int[groups.length][];
        }

        int[] capabilities = collectCounts(bearers);

        for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
            TrackGroup trackGroup = groups.getGroup(groupIndex);
            int rendererIndex = pickSlot(bearers, trackGroup);
            // A group in the extra slot gets an all-zero support table of its own length, because
            // there is no renderer to ask.
            int[] rendererSupportLevel = rendererIndex == bearers.length
                    ? new int[trackGroup.length] : readIndices(bearers[rendererIndex], trackGroup);
            int trackIndex = counts[rendererIndex];
            groupsyByRenderer[rendererIndex][trackIndex] = trackGroup;
            formatSupport[rendererIndex][trackIndex] = rendererSupportLevel;
            counts[rendererIndex]++;
        }

        TrackGroupArray[] trackGroups = new TrackGroupArray[bearers.length];
        int[] rendererTrackTypes = new int[bearers.length];
        for (int rendererIndex = 0; rendererIndex < bearers.length; rendererIndex++) {
            int trackCount = counts[rendererIndex];
            trackGroups[rendererIndex] = new TrackGroupArray(Arrays.copyOf(groupsyByRenderer[rendererIndex], trackCount));
            formatSupport[rendererIndex] = Arrays.copyOf(formatSupport[rendererIndex], trackCount);
            rendererTrackTypes[rendererIndex] = bearers[rendererIndex].getTrackType();
        }
        int unassociatedGroupCount = counts[bearers.length];
        TrackGroupArray unassociatedTrackGroups = new TrackGroupArray(
                Arrays.copyOf(groupsyByRenderer[bearers.length], unassociatedGroupCount));

        TrackSelection[] trackSelections = buildMatchers(bearers, trackGroups, formatSupport);

        // Skipped renderers lose their selection first. Only a renderer with an entry for its
        // exact mapped group array is overridden; the others keep the subclass's choice.
        for (int rendererIndex = 0; rendererIndex < bearers.length; rendererIndex++) {
            if (skipped.get(rendererIndex)) {
                trackSelections[rendererIndex] = null;
                continue;
            }
            TrackGroupArray rendererTrackGroup = trackGroups[rendererIndex];
            if (!hasEntry(rendererIndex, rendererTrackGroup)) {
                continue;
            }
            Binding multi = entries.get(rendererIndex).get(rendererTrackGroup);
            // A null Binding clears the selection, and any other Binding builds a replacement from
            // the renderer's mapped groups.
            TrackSelection trackSelection = multi == null ? null
                    : multi.createMatcher(rendererTrackGroup);
            trackSelections[rendererIndex] = trackSelection;
        }

        boolean[] enabled = computeEnabled(bearers, trackSelections);
        MatchPlanner.Layout2 layout =
                new MatchPlanner.Layout2(
                        rendererTrackTypes, trackGroups, capabilities, formatSupport, unassociatedTrackGroups);

        // Enabled renderers start with IndexKey.ZERO and disabled ones with null. attachPair may
        // then overwrite two of them with a shared key.
        IndexKey[] mixedBy = new IndexKey[bearers.length];
        for (int i = 0; i < bearers.length; i++) {
            mixedBy[i] = enabled[i] ? IndexKey.ZERO : null;
        }

        attachPair(bearers, trackGroups, formatSupport, mixedBy, trackSelections, mode);

        return new TrackSelection2(
                groups, enabled, new TrackSelectionArray(trackSelections), layout, mixedBy);
    }

    /**
     * A stored override: index picks the group within the renderer's mapped array, and offsets are
     * passed with that group to the factory.
     */
    public static final class Binding {
        public int index;
        public TrackSelection.Factory builder;
        public int[] offsets;

        public TrackSelection createMatcher(TrackGroupArray flat) {
            return builder.createTrackSelection(flat.getGroup(index), offsets);
        }
    }
}
