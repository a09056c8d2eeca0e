/*
 * Checks start-up without AppFlows. Robolectric builds the manifest's application, which is the
 * hot-fix host; the test follows it to the real application and checks what that application's
 * onCreate left behind. Only then is the welcome screen built, after
 * RuntimeEnvironment.application has been repointed and permissions granted, and its delayed step
 * is run by idling the main looper for two seconds.
 */
package com.baijiahulian.tianxiao;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baijiahulian.tianxiao.activity.TXWelcomeActivity;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.InitManager;
import unnamed.TXApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path: the hot-fix host hands over to TXApplication, whose onCreate runs its whole
 * chain; the welcome screen shows and, with nobody signed in, moves on to the login guide.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsAndMovesOnToLogin() {
        // Robolectric creates the manifest's application class, which is the hot-fix host, not
        // TXApplication.
        Application host = RuntimeEnvironment.getApplication();
        assertTrue(host instanceof TXSophixApp);
        // The hot-fix host put the real application in the framework's place. Robolectric gives
        // activities its own reference, so it is pointed there too (the host's part).
        Application app = (Application) host.getApplicationContext();
        assertTrue(app instanceof TXApplication);
        RuntimeEnvironment.application = app;

        // TXApplication.onCreate ran through start protection: deploy settings and the init.
        assertTrue(TXDeployManager.isTestEnable(app));
        assertEquals(TXDeployManager.EnvironmentType.TYPE_TEST, TXDeployManager.getEnvironment());
        // This flag is set once the required part of the init chain has finished.
        assertTrue(InitManager.getInstance().mustGlobalInitDone);

        // The permissions are granted before the welcome screen is built, so it finds them already
        // held when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        TXWelcomeActivity activity = Robolectric.buildActivity(TXWelcomeActivity.class).setup().get();
        // Runs the main-looper tasks due within two seconds, which includes the welcome screen's
        // delayed move to the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View logo = activity.findViewById(com.baijia.gaotuup.R.id.iv_tx_logo);
        assertNotNull(logo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // With no stored login, the next screen is the login guide, checked by its class name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginGuideActivity",
                next.getComponent().getClassName());
        // The welcome screen finishes once it has handed over.
        assertTrue(activity.isFinishing());
    }
}
