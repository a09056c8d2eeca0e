package com.baijiahulian.tianxiao.welive;

import com.baijiahulian.tianxiao.AppFlows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiResult;
import unnamed.LiveLessonApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The live lesson API's test host is https: the call goes through the JVM's https proxy to the
 * stand-in server, whose certificate the JVM trusts, and comes back with the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpsStandInTest {

    @Before
    public void setUp() {
        AppFlows.setUp();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void liveLessonApiReachesTheStandInOverHttps() throws Exception {
        AtomicReference<ApiResult> reply = new AtomicReference<>();
        // A lambda cannot assign a local variable, so the callback's result goes into the
        // AtomicReference. The wait on the next line polls that reference, and the assertions read
        // it.
        new LiveLessonApi(null).listCategories(this, null, (result, info) -> reply.set(result));
        AppFlows.waitFor(() -> reply.get() != null);
        // the room's categories (seed), as the stand-in keeps them; a call that never reached it ends in -1
        assertEquals(0, reply.get().code);
        assertTrue(reply.get().extra, reply.get().extra.contains("\"categoryName\":\"Piano\""));
    }
}
