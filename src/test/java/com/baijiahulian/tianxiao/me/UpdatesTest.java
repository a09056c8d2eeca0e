package com.baijiahulian.tianxiao.me;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.ui.guide.TXUpdateGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Updates: the "what's new" animation (no screen of the code starts it: opened directly here) plays
 * and then closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {

    @Before
    public void setUp() {
        AppFlows.setUp();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void whatsNewAnimationPlaysThenCloses() throws Exception {
        TXUpdateGuideActivity guide = Robolectric.buildActivity(TXUpdateGuideActivity.class).setup().get();
        waitFor(guide::isFinishing);
        // it closed because the animation ran to its end
        assertEquals(1f, guide.binding.animationView.getProgress(), 0f);
    }
}
