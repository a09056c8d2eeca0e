package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.uikit.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Description: View回收类
 */

public class WheelRecycler {

    // Recycled views
    public List<View> recycledViews;

    // Cached views that are out of the adapter's range
    public List<View> cachedViews;

    // Wheel view
    public WheelView wheelView;

    /**
     * Constructor
     *
     * @param wheelView wheel view
     */
    public WheelRecycler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * Adds view to list
     *
     * @param view view to be added
     * @param cache the list of cache
     * @return new list with view
     */
    public final List<View> addToList(View view, List<View> cache) {
        if (cache == null) {
            cache = new LinkedList<>();
        }
        cache.add(view);
        return cache;
    }

    /**
     * Clears all views
     */
    public void clearViews() {
        if (recycledViews != null) {
            recycledViews.clear();
        }
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    /**
     * Removes and returns the first view, or null when the list is null or empty.
     */
    public final View pollFirstView(List<View> views) {
        if (views != null && views.size() > 0) {
            View view = views.get(0);
            views.remove(0);
            return view;
        }
        return null;
    }

    /**
     * Gets view from cache
     *
     * @return view or null
     */
    public View pollCachedView() {
        return pollFirstView(cachedViews);
    }

    /**
     * Gets view from recycled
     *
     * @return view or null
     */
    public View pollRecycledView() {
        return pollFirstView(recycledViews);
    }

    /**
     * Recycles invisible items
     *
     * @param container the container where views are located
     * @param firstItem the index of the first item in the container
     * @param visibilityParams the range of visible items
     * @return the index of the first item in wheel
     */
    public int recycleInvisibleViews(LinearLayout container, int firstItem, ItemsRange visibilityParams) {
        // index follows the item position of the child at i, and it advances even when a child is
        // removed.
        int index = firstItem;
        int i = 0;
        while (i < container.getChildCount()) {
            if (!visibilityParams.contains(index)) {
                recycleView(container.getChildAt(i), index);
                container.removeViewAt(i);
                // Only removals at the front shift the first item. A removal in the middle leaves
                // firstItem unchanged while index still advances. Example: with firstItem 5 and
                // children at 5, 6 and 7, where 7 is not visible, 7 is removed and the method
                // returns 5.
                if (i == 0) {
                    firstItem++;
                }
            } else {
                i++; // process next item
            }
            index++;
        }
        return firstItem;
    }

    /**
     * Adds view to recycled or cached if cyclic scrolling is active
     *
     * @param view view to be added
     * @param index the index of the view
     */
    public final void recycleView(View view, int index) {
        int count = wheelView.getViewAdapter().getItemsCount();

        // An out-of-range view in a non-cyclic wheel goes to the cache; everything else goes to
        // the recycled list.
        if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
            // cache it
            cachedViews = addToList(view, cachedViews);
        } else {
            // recycle
            while (index < 0) {
                index += count;
            }

            recycledViews = addToList(view, recycledViews);
        }
    }
}
