/*
 * Gives each grid cell left and right insets that together take space from every cell and meet as
 * a full space gap between neighbours, plus a top gap of space on every row after the first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of space pixels around the cells of a grid of spanCount columns (3 unless given), so
 * that all cells keep the same width.
 */
public class DateHeaderDecoration extends RecyclerView.ItemDecoration {

    public int space;
    public int spanCount;

    public DateHeaderDecoration(Context context, int space) {
        this(context, space, 3);
    }

    public DateHeaderDecoration(Context context, int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offsets at all.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        // For example, space 30 and 3 columns give left/right of 0/20, 10/10 and 20/0, so each
        // cell loses 20 and each inner gap is 30.
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
