/*
 * Builds its layout in code: a vertical LinearLayout with a tab strip 44 dp high above a ViewPager
 * that fills the rest. The pager's id is kept across saved state, because FragmentPagerAdapter
 * tags its child fragments with the pager id; a stable id lets recreated pages be found again, and
 * lets getPageFragment find them by tag. The adapter is attached in onActivityCreated, after the
 * view exists, and forwards count, page creation and titles to the abstract methods. Page changes
 * reach onPageSelected through the strip's listener.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;

/**
 * Tabs over a pager of fragments: subclasses give the page count, each page's fragment and its
 * tab title; canScroll false turns swiping off so pages change only through the tabs.
 */
public abstract class ViewPagerTabFragment extends TxBaseFragment {

    /**
     * Set in onCreateView; adapter is set in onActivityCreated. All three are null before those
     * calls.
     */
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public FragmentPagerAdapter adapter;
    /**
     * Zero until first assigned; kept across saved state so a recreated pager gets the same id.
     */
    private int pagerId;

    public abstract int getPageCount();

    public abstract Fragment createPageFragment(int position);

    /**
     * Supplies the adapter's getPageTitle, which gives the strip its tab text.
     */
    public abstract CharSequence getPageTitle2(int position);

    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    /**
     * When false the pager ignores touches entirely, swipes included, and the strip's smooth
     * scroll is turned off. The pager reads it on every touch event, the strip only once.
     */
    public boolean canScroll() {
        return true;
    }

    /** Width in pixels of the tab indicator; 0 keeps the strip's own. */
    public int getIndicatorWidth() {
        return 0;
    }

    /**
     * Called from the strip's page change listener for every page selected.
     */
    public void onPageSelected(int position) {
    }

    /** A custom view for the tab at position; null keeps the strip's text tab. */
    public View getPageTabView(int position) {
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        tabStrip = new PagerSlidingTabStrip(inflater.getContext(), null);
        tabStrip.setShouldExpand(true);
        float density = getResources().getDisplayMetrics().density;
        // 44 times density converts dp to pixels, e.g. 132 px at density 3.
        root.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        viewPager = new ViewPager(inflater.getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Both interception and touch handling return false while swiping is off, so the
                // pager never starts a drag.
                return ViewPagerTabFragment.this.canScroll() && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return ViewPagerTabFragment.this.canScroll() && super.onTouchEvent(ev);
            }
        };
        // An id this fragment instance already holds wins; otherwise the saved one is restored,
        // and only a fresh fragment generates a new id.
        if (pagerId == 0 && savedInstanceState != null) {
            pagerId = savedInstanceState.getInt("pagerId");
        }
        if (pagerId == 0) {
            pagerId = View.generateViewId();
        }
        viewPager.setId(pagerId);
        // Height 0 with weight 1 gives the pager all the height left under the strip.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pages are child fragments of this fragment, managed through getChildManager.
        adapter = new FragmentPagerAdapter(getChildManager()) {
            @Override
            public Fragment getItem(int position) {
                return createPageFragment(position);
            }

            @Override
            public int getCount() {
                return getPageCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getPageTitle2(position);
            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
                // the strip does not watch the adapter: its tab titles are built again here
                tabStrip.notifyDataSetChanged();
            }
        };
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setSmoothScrollEnabled(canScroll());
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ViewPagerTabFragment.this.onPageSelected(position);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreateView gives the recreated pager the same id, letting the restored child
        // fragments match their tags.
        outState.putInt("pagerId", pagerId);
    }

    /** The page fragment at position, or null before the pager has made it. */
    public Fragment getPageFragment(int position) {
        if (viewPager == null) {
            return null;
        }
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>,
        // e.g. android:switcher:42:1 for the second page; a page not yet made is not found and
        // gives null.
        return getChildManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    /** The page fragment shown now, or null before the pager has made it. */
    public Fragment getCurrentFragment() {
        if (viewPager == null) {
            return null;
        }
        // Same tag lookup, using the pager's current item as the position.
        return getChildManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem());
    }
}
