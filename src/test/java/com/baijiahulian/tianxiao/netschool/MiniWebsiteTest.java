/*
 * Checks the mini website hub reached from the grid's Mini website tile. openHub is also used by
 * the address, basic info and album tests. The test shares the site, opens the preview and
 * management pages, and then has the management page's web view request a course link, so the
 * course dialog, the store's course rows and the page's next load can be compared.
 */
package com.baijiahulian.tianxiao.netschool;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.netschool.sdk.ui.TXNSMiniOfficialWebsiteActivity;
import com.baijiahulian.tianxiao.ui.TXFragmentContainerActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.example.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.baijiahulian.tianxiao.AppFlows.follow;
import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mini website hub from the grid's Mini website tile: its share panel sends the campus's site,
 * Preview and Website management open the site's pages, and a page's link picker lists the site's
 * courses from the server and hands the picked one back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniWebsiteTest {

    @Before
    public void setUp() {
        AppFlows.setUp();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    /** Work tab -> the grid's all-apps tile -> Mini website. */
    public static TXNSMiniOfficialWebsiteActivity openHub() throws Exception {
        // Signs in and follows the last tile labelled Mini website to the hub screen.
        TXMainActivity main = AppFlows.signInToMain("Main Campus");
        return follow(AppFlows.clickLastTile(main, "Mini website"), TXNSMiniOfficialWebsiteActivity.class);
    }

    @Test
    public void hubSharesPreviewsAndPicksSiteCourses() throws Exception {
        TXNSMiniOfficialWebsiteActivity hub = openHub();
        AppFlows.clickText(hub, hub.getString(R.string.tx_wechat));
        Intent sent = AppFlows.started(hub);
        // Sharing starts an intent aimed at one app's package, with the campus name, the
        // introduction and the site link on separate lines.
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Main Campus\nA small demo school\nhttp://test-m.service.example/site/1001", sent.getStringExtra(Intent.EXTRA_TEXT));

        AppFlows.clickText(hub, hub.getString(R.string.txns_preview));
        // Preview and management each open a container page whose web view loads its own template
        // url.
        assertTrue(url(follow(hub, TXFragmentContainerActivity.class)).startsWith("http://test-wx.api.example/template/preview.do"));
        hub.findViewById(R.id.ll_website_management).performClick();
        TXFragmentContainerActivity page = follow(hub, TXFragmentContainerActivity.class);
        assertTrue(url(page).startsWith("http://test-wx.api.example/template/list.do"));

        // the page asks for a course to link: the list shows the site's courses (rows past the
        // dialog's height are not laid out, so the count is read off the list)
        WebView web = ((TXWebViewFragment) page.fragment).mWebView;
        // Feeds the web view's client a bridge url, as the page would send, naming the
        // selectCourse action with token c1; intercepting it opens the course dialog.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jockey://action/1?{\"name\":\"selectCourse\",\"token\":\"c1\",\"data\":{}}");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Spring Maths") != null);
        TXListView<?> courses = (TXListView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.tx_type_common_list);
        // The list's data size must equal the number of site courses the store holds for org 1001.
        assertEquals(Store.get().where("siteCourses", "orgId", 1001).size(), courses.getAllData().size());
        View row = AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Spring Maths");
        // The matched text view has no click listener of its own, so the search climbs to the
        // clickable row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The pick is handed back to the page, whose next loaded url names the chosen course.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("site/1001/course/601"));
    }

    private static String url(TXFragmentContainerActivity page) {
        // Returns the last url loaded by the page fragment's web view.
        return shadowOf(((TXWebViewFragment) page.fragment).mWebView).getLastLoadedUrl();
    }
}
