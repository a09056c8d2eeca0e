/*
 * Checks that screen events are kept locally and reach the server's analyticsEvents only after
 * Settings turns on real-time sending. Before each test, setUp empties the analytics database and
 * rebuilds the sender through AppConfig.start. The test opens Settings from the Me tab, turns
 * sending on and checks that nothing has been sent yet. It then opens the leads entry and waits
 * until that event and the earlier Settings event both appear in the Store.
 */
package com.baijiahulian.tianxiao.analytics;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;
import com.ellevex.skyeye.data.AnalyticsDatabase;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsSender;
import unnamed.AppConfig;

import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * Usage analytics: the screens' events are kept in the app's analytics database and, once
 * Settings switched on real-time sending, go to the analytics server in a batch with the app's
 * credentials and token.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void setUp() throws Exception {
        AppFlows.setUp();
        // A fresh install: here one process runs all tests, and its analytics database and sender
        // keep what the earlier tests logged and sent; the data is cleared and the sender made
        // again as the app's start makes it.
        Thread clear = new Thread(() -> AnalyticsDatabase.getInstance().clearAllTables());
        // The clear runs on its own thread, and join makes sure the tables are empty before the
        // sender is made again.
        clear.start();
        clear.join();
        // Dropping the sender instance makes AppConfig.start below build a new one instead of
        // keeping the earlier test's.
        AnalyticsSender.Companion.setInstance(null);
        AppConfig.Companion.start(RuntimeEnvironment.getApplication(), "tianxiao", "b3Blbng6b3Blbnhfc2VjcmV0", 1, 0);
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    /**
     * Lists the eventKey of every analyticsEvents row the server holds, in the Store's order; the
     * tests only check membership.
     */
    private static List<String> sentKeys() {
        List<String> keys = new ArrayList<>();
        for (JsonObject event : Store.get().list("analyticsEvents")) {
            keys.add(event.get("eventKey").getAsString());
        }
        return keys;
    }

    @Test
    public void screenViewAndEventReachTheServerInABatch() throws Exception {
        TXMainActivity main = AppFlows.signInToMain("Main Campus");
        TXPSettingActivity settings = AppFlows.settingsFromMeTab(main);
        settings.findViewById(R.id.tv_analytics_send_realtime).performClick();
        settings.finish();
        // Events logged so far are still held locally, so the server has none yet.
        assertTrue(sentKeys().isEmpty());

        main.findViewById(R.id.tab_work).performClick();
        main.findViewById(R.id.ll_clue).performClick();
        // Opening the leads entry logs "app-work-clue" while real-time sending is on, which sends
        // the batch.
        waitFor(() -> sentKeys().contains("app-work-clue"));
        // The Settings event logged earlier arrives with the same batch; the key list is the
        // failure message.
        assertTrue(sentKeys().toString(), sentKeys().contains("app-me-setting"));
    }
}
