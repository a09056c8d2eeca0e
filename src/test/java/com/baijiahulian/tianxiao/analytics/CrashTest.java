/*
 * Checks the app's start protection after crashes. It signs in so the login cache has data and
 * takes the device offline so crash reports are kept. It then runs four starts through
 * StartProtectionManager.init, crashing an uncaught thread after each of the first three. The
 * first three starts run the start callback and the fourth does not; instead the login cache is
 * emptied and the process is marked killed.
 */
package com.baijiahulian.tianxiao.analytics;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.SharedPreferences;
import android.os.Process;

import com.baijiahulian.tianxiao.AppFlows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import unnamed.TXAccountManager;
import unnamed.CrashReporter;
import unnamed.StartProtectionManager;

import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Crash reporting: the crash handler the app installs at its start hears a crash; crashes right
 * after a start are counted, and at the third the next start clears the login cache and ends the
 * process instead of starting the app.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    @Before
    public void setUp() {
        AppFlows.setUp();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void threeCrashesAtStartClearTheLoginCache() throws Exception {
        AppFlows.signIn("Main Campus");
        Application app = RuntimeEnvironment.getApplication();
        // A non-null appContext shows the crash reporter was set up by the app's start, so its
        // handler is in place to hear the crash threads.
        assertTrue(CrashReporter.getInstance().appContext != null);
        SharedPreferences loginCache = TXAccountManager.getInstance().getPreferences();
        // Signing in filled the login cache, so clearing it later can be seen.
        assertFalse(loginCache.getAll().isEmpty());

        // the device is offline: the crash reporter keeps its reports for later instead of uploading them
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A one-element array lets the lambda record that init ran the start callback.
        boolean[] started = new boolean[1];
        for (int start = 1; start <= 4; start++) {
            started[0] = false;
            StartProtectionManager.getInstance().init(app, () -> started[0] = true);
            // Starts 1 to 3 must run the callback; start 4, after three crashes, must not.
            assertEquals("start " + start, start < 4, started[0]);
            if (start < 4) {
                // the app crashes right after this start (an exception nothing catches ends a thread)
                Thread crash = new Thread(() -> {
                    throw new IllegalStateException("crash");
                });
                // join waits until the thread has died with its uncaught exception, so the crash
                // is counted before the next init.
                crash.start();
                crash.join();
            }
        }
        // Clearing the cache and killing the process can finish after init returns, so both are
        // waited for together.
        waitFor(() -> loginCache.getAll().isEmpty() && ShadowProcess.wasKilled(Process.myPid()));
    }
}
