/*
 * Adapts ItemTouchHelper.SimpleCallback, taking direction flags such as ItemTouchHelper.UP |
 * ItemTouchHelper.DOWN for drag and 0 for swipe. Returning true from onMove tells ItemTouchHelper
 * that the move took place, and it then calls onMoved.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-only touch callback: every move is accepted (subclasses reorder their data in onMoved) and
 * swipes do nothing.
 */
public class ItemTouchCallbackBase extends ItemTouchHelper.SimpleCallback {

    public ItemTouchCallbackBase(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
