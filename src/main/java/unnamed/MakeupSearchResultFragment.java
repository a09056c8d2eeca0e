/*
 * Search results split into five status tabs. onViewCreated builds MakeupPagerAdapter, which
 * creates and caches one MakeupSearchListFragment per tab. The fragment holds the current keyword
 * and is the adapter's KeywordProvider. applyKeyword sends a new keyword only to the visible page.
 * When another tab is selected, the adapter compares that page's keyword with the fragment's and
 * applies the fragment's if they differ, so pages catch up lazily.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;

import java.util.HashMap;

/**
 * Search screen with five makeup-status tabs, each a list page that searches the shared keyword.
 */
public final class MakeupSearchResultFragment extends TxBaseFragment implements SearchPage {

    /**
     * Null until a non-blank keyword is applied, and again after resetSearch; the adapter reads it
     * through getKeyword.
     */
    public String currentKeyword;
    /**
     * Set in onViewCreated; the methods that read it throw if it is still null.
     */
    public MakeupPagerAdapter pagerAdapter;
    /**
     * Id-to-view cache for _$_findCachedViewById; created on the first lookup and emptied in
     * onDestroyView.
     */
    public HashMap _$_findViewCache;


    @Override
    public String getKeyword() {
        return this.currentKeyword;
    }

    /**
     * Null or whitespace-only keywords are ignored and the previous keyword is kept. Posting to
     * the pager defers the update until the view is laid out. Only the current page is updated;
     * the others catch up in onPageSelected.
     */
    @Override
    public void applyKeyword(final String keyword) {
        // Example: "  " trims to empty and is ignored, while " math " is kept untrimmed as the
        // keyword.
        if (keyword != null && !TextUtils.isEmpty(StringsKt.trim(keyword).toString())) {
            this.currentKeyword = keyword;
            ((UnScrollViewPager) _$_findCachedViewById(R.id.view_pager)).post(new Runnable() {
                @Override
                public final void run() {
                    // The adapter and the current page are read when the Runnable runs, not when
                    // it was posted.
                    MakeupPagerAdapter adapter = MakeupSearchResultFragment.this.pagerAdapter;
                    if (adapter == null) {
                        // Throws rather than continuing without an adapter.
                        Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                    }
                    ViewPager viewPager = (UnScrollViewPager) _$_findCachedViewById(R.id.view_pager);
                    Intrinsics.checkExpressionValueIsNotNull(viewPager, "view_pager");
                    // Only the current index is passed; updateKeyword skips that index when its
                    // page hasn't been created.
                    adapter.updateKeyword(keyword, viewPager.getCurrentItem());
                }
            });
        }
    }

