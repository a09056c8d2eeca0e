/*
 * Runs TXListView under Robolectric with a one-text-view cell and listeners that only record
 * calls. The refresh listener counts calls and the load-more listener logs the last row it was
 * asked to page after. Each test feeds answers through setAllData and appendData. The helper idle
 * lays the view out at a fixed size and drains the main looper, so the list's posted work has run
 * before each assertion.
 */
package com.baijiahulian.common.listview;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.CellFactory;
import unnamed.LoadMoreCallback;
import unnamed.CellHolder;
import unnamed.OnRefreshListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The paging of TXListView as list screens drive it: a refresh answer replaces the rows, a page
 * answer appends them, an empty page ends paging, an empty list shows the empty view and a failed
 * first load the error view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListPagingTest {

    /**
     * Rebuilt in setUp for each test, so no state leaks between tests.
     */
    private TXListView<String> listView;
    /**
     * The lastData argument of each load-more call, in call order, so assertions can check both
     * count and position.
     */
    private final List<String> loadMoreAfter = new ArrayList<>();
    /**
     * Incremented once per onRefresh call.
     */
    private int refreshes;

    @Before
    public void setUp() {
        // A real activity is needed so the list gets attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new TXListView<>(activity, null);
        listView.setOnCreateCellListener(new CellFactory<String>() {
            @Override
            public CellHolder<String> onCreateCell(int viewType) {
                return new CellHolder<String>() {
                    TextView text;

                    @Override
                    public int getLayoutRes() {
                        return android.R.layout.simple_list_item_1;
                    }

                    @Override
                    public void initView(View v) {
                        text = (TextView) v.findViewById(android.R.id.text1);
                    }

                    @Override
                    public void bindData(String s, boolean selected) {
                        text.setText(s);
                    }
                };
            }
        });
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreCallback<String>() {
            @Override
            public void onLoadMore(String lastData) {
                loadMoreAfter.add(lastData);
            }
        });
        // Uses the fixed 480x800 size that idle lays out, so short pages fit the screen without
        // scrolling.
        activity.setContentView(listView, new FrameLayout.LayoutParams(480, 800));
        idle();
    }

    /**
     * Measures and lays out explicitly so rows exist in the layout before the looper runs.
     */
    private void idle() {
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshReplacesPageAppendsAndEmptyPageEndsPaging() {
        // Replacing the data keeps the list area visible.
        listView.setAllData(Arrays.asList("a", "b"));
        idle();
        assertEquals(Arrays.asList("a", "b"), listView.getAllData());
        assertEquals(View.VISIBLE, listView.refreshLayout.getVisibility());

        // The short first page is on screen, so the list asks for the page after "b".
        listView.checkLoadMore();
        idle();
        // One request, after "b", the last row so far.
        assertEquals(Collections.singletonList("b"), loadMoreAfter);

        listView.appendData(Arrays.asList("c", "d"));
        idle();
        assertEquals(Arrays.asList("a", "b", "c", "d"), listView.getAllData());

        // The appended page moves the anchor to "d".
        listView.checkLoadMore();
        idle();
        assertEquals(Arrays.asList("b", "d"), loadMoreAfter);

        // An empty page ends paging: no further requests.
        listView.appendData(Collections.<String>emptyList());
        // After the empty page, this check must not add a third request.
        listView.checkLoadMore();
        idle();
        assertEquals(Arrays.asList("b", "d"), loadMoreAfter);
        // The empty page appends nothing and the four rows stay.
        assertEquals(4, listView.getAllData().size());

        // A refresh answer replaces everything and opens paging again.
        listView.reload();
        // reload calls the refresh listener exactly once.
        assertEquals(1, refreshes);
        listView.setAllData(Collections.singletonList("x"));
        idle();
        assertEquals(Collections.singletonList("x"), listView.getAllData());
        // The replaced data reopens paging and the next request is anchored at "x".
        listView.checkLoadMore();
        idle();
        assertEquals(Arrays.asList("b", "d", "x"), loadMoreAfter);
    }

    @Test
    public void shortPageAsksForTheNextUnscrolledAndEndsWithNoMoreData() {
        // No checkLoadMore calls here: the list asks after "a" by itself once the short page is
        // laid out.
        listView.setAllData(Collections.singletonList("a"));
        idle();
        // This empty page ends the first round of paging.
        listView.appendData(Collections.<String>emptyList());
        idle();
        // A filter's answer holds the same short page: nothing scrolls, yet the list asks on.
        listView.setAllData(Collections.singletonList("a"));
        idle();
        // Both setAllData answers led to a request after "a", although the second repeated the
        // same data.
        assertEquals(Arrays.asList("a", "a"), loadMoreAfter);
        // The second empty page makes the footer show its end text.
        listView.appendData(Collections.<String>emptyList());
        idle();
        TextView end = (TextView) listView.findViewById(R.id.tv_load_more_complete);
        assertEquals("No more data", end.getText().toString());
    }

    @Test
    public void emptyListShowsEmptyViewAndFailedLoadShowsError() {
        // An empty answer shows the empty view with its message field.
        listView.setAllData(Collections.<String>emptyList());
        idle();
        assertNotNull(listView.emptyView);
        assertEquals(View.VISIBLE, listView.emptyView.getVisibility());
        assertTrue(listView.emptyView.findViewById(R.id.tx_ids_list_empty_msg) != null);

        // Error code 1 and its message are passed to the list.
        listView.showRefreshError(listView.getContext(), 1L, "server down");
        idle();
        assertEquals(View.VISIBLE, listView.errorView.getVisibility());
        // The error view replaces the empty view rather than stacking on it.
        assertEquals(View.GONE, listView.emptyView.getVisibility());
        TextView msg = (TextView) listView.errorView.findViewById(R.id.tx_ids_list_error_msg);
        assertEquals("server down", msg.getText().toString());

        // Tapping the error view reloads.
        listView.errorView.performClick();
        // The click runs the refresh listener once and switches to the loading view.
        assertEquals(1, refreshes);
        assertEquals(View.VISIBLE, listView.loadingView.getVisibility());
    }
}
