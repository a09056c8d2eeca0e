package com.baijiahulian.tianxiao.analytics;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.PersonMainFragment;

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
    public void setUp() {
        AppFlows.setUp();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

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
        main.findViewById(R.id.tab_me).performClick();
        PersonMainFragment me = (PersonMainFragment) main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_ME);
        AppFlows.drainStarted(main);
        me.getView().findViewById(R.id.rl_setting).performClick();
        TXPSettingActivity settings = AppFlows.follow(main, TXPSettingActivity.class);
        settings.findViewById(R.id.tv_analytics_send_realtime).performClick();
        settings.finish();
        assertTrue(sentKeys().isEmpty());

        main.findViewById(R.id.tab_work).performClick();
        main.findViewById(R.id.ll_clue).performClick();
        waitFor(() -> sentKeys().contains("app-work-clue"));
        assertTrue(sentKeys().toString(), sentKeys().contains("app-me-setting"));
    }
}
