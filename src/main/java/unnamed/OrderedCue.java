package unnamed;

import android.support.annotation.NonNull;
import android.text.Layout;

/**
 * A {@link SubtitleCue} that can be compared with other {@link OrderedCue} instances according to its
 * {@link #order} field. Cues with higher values of {@link #order} sort first.
 */
public final class OrderedCue extends SubtitleCue implements Comparable<OrderedCue> {
    /**
     * The order of this cue in which it should be displayed.
     */
    public final int order;

    /**
     * @param order The order of this cue in which it should be displayed.
     */
    public OrderedCue(CharSequence text, Layout.Alignment textAlignment, float line, int lineType,
                      int lineAnchor, float position, int positionAnchor, float size, boolean windowColorSet, int textSizeType, int order) {
        super(text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, size,
                windowColorSet, textSizeType);
        this.order = order;
    }

    @Override
    public int compareTo(@NonNull OrderedCue other) {
        // The comparison is reversed so that higher orders sort first: orders 1, 3, 2 sort to 3,
        // 2, 1. Equal orders compare as 0 and keep their relative position under a stable sort.
        return other.order < order ? -1 : other.order > order ? 1 : 0;
    }
}
