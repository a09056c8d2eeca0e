/*
 * destroyItem removes a page and keeps its view in recycled. instantiateItem takes the last kept
 * view, if any, and passes it to getItemView, which returns the view to add. Each page's key
 * object is its view, so isViewFromObject compares by identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for an auto-scrolling tip strip: each page's view comes from getItemView, which
 * may reuse a page view that has scrolled away (like a list adapter's convert view).
 */
public abstract class ScrollAdapter extends PagerAdapter {

    public final List<View> recycled = new ArrayList<>();

    public abstract View getItemView(int position, View view, ViewGroup parent);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Taking from the end of the list avoids shifting elements. When the pool is empty, null
        // is passed and getItemView must create a view.
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getItemView(position, convertView, container);
        // The returned view is added directly, so it must not still have a parent.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
