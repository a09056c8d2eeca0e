package com.baijiahulian.tianxiao.me;

import android.content.Intent;
import android.webkit.WebView;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.ui.TXFragmentContainerActivity;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser: the org home page (Me), the user agreement and privacy pages (Settings), and
 * a page's calls through the Jockey bridge to the app's handlers (title, toast, share sheet).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        AppFlows.setUp();
        main = AppFlows.signInToMain("Main Campus");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    private static WebView webView(TXFragmentContainerActivity page) {
        // The cast holds only while the container shows a TXWebViewFragment, as every page opened
        // here does.
        return ((TXWebViewFragment) page.fragment).mWebView;
    }

    private TXFragmentContainerActivity homePage() throws Exception {
        MeFlows.meTab(main).getView().findViewById(R.id.tx_me_main_home).performClick();
        // next() gives back the container that the tap started.
        return MeFlows.next(main, TXFragmentContainerActivity.class);
    }

    @Test
    public void homePageAndAgreementsOpenInTheBrowser() throws Exception {
        String home = shadowOf(webView(homePage())).getLastLoadedUrl();
        // Only the two ends of the URL are fixed, because the test does not set the part after
        // sw=.
        assertTrue(home, home.startsWith("http://test-m.service.example/site/1001?sw="));
        assertTrue(home, home.endsWith("&campusId=2001"));

        TXPSettingActivity settings = AppFlows.openSettings();
        settings.findViewById(R.id.rl_user_agreement).performClick();
        // Each settings row starts its own container, so next() is called again for each row.
        assertTrue(shadowOf(webView(MeFlows.next(settings, TXFragmentContainerActivity.class))).getLastLoadedUrl()
                .startsWith("http://m.helpsite.example/helpcenter/detail/201?"));
        settings.findViewById(R.id.rl_privacy_agreement).performClick();
        assertTrue(shadowOf(webView(MeFlows.next(settings, TXFragmentContainerActivity.class))).getLastLoadedUrl()
                .startsWith("http://m.helpsite.example/helpcenter/detail/176?"));
    }

    @Test
    public void pageCallsReachTheBridgeHandlers() throws Exception {
        TXFragmentContainerActivity page = homePage();
        WebView web = webView(page);
        // The JSON names the handler, setTitle here, and its data carries the title the page asks
        // for.
        call(web, "{\"name\":\"setTitle\",\"token\":\"t1\",\"data\":{\"title\":\"Spring open day\"}}");
        AppFlows.shows(page, "Spring open day");
        call(web, "{\"name\":\"toast\",\"token\":\"t2\",\"data\":{\"message\":\"Seats left: 12\"}}");
        // The toast can appear after the call returns, hence the wait.
        waitFor(() -> "Seats left: 12".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // the share sheet, and the chosen channel gets what the page gave
        call(web, "{\"name\":\"share\",\"token\":\"t3\",\"data\":{\"title\":\"Open day\",\"content\":\"Come and try a lesson\",\"url\":\"http://test-m.service.example/site/1001/open-day\"}}");
        // Choosing the channel starts an intent for that app's package.
        MeFlows.clickInDialog(page.getString(R.string.tx_wechat));
        Intent sent = AppFlows.started(page);
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text is the title, content and url joined with newlines, in that order.
        assertEquals("Open day\nCome and try a lesson\nhttp://test-m.service.example/site/1001/open-day",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The page's jockey.js sends an action: it loads jockey://action/ID?PAYLOAD. */
    private static int calls;

    /**
     * calls gives each action its own id and, being static, counts up for the whole run; the JSON
     * after the "?" is the action's payload.
     */
    private static void call(WebView web, String payload) throws Exception {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jockey://action/" + (calls++) + "?" + payload);
    }
}
