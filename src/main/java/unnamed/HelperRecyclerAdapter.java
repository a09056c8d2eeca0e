package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Base adapter that gives every subclass its own SwipeItemMangerImpl, bound to the adapter itself.
 */
public abstract class HelperRecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Swipeable {

    public SwipeItemMangerImpl helper = new SwipeItemMangerImpl(this);
}
