package unnamed;

import com.daimajia.swipe.SwipeLayout;

/**
 * Empty implementation of SwipeLayout.SwipeListener; subclasses override only the callbacks they need.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    /**
     * Left empty, as are all callbacks here.
     */
    @Override
    public void onStartClose(SwipeLayout layout) {}

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {}

    /**
     * Velocity arguments are ignored here.
     */
    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {}
}
