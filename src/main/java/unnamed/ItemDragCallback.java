/*
 * A drag-only touch callback for MainAllAppAdapter's grid. Drops are allowed only between holders
 * of the same view type. chooseDropTarget picks the target whose edge the dragged view has passed
 * furthest. onMoved forwards the resulting adapter positions to the adapter's moveMineApp, and the
 * movement flags come from the adapter's span size for each holder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public class ItemDragCallback extends ItemTouchCallbackBase {
    public MainAllAppAdapter adapter;

    public ItemDragCallback(MainAllAppAdapter adapter) {
        // Passes the adapter's full span size and 0 to the base callback.
        super(adapter.getFullSpanSize(), 0);
        this.adapter = adapter;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current,
                               RecyclerView.ViewHolder target) {
        return current.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                        RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

        // Adapter positions are read here, after the base class has handled the move.
        int postion = viewHolder.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        adapter.moveMineApp(postion, targetPosition);
    }

    @Override
    public int getMovementFlags(RecyclerView view, RecyclerView.ViewHolder viewHolder) {
        // Returns whatever the adapter reports as the holder's span size as the movement flags.
        return adapter.getHolderSpanSize(viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder dragging,
                                                    List<RecyclerView.ViewHolder> options,
                                                    int activeLeft, int activeTop) {
        int activeRight = activeLeft + dragging.itemView.getWidth();
        int activeBottom = activeTop + dragging.itemView.getHeight();
        // Starts at -1, so any qualifying option, whose score is always at least 1, replaces the
        // initial null.
        int maxScore = -1;
        int activeLeftDiff = activeLeft - dragging.itemView.getLeft();
        // Positive and negative differences give the drag direction on each axis; a diagonal drag
        // tests both axes, and the later test wins only with a higher score.
        int activeTopDiff = activeTop - dragging.itemView.getTop();

        RecyclerView.ViewHolder ret = null;
        for (int i = 0; i < options.size(); i++) {
            RecyclerView.ViewHolder option = options.get(i);
            // only items of view type 11 can be drop targets
            if (option.getItemViewType() != 11) {
                continue;
            }

            if (activeLeftDiff > 0) {
                // The score is negative once the dragged right edge passes the option's horizontal
                // centre. Example: option right 300 and width 100 with activeRight 280 gives 20 -
                // 50 = -30, taken as 30.
                int score = (option.itemView.getRight() - activeRight) -
                        option.itemView.getWidth() / 2;
                // Moving right. Option reaches further right than us.
                if (score < 0 && option.itemView.getRight() > dragging.itemView.getRight()) {
                    score = Math.abs(score);
                    if (score > maxScore) {
                        ret = option;
                        maxScore = score;
                    }
                }
            }

            if (activeLeftDiff < 0) {
                // The score is positive once the dragged left edge passes the option's centre
                // leftwards. Example: option left 100 and width 100 with activeLeft 120 gives -20
                // + 50 = 30.
                int score = option.itemView.getLeft() - activeLeft +
                        option.itemView.getWidth() / 2;
                // Moving left. Option starts further left than us.
                if (score > 0 && option.itemView.getLeft() < dragging.itemView.getLeft()) {
                    score = Math.abs(score);
                    if (score > maxScore) {
                        ret = option;
                        maxScore = score;
                    }
                }
            }

            if (activeTopDiff < 0) {
                // This mirrors the leftward case on the vertical axis, using top edges and half
                // the option's height.
                int score = option.itemView.getTop() - activeTop +
                        option.itemView.getHeight() / 2;
                // Moving up. Option starts above us.
                if (score > 0 && option.itemView.getTop() < dragging.itemView.getTop()) {
                    score = Math.abs(score);
                    if (score > maxScore) {
                        ret = option;
                        maxScore = score;
                    }
                }
            }

            if (activeTopDiff > 0) {
                // This mirrors the rightward case on the vertical axis, using bottom edges and
                // half the option's height.
                int score = (option.itemView.getBottom() - activeBottom) -
                        option.itemView.getHeight() / 2;
                // Moving down. Option reaches further down than us.
                if (score < 0 && option.itemView.getBottom() > dragging.itemView.getBottom()) {
                    score = Math.abs(score);
                    if (score > maxScore) {
                        ret = option;
                        maxScore = score;
                    }
                }
            }
        }
        // Returns null when no option of the allowed type has passed its centre in a moving
        // direction.
        return ret;
    }

}
