/*
 * Builds a tree of timed caption nodes and turns the part of it active at a given time into
 * positioned cues, one per region builder. Element nodes carry a tag, a time range, styles and a
 * region id, while text nodes carry only normalized text and take region and timing from their
 * parents. toCues first calls collectText, which walks the tree appending text to one builder per
 * region and records on each node the builder lengths before and after its children. applyStyles
 * then reads those offsets to lay style spans over the same ranges, and normalizeSpaces tidies
 * whitespace. getTimes gathers the sorted distinct times at which that output can change.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class CaptionNode {
    /**
     * Created lazily by addChild, so it stays null for leaf nodes; getChildCount and getChild
     * treat null as having no children.
     */
    public List<CaptionNode> children;
    /**
     * True only for nodes built with non-null text, which among the factories here means nodes
     * from createTextNode.
     */
    public final boolean hasText;
    public final long startTime;
    /**
     * Length of each region's builder before this node's children were collected, keyed by region
     * id; cleared and refilled on every collectText call and read by applyStyles.
     */
    public final HashMap<String, Integer> startOffsets;
    /**
     * Builder lengths after the children were collected, keyed the same way; applyStyles styles
     * only regions present here.
     */
    public final HashMap<String, Integer> endOffsets;

    public final TextStyle style;
    public final String[] styleIds;
    public final String text;
    public final String tag;
    public final long endTime;
    /**
     * An empty id means the node uses the region passed down by its parent during collectText.
     */
    public final String regionId;

    public CaptionNode(String str, String str2, long j, long j2, TextStyle textStyle, String[] strArr, String str3) {
        this.tag = str;
        this.text = str2;
        this.style = textStyle;
        this.styleIds = strArr;
        this.hasText = str2 != null;
        this.startTime = j;
        this.endTime = j2;
        Assertions.checkNotNull(str3);
        this.regionId = str3;
        this.startOffsets = new HashMap();
        this.endOffsets = new HashMap();
    }

    public static CaptionNode createTextNode(String text) {
        // Text nodes get the unset-time sentinel at both ends, so collectTimes adds no times for
        // them, and an empty region id so they take their parent's region.
        return new CaptionNode(null, SpanUtils.normalizeText(text), -9223372036854775807L, -9223372036854775807L, null, null, "");
    }

    public static CaptionNode createNode(String str, long j, long j2, TextStyle textStyle, String[] strArr, String str2) {
        // Element nodes keep text null, so hasText is false and collectText handles them by tag
        // instead.
        return new CaptionNode(str, null, j, j2, textStyle, strArr, str2);
    }

    public void addChild(CaptionNode captionNode) {
        if (this.children == null) {
            this.children = new ArrayList<CaptionNode>();
        }
        this.children.add(captionNode);
    }

    /**
     * Collects text from this node and its children into a SpannableStringBuilder map.
     */
    public final void collectText(long j, boolean z, String regionId, Map<String, SpannableStringBuilder> builderMap) {
        // Clear start and end offsets
        this.startOffsets.clear();
        // Offsets from an earlier call at another time must not survive into this pass, since
        // applyStyles would otherwise style stale ranges.
        this.endOffsets.clear();

        // Use this node's region unless it is empty
        regionId = "".equals(this.regionId) ? regionId : this.regionId;

        // z is true only inside a p element: text and br contribute only there, while element
        // nodes are entered whenever active, even outside a p, so a p can sit deep in the tree.
        // The metadata subtree is skipped entirely, and an inactive element contributes nothing
        // for itself or its descendants.
        if (hasText && z) {
            // Append text to the existing builder
            getOrCreateBuilder(regionId, builderMap).append(text);
        } else if ("br".equals(tag) && z) {
            // Append newline for "br" tag
            getOrCreateBuilder(regionId, builderMap).append('\n');
        } else if (!"metadata".equals(tag) && isActiveAt(j)) {
            // Record the start offsets of every builder
            boolean isParagraph = "p".equals(tag);
            // Builders created later by descendants have no entry here, so applyStyles falls back
            // to offset 0 for them.
            for (Map.Entry<String, SpannableStringBuilder> entry : builderMap.entrySet()) {
                startOffsets.put(entry.getKey(), entry.getValue().length());
            }

            // Recursive call for children
            for (int i = 0; i < getChildCount(); ++i) {
                // Once inside a p, z stays true for the whole subtree; the region passed down is
                // this node's own unless its id is empty.
                getChild(i).collectText(j, z || isParagraph, regionId, builderMap);
            }

            // Handle paragraph ending
            if (isParagraph) {
                // Calling getOrCreateBuilder here also creates the region's builder for a p with
                // no text, so such a paragraph still yields a cue.
                SpanUtils.trimTrailingNewline(getOrCreateBuilder(regionId, builderMap));
            }

            // Record the end offsets of every builder
            for (Map.Entry<String, SpannableStringBuilder> entry : builderMap.entrySet()) {
                // Taken after the trailing-newline trim, so each range ends where this subtree's
                // text now ends in that builder.
                endOffsets.put(entry.getKey(), entry.getValue().length());
            }
        }
    }

    /**
     * Gets or creates a SpannableStringBuilder from the map for a specific region.
     */
    public static SpannableStringBuilder getOrCreateBuilder(String regionId, Map<String, SpannableStringBuilder> builderMap) {
        // Creates an empty builder the first time a region is asked for; later calls with the same
        // id return that same builder.
        if (!builderMap.containsKey(regionId)) {
            builderMap.put(regionId, new SpannableStringBuilder());
        }
        return builderMap.get(regionId);
    }

    // Apply collected styles to the builder map
    public final void applyStyles(Map<String, TextStyle> textStyleMap, Map<String, SpannableStringBuilder> builderMap) {
        // Because recursion into children happens inside this loop, a node whose endOffsets is
        // empty, such as an inactive or metadata node, also skips its whole subtree, whose offsets
        // may be stale from an earlier collectText call.
        for (Map.Entry<String, Integer> entry : endOffsets.entrySet()) {
            String regionId = entry.getKey();
            // Example: a span entered when only region r1 existed records r1 at, say, 5; if its
            // child then creates region r2 and appends 4 characters, r2 is styled from 0 to 4.
            int start = startOffsets.containsKey(regionId) ? startOffsets.get(regionId) : 0;
            int end = entry.getValue();
            applyStyle(textStyleMap, builderMap.get(regionId), start, end);

            for (int i = 0; i < getChildCount(); ++i) {
                getChild(i).applyStyles(textStyleMap, builderMap);
            }
        }
    }

    public final void applyStyle(Map<String, TextStyle> globalStyles, SpannableStringBuilder builder, int start, int end) {
        // A zero-length range has no text to style, so the style merge is skipped.
        if (start == end) return;

        // Combines the node's inline style with the styles its style ids select from globalStyles;
        // when the merge yields null, no span is added.
        TextStyle mergedStyle = SpanUtils.mergeStyles(style, styleIds, globalStyles);
        if (mergedStyle != null) {
            SpanUtils.applySpans(builder, start, end, mergedStyle);
        }
    }

    // Collapses runs of spaces and strips spaces and line breaks at the edges and around line breaks
    public final SpannableStringBuilder normalizeSpaces(SpannableStringBuilder builder) {
        // Example: "a   b\n c " becomes "a b\n c " after collapsing, then "a b\nc " after dropping
        // the space after the newline, then "a b\nc" after trimming the trailing space.
        int length = builder.length();
        int i = 0;
        while (i < length) {
            int spaceCount = 0;
            if (builder.charAt(i) == ' ') {
                for (int j = i + 1; j < builder.length() && builder.charAt(j) == ' '; j++) {
                    spaceCount++;
                }
                if (spaceCount > 0) {
                    // Deletes all but the first space of the run, so the run shrinks to one space
                    // and i moves past it.
                    builder.delete(i, i + spaceCount);
                    length -= spaceCount;
                }
            }
            i++;
        }
        // After collapsing, at most one leading space can remain, so a single delete suffices.
        if (length > 0 && builder.charAt(0) == ' ') {
            builder.delete(0, 1);
            length--;
        }
        for (int i2 = 0; i2 < length - 1; i2++) {
            if (builder.charAt(i2) == '\n' && builder.charAt(i2 + 1) == ' ') {
                builder.delete(i2 + 1, i2 + 2);
                length--;
            }
        }
        if (length > 0 && builder.charAt(length - 1) == ' ') {
            builder.delete(length - 1, length);
            length--;
        }
        for (int i3 = 0; i3 < length - 1; i3++) {
            if (builder.charAt(i3) == ' ' && builder.charAt(i3 + 1) == '\n') {
                builder.delete(i3, i3 + 1);
                length--;
            }
        }
        // A trailing newline is removed last, after the spaces around it have been stripped.
        return (length <= 0 || builder.charAt(length + (-1)) != '\n') ? builder : builder.delete(length + (-1), length);
    }

    public CaptionNode getChild(int index) {
        if (this.children == null) {
            // With no children list at all, any index is out of range, matching the exception a
            // List gives for a bad index.
            throw new IndexOutOfBoundsException();
        }
        return this.children.get(index);
    }

    public int getChildCount() {
        return this.children == null ? 0 : this.children.size();
    }

    /**
     * Converts the subtree rooted at this node into a list of cues.
     */
    public List<Cue> toCues(long time, Map<String, TextStyle> globalStyles, Map<String, StyleMetrics> textStyles) {
        // Collect text and apply styles
        TreeMap<String, SpannableStringBuilder> builderMap = new TreeMap<>();
        // Starts with z false, so text is collected only under p elements, and uses this node's
        // region id as the default for nodes with an empty one. applyStyles must come after
        // because it reads the offsets this call records.
        collectText(time, false, regionId, builderMap);
        applyStyles(globalStyles, builderMap);

        List<Cue> cues = new ArrayList<>();
        // TreeMap iteration yields cues in ascending order of region id.
        for (Map.Entry<String, SpannableStringBuilder> entry : builderMap.entrySet()) {
            // Line, anchor, position and width come from the textStyles entry keyed by the same
            // region id as the builder.
            StyleMetrics metrics = textStyles.get(entry.getKey());
            SpannableStringBuilder builder = entry.getValue();
            // Normalizes in place after styling; the same builder object is then handed to the
            // Cue.
            normalizeSpaces(builder);
            cues.add(new Cue(
                    builder,
                    null,
                    metrics.line,
                    metrics.lineType,
                    metrics.lineAnchor,
                    metrics.position,
                    Integer.MIN_VALUE,
                    metrics.width
            ));
        }

        return cues;
    }

    public final void collectTimes(TreeSet<Long> times, boolean isEnclosedInToEmittingNode) {
        boolean isParagraph = "p".equals(this.tag);
        // A time counts only for a p element or a node inside one, matching collectText, which
        // emits text only within a p; the unset sentinel is never added.
        if (isEnclosedInToEmittingNode || isParagraph) {
            if (this.startTime != -9223372036854775807L) {
                times.add(Long.valueOf(this.startTime));
            }
            if (this.endTime != -9223372036854775807L) {
                times.add(Long.valueOf(this.endTime));
            }
        }

        // Recursively collect times from all children
        if (this.children == null) {
            return;
        }
        for (int i = 0; i < this.children.size(); ++i) {
            // The flag is passed down so every descendant of a p contributes its times.
            this.children.get(i).collectTimes(times, isEnclosedInToEmittingNode || isParagraph);
        }
    }

    public long[] getTimes() {
        TreeSet<Long> times = new TreeSet<>();
        int i = 0;
        // Example: a p from 1000 to 3000 holding a span that starts at 2000 with no end yields the
        // sorted, duplicate-free array {1000, 2000, 3000}.
        collectTimes(times, false);
        long[] result = new long[times.size()];
        Iterator<Long> iterator = times.iterator();
        while (iterator.hasNext()) {
            result[i] = iterator.next().longValue();
            i++;
        }
        return result;
    }

    public boolean isActiveAt(long timestamp) {
        // Ranges are half-open: with start 1000 and end 2000 the node is active at 1000 and 1999
        // but not at 2000; an unset bound leaves that side open.
        return (startTime == -9223372036854775807L && endTime == -9223372036854775807L)
                || (startTime <= timestamp && endTime == -9223372036854775807L)
                || (startTime == -9223372036854775807L && timestamp < endTime)
                || (startTime <= timestamp && timestamp < endTime);
    }
}
