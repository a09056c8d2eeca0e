/*
 * Each bound row goes through bindSwipeLayout, which finds the row's SwipeLayout and attaches a
 * position-aware swipe listener and a layout listener the first time, then only moves them to the
 * new position on later binds. The swipe listener writes opens and closes into selectedPosition or
 * selectedPositions, depending on mode. On every layout pass the layout listener opens or closes
 * the layout from that record, so a recycled row shows the state of the position it now displays.
 * closeOthers and closeAll act on every layout bound so far.
 */
package unnamed;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks which list positions have their SwipeLayout open: one position in Single mode, any number
 * in Multiple mode. It keeps recycled layouts in step with that state.
 */
public class SwipeItemMangerImpl {

    /**
     * Public and read on every callback, so changing it takes effect at once. The state kept for
     * the other mode is left as it was.
     */
    public Attributes.Mode mode = Attributes.Mode.Single;
    public Set<SwipeLayout> swipeLayouts = new HashSet<>();
    /**
     * -1 means no position is open in Single mode.
     */
    public int selectedPosition = -1;
    /**
     * Positions open in Multiple mode. Single mode never reads or writes this set.
     */
    public Set<Integer> selectedPositions = new HashSet<>();

    /**
     * The argument is only checked for null. It is not stored.
     */
    public SwipeItemMangerImpl(Swipeable swipeInterface) {
        if (swipeInterface == null) {
            throw new IllegalArgumentException("SwipeAdapterInterface can not be null");
        }
    }

    public void bindSwipeLayout(View target, int position, int swipeLayoutId) {


        // A layout id of zero or below means the row has no swipe layout, so the call does
        // nothing.
        if (swipeLayoutId <= 0) return;

        // findViewById also matches target itself, so target may be the row or the SwipeLayout.
        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(swipeLayoutId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }

        // Listeners are attached once per layout, keyed by the layout id tag. A recycled layout
        // only gets its position updated, so listeners do not pile up.
        if (swipeLayout.getTag(swipeLayoutId) == null) {

            // Each layout gets its own pair of listeners, created with the position it is first
            // bound to.
            OpenCloseListener revealListener = new OpenCloseListener(position);
            PositionSwipeListener swipeListener = new PositionSwipeListener(position);
            swipeLayout.addSwipeListener(swipeListener);
            swipeLayout.addOnLayoutListener(revealListener);
            // The tag is stored under the layout id as its key, so it does not clash with the
            // view's plain tag.
            swipeLayout.setTag(swipeLayoutId, new ViewHolderTag(position, swipeListener, revealListener));
            // Layouts stay in this set for closeOthers and closeAll. Nothing here ever removes
            // them.
            swipeLayouts.add(swipeLayout);
        } else {
            // Example: a layout first bound at position 3 and rebound at 17 keeps its listeners,
            // which from now on record and restore position 17.
            ViewHolderTag tag = (ViewHolderTag) swipeLayout.getTag(swipeLayoutId);
            tag.swipeListener.setPosition(position);
            tag.revealListener.setPosition(position);
            tag.position = position;
        }


    }

    /**
     * close every tracked item except this one, whatever the mode
     *
     * @param swipeLayout this swipeLayout will not close.
     */
    public void closeOthers(SwipeLayout swipeLayout) {
        // Every layout ever bound is closed, visible or not.
        for (SwipeLayout s : swipeLayouts) {
            if (s != swipeLayout)
                s.close();
        }
    }


    /**
     * Clears the remembered state for the current mode only, then closes every tracked layout.
     */
    public void closeAll() {
        if (mode == Attributes.Mode.Multiple) {
            selectedPositions.clear();
        } else {
            selectedPosition = -1;
        }
        for (SwipeLayout s : swipeLayouts) {
            s.close();
        }
    }

    /**
     * Reads only the state of the current mode. Positions recorded under the other mode are not
     * consulted.
     */
    public boolean isOpened(int position) {
        if (mode == Attributes.Mode.Multiple) {
            return selectedPositions.contains(position);
        } else {
            return selectedPosition == position;
        }
    }

    /**
     * Kept as the layout's keyed tag, so a later bind finds the listeners attached earlier.
     */
    public class ViewHolderTag {
        public PositionSwipeListener swipeListener;
        public OpenCloseListener revealListener;
        public int position;

        public ViewHolderTag(int position, PositionSwipeListener swipeListener, OpenCloseListener revealListener) {
            this.swipeListener = swipeListener;
            this.revealListener = revealListener;
        }
    }

    /**
     * Runs on each layout pass of its SwipeLayout. This is what restores the open state when a
     * recycled row is laid out for a new position.
     */
    public class OpenCloseListener implements SwipeLayout.OnLayout {
        public int position;

        public OpenCloseListener(int position) {
            this.position = position;
        }

        // show the layout opened or closed to match the remembered state
        @Override
        public void onLayout(SwipeLayout layout) {
            if (isOpened(position)) {
                // Opens without animation and without notifying listeners, so restoring the state
                // is not recorded as a new open.
                layout.open(false, false);
            } else {
                layout.close(false, false);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }

    public class PositionSwipeListener extends SimpleSwipeListener {
        public int position;

        public PositionSwipeListener(int position) {
            this.position = position;
        }


        // in single mode, close the other layouts
        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeOthers(layout);
            }
        }

        // remember this position as opened
        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                selectedPositions.add(position);
            } else {
                // Example: while position 2 is open, opening 5 closes 2. Any onClose raised that
                // way sets selectedPosition to -1, so 5 is assigned only after closeOthers
                // returns.
                closeOthers(layout);
                selectedPosition = position;
            }
        }

        // forget this position as opened
        @Override
        public void onClose(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                selectedPositions.remove(position);
            } else {
                // In Single mode, any tracked layout that closes clears the record, whichever
                // position it shows.
                selectedPosition = -1;
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }


}
