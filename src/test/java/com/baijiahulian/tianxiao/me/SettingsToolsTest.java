/*
 * Exercises the test-build tools on the settings screen: first the device-info dialog, then
 * switching the server environment. setUp records the environment before signing in. tearDown puts
 * that environment back and removes its cached value, because the switch writes both and both
 * outlive the test.
 */
package com.baijiahulian.tianxiao.me;

import android.content.Intent;
import android.provider.Settings;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXWelcomeActivity;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import unnamed.TXAccountManager;
import unnamed.LocalCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Settings of a test build: device info, and switching the server environment (logs out, restarts). */
@RunWith(RobolectricTestRunner.class)
public class SettingsToolsTest {
    private TXDeployManager.EnvironmentType found;

    @Before
    public void setUp() throws Exception {
        AppFlows.setUp();
        // Read before signIn, so that tearDown restores whatever the earlier tests left.
        found = TXDeployManager.getEnvironment();
        AppFlows.signIn("Main Campus");
    }

    @After
    public void tearDown() {
        // the environment as the test found it, for the tests after this one
        TXDeployManager.setEnvironment(found);
        // The switch stores its choice under this key as well; without this removal the
        // Development value would stay in the cache for later tests.
        LocalCache.getInstance().remove("tx.cache.api.environment.type");
        AppFlows.tearDown();
    }

    @Test
    public void testToolsShowDeviceInfoAndSwitchEnvironment() throws Exception {
        // A fixed ANDROID_ID makes every line of the dialog predictable; the Mac line is the
        // name-based UUID of this id's bytes.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c1e");
        TXPSettingActivity settings = AppFlows.openSettings();
        settings.findViewById(R.id.setting_tv_test_device).performClick();
        assertNotNull(AppFlows.find(MeFlows.dialog(), "Mac:" + UUID.nameUUIDFromBytes("5f2a9c1e".getBytes())
                + "\n设备ID：5f2a9c1e\n平台：android\nIMEI： 5f2a9c1e"));
        MeFlows.clickInDialog(settings.getString(R.string.txp_setting_ok));

        // Empties the started intents so that the restart intent read at the end is the next one.
        AppFlows.drainStarted(settings);
        settings.findViewById(R.id.setting_tv_test).performClick();
        MeFlows.clickInDialog("Development");
        // A single choice does four things, all checked here: it sets the active environment,
        // caches it as an int, signs out and restarts at the welcome screen.
        assertEquals(TXDeployManager.EnvironmentType.TYPE_DEV, TXDeployManager.getEnvironment());
        assertEquals(TXDeployManager.EnvironmentType.TYPE_DEV.getValue(), LocalCache.getInstance().getInt("tx.cache.api.environment.type", -1));
        assertFalse(TXAccountManager.getInstance().isSignedIn());
        Intent restart = AppFlows.started(settings);
        assertEquals(TXWelcomeActivity.class.getName(), restart.getComponent().getClassName());
    }
}
