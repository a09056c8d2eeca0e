/*
 * Item decoration that draws a vertical divider strip to the right of grid items, over the items,
 * skipping the last item in each row and the last item overall. Strip width, color and top and
 * bottom insets come from the constructor.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;
    public int dividerWidth;
    public int topOffset;//top
    public int bottomOffset;//bottom
    /**
     * A value of zero or less turns drawing off entirely.
     */
    public int spanCount;

    public ItemDividerDecoration(@ColorInt int dividerColor, int dividerWidth, int topOffset, int bottomOffset, int spanCount) {
        this.divider = new ColorDrawable(dividerColor);
        this.dividerWidth = dividerWidth;
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        this.spanCount = spanCount;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (spanCount <= 0)
            return;
        int count = state.getItemCount();
        // Loops over child indexes bounded by the adapter item count, but getChildAt returns only
        // attached views, so missing children come back null and are skipped.
        for (int i = 0; i < count - 1; i++) {
            final View child = parent.getChildAt(i);
            if (child != null) {
                int childAdapterPosition = parent.getChildAdapterPosition(child);
                // Skips the last adapter item and any view with no adapter position.
                if (childAdapterPosition >= 0 && childAdapterPosition < count - 1) {
                    // Positions where (p + 1) % spanCount is 0 end a row: with spanCount 3,
                    // positions 0 and 1 get a divider and position 2 does not.
                    if ((childAdapterPosition + 1) % spanCount != 0) {
                        RecyclerView.LayoutParams lp =
                                (RecyclerView.LayoutParams) child.getLayoutParams();

                        // The strip spans the child's height including its margins, inset by
                        // topOffset at the top and bottomOffset at the bottom.
                        final int top = child.getTop() - lp.topMargin + topOffset;
                        final int bottom = child.getBottom() + lp.bottomMargin - bottomOffset;
                        final int left = child.getRight() + lp.rightMargin;
                        final int right = left + dividerWidth;

                        divider.setBounds(left, top, right, bottom);
                        // The strip takes the child's alpha, so it fades together with its item.
                        divider.setAlpha((int) (child.getAlpha() * 255));
                        divider.draw(c);
                    }
                }
            }
        }
    }

}
