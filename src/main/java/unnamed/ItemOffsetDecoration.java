/*
 * Gives menu, choice and placeholder items a one-pixel inset on every side, which leaves a thin
 * gap between neighbouring cells. All other holders get no inset, so their cells sit flush.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect offsets, View view, RecyclerView parent,
            RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        // item 多了间隔
        if (viewHolder instanceof MenuItemViewHolder || viewHolder instanceof ChoiceItemViewHolder
                || viewHolder instanceof PlaceholderAppViewHolder) {
            offsets.set(1, 1, 1, 1);
        } else {
            offsets.set(0, 0, 0, 0);
        }
    }
}
