/*
 * Checks that Hubble statistics record screens and send them to the server's hubbleEvents only
 * once the device is on wifi. setUp resets Hubble's static state and starts it again on the
 * current application through TXApplication.initHubble. The test signs in, opens the org card
 * screen from Settings and checks that nothing has been sent. It then switches the network to
 * connected wifi, broadcasts the connectivity change and waits until the main screen and the org
 * card screen both appear among the sent pages.
 */
package com.baijiahulian.tianxiao.analytics;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.ui.card.TXPOrgCardSettingActivity;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.mananger.MessageManager;
import com.valravia.hubble.sdk.statistics.ActivityStatistics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.TXApplication;

import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hubble statistics: started with the app, fed each screen by the app's activity tracker, they
 * send their page views in a batch once the device is on a network they report over.
 */
@RunWith(RobolectricTestRunner.class)
public class HubbleTest {

    @Before
    public void setUp() {
        AppFlows.setUp();
        // One process runs all tests, and Hubble's static state still holds the first test's
        // application: it is dropped and Hubble started on this one as the app's start does.
        HubbleStatisticsSDK.isInit = false;
        // Clearing db together with isInit makes the start below open its store against this
        // test's application.
        HubbleStatisticsSDK.db = null;
        // Releasing both managers drops the objects they hold from the earlier test before
        // initHubble creates them again.
        MessageManager.release();
        ActivityStatistics.release();
        ((TXApplication) RuntimeEnvironment.getApplication()).initHubble();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    /**
     * Lists mParam.class of each hubbleEvents message, that is the activity's simple class name
     * each page view was recorded for.
     */
    private static List<String> sentPages() {
        List<String> pages = new ArrayList<>();
        for (JsonObject message : Store.get().list("hubbleEvents")) {
            pages.add(message.getAsJsonObject("mParam").get("class").getAsString());
        }
        return pages;
    }

    @Test
    public void screenViewsReachTheServerInABatchOnWifi() throws Exception {
        TXMainActivity main = AppFlows.signInToMain("Main Campus");
        TXPSettingActivity settings = AppFlows.settingsFromMeTab(main);
        settings.findViewById(R.id.rl_org_card).performClick();
        AppFlows.follow(settings, TXPOrgCardSettingActivity.class);
        // On the default network nothing has been sent, though both screens have been opened.
        assertTrue(sentPages().isEmpty());

        // The test device's network is 2G, which Hubble does not report over; it goes on wifi.
        Context app = RuntimeEnvironment.getApplication();
        // The active network becomes connected wifi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast is what tells listeners the network changed; setting the network info
        // alone sends no notice.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waiting for the first page only, then asserting the second, works because both go out in
        // the same batch.
        waitFor(() -> sentPages().contains("TXMainActivity"));
        assertTrue(sentPages().toString(), sentPages().contains("TXPOrgCardSettingActivity"));
    }
}