    /**
     * Clears the keyword and resets every page already created. This throws if called before
     * onViewCreated has built the adapter.
     */
    @Override
    public void resetSearch() {
        this.currentKeyword = null;
        MakeupPagerAdapter pagerAdapter = this.pagerAdapter;
        if (pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        }
        // Pages not created yet have nothing to reset and are skipped.
        pagerAdapter.releasePages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.txe_fragment_makeup_search, container, false);
    }

    /**
     * The adapter must exist before setAdapter and the tab listener use it. The offscreen limit of
     * 5 keeps all five pages alive, so cached pages stay attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        CampusContext txContext = getTxContext();
        Intrinsics.checkExpressionValueIsNotNull(txContext, "txContext");
        this.pagerAdapter = new MakeupPagerAdapter(fragmentManager, txContext, this);
        ((UnScrollViewPager) _$_findCachedViewById(R.id.view_pager)).setCanScroll(true);
        ViewPager view_pager = (UnScrollViewPager) _$_findCachedViewById(R.id.view_pager);
        Intrinsics.checkExpressionValueIsNotNull(view_pager, "view_pager");
        view_pager.setOffscreenPageLimit(5);
        ViewPager view_pager2 = (UnScrollViewPager) _$_findCachedViewById(R.id.view_pager);
        Intrinsics.checkExpressionValueIsNotNull(view_pager2, "view_pager");
        MakeupPagerAdapter makeupPagerAdapter = this.pagerAdapter;
        if (makeupPagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        }
        view_pager2.setAdapter(makeupPagerAdapter);
        ((PagerSlidingTabStrip) _$_findCachedViewById(R.id.pager_tab)).setViewPager((UnScrollViewPager) _$_findCachedViewById(R.id.view_pager));
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) _$_findCachedViewById(R.id.pager_tab);
        MakeupPagerAdapter makeupPagerAdapter2 = this.pagerAdapter;
        if (makeupPagerAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        }
        // The adapter receives page changes through the tab strip rather than directly from the
        // pager.
        pagerSlidingTabStrip.setOnPageChangeListener(makeupPagerAdapter2);
    }

    /**
     * Caches lookups by id. Returns null while no view exists; a null found in the view is cached
     * too.
     */
    public View _$_findCachedViewById(int resId) {
        // Created lazily; keys are boxed view ids.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View cachedView = (View) this._$_findViewCache.get(Integer.valueOf(resId));
        if (cachedView == null) {
            View rootView = getView();
            if (rootView == null) {
                // With no view (before onCreateView or after onDestroyView) nothing is cached, so
                // the next call looks again.
                return null;
            }
            cachedView = rootView.findViewById(resId);
            // A missing id puts null, which the next get treats as a miss, so that id is looked up
            // again on every call.
            this._$_findViewCache.put(Integer.valueOf(resId), cachedView);
        }
        return cachedView;
    }

    /**
     * The cache is cleared so a recreated view is not served stale views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Creates and caches one list page per status tab and forwards page selection to them.
     */
    public static final class MakeupPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        /**
         * Indexed by tab position 0–4; slots are filled by getItem or instantiateItem.
         */
        public final MakeupSearchListFragment[] pages;
        public final CampusContext txContext;
        /**
         * Source of the current keyword, which onPageSelected compares against each page's
         * keyword.
         */
        public final KeywordProvider listener;


        public MakeupPagerAdapter(FragmentManager fragmentManager, CampusContext txContext, KeywordProvider listener) {
            super(fragmentManager);
            Intrinsics.checkParameterIsNotNull(txContext, "txContext");
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            this.txContext = txContext;
            this.listener = listener;
            // Holds five slots, matching getCount; a slot stays null until getItem creates that
            // page.
            this.pages = new MakeupSearchListFragment[5];
        }

        /**
         * Resets every created page through its own resetSearch; null slots are skipped.
         */
        public final void releasePages() {
            SearchPage[] allPages = this.pages;
            int length = allPages.length;
            for (int i = 0; i < length; i = i + 1) {
                SearchPage it = allPages[i];
                if (it != null) {
                    it.resetSearch();
                }
            }
        }

        /**
         * Position selects the status; out-of-range positions fall back to status 0.
         */
        public final MakeupSearchListFragment createPage(int position) {
            // Each position maps to the same status number (tab 3 lists status 3), and
            // getPageTitle follows the same order.
            switch (position) {
                case 0:
                    return MakeupSearchListFragment.Companion.newInstance( this.txContext,0);
                case 1:
                    return MakeupSearchListFragment.Companion.newInstance( this.txContext,1);
                case 2:
                    return MakeupSearchListFragment.Companion.newInstance( this.txContext,2);
                case 3:
                    return MakeupSearchListFragment.Companion.newInstance( this.txContext,3);
                case 4:
                    return MakeupSearchListFragment.Companion.newInstance( this.txContext,4);
                default:
                    return MakeupSearchListFragment.Companion.newInstance( this.txContext,0);
            }
        }

        /**
         * Reuses the cached page so keyword updates reach the same instance. A position outside
         * 0–4 throws.
         */
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls getItem only when it has no saved or live fragment
            // for the position.
            MakeupSearchListFragment page = this.pages[position];
            if (page == null) {
                page = createPage(position);
                this.pages[position] = page;
            }
            return page;
        }

        /**
         * Records the page the pager actually shows, including one restored from saved state.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore the pager returns a fragment it recreated itself, not one from
            // getItem, so storing it here keeps pages pointing at the live instance.
            Object item = super.instantiateItem(container, position);
            if (item instanceof MakeupSearchListFragment) {
                this.pages[position] = (MakeupSearchListFragment) item;
            }
            return item;
        }

        /**
         * Pages that haven't been created yet are skipped; they pick up the keyword on selection.
         */
        public final void updateKeyword(String key, int index) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            // An index outside 0–4 throws ArrayIndexOutOfBoundsException.
            SearchPage page = this.pages[index];
            if (page != null) {
                page.applyKeyword(key);
            }
        }

        /**
         * Titles follow the same order as createPage's statuses; unknown positions use the first
         * title.
         */
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return this.txContext.getAndroidContext().getString(R.string.txe_makeup_status_waiting_simple);
                case 1:
                    return this.txContext.getAndroidContext().getString(R.string.txe_makeup_status_arranged_simple);
                case 2:
                    return this.txContext.getAndroidContext().getString(R.string.txe_makeup_status_complete_simple);
                case 3:
                    return this.txContext.getAndroidContext().getString(R.string.txe_makeup_status_overtime_simple);
                case 4:
                    return this.txContext.getAndroidContext().getString(R.string.txe_makeup_status_not_need_simple);
                default:
                    return this.txContext.getAndroidContext().getString(R.string.txe_makeup_status_waiting_simple);
            }
        }

        public int getCount() {
            // Must match the length of pages and the cases in createPage and getPageTitle.
            return 5;
        }

        /**
         * Applies the current keyword only when it differs, so switching tabs doesn't repeat the
         * same search.
         */
        public void onPageSelected(int position) {
            SearchPage searchPage = this.pages[position];
            // areEqual treats two nulls as equal, so a page without a keyword is left alone while
            // the fragment has none either; a page holding a different keyword receives the
            // fragment's, null included.
            if (searchPage != null && !Intrinsics.areEqual(this.listener.getKeyword(), searchPage.getKeyword())) {
                searchPage.applyKeyword(this.listener.getKeyword());
            }
        }

        /**
         * Scroll callbacks do nothing; only selection matters here.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Stores the campus in the arguments so it can be recovered after recreation.
     */
    public static final class Factory {

        /**
         * Each call makes a new fragment, and the campus travels in its arguments bundle.
         */
        public final MakeupSearchResultFragment newInstance(CampusContext txContext) {
            Intrinsics.checkParameterIsNotNull(txContext, "txContext");
            MakeupSearchResultFragment makeupSearchFragment = new MakeupSearchResultFragment();
            Bundle bundle = new Bundle();
            CampusUtils.putCampusToBundle(bundle, txContext);
            makeupSearchFragment.setArguments(bundle);
            return makeupSearchFragment;
        }
    }

    /**
     * Shared factory instance, used as MakeupSearchResultFragment.Companion.newInstance(...).
     */
    public static final Factory Companion = new Factory();

    /**
     * Empties the cache but keeps the map, so the next lookup refills it from the new view.
     */
    public void clearViewCache() {
        HashMap viewCache = this._$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
