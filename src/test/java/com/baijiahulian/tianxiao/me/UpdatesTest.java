/*
 * Covers the update check and the "what's new" screen. The check test adds a 1.1.0 release to the
 * server's data and follows the download and install path from the settings dialog. It then
 * deletes that record, so the seeded release, equal to the app's version, is the newest and the
 * same check ends in a no-update toast. The animation test only waits for the guide to finish and
 * reads how far its animation got.
 */
package com.baijiahulian.tianxiao.me;

import android.content.Intent;
import android.view.View;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;
import com.baijiahulian.tianxiao.ui.guide.TXUpdateGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Updates: Settings -> Check for updates offers the server's newer release and downloads its
 * package for the installer, and says there is none when the newest release is this version
 * (seed: 1.0.0, as the app); the "what's new" animation (no screen of the code starts it: opened directly here) plays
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
        // Built with no intent, because nothing in the app starts this screen.
        TXUpdateGuideActivity guide = Robolectric.buildActivity(TXUpdateGuideActivity.class).setup().get();
        waitFor(guide::isFinishing);
        // it closed because the animation ran to its end
        assertEquals(1f, guide.binding.animationView.getProgress(), 0f);
    }

    @Test
    public void updateCheckDownloadsOnlyANewerRelease() throws Exception {
        AppFlows.signIn("Main Campus");
        JsonObject newer = new JsonObject();
        newer.addProperty("app", "android");
        newer.addProperty("newVersion", "1.1.0");
        newer.addProperty("minVersion", "1.0.0");
        newer.addProperty("remark", "Room numbers on the timetable");
        newer.addProperty("appUrl", "https://www.vendor.example/apk/tianxiao-1.1.0.apk");
        // Store.add returns the stored record with its id; the id is kept for the delete below.
        newer = Store.get().add("appVersions", newer);

        TXPSettingActivity settings = AppFlows.openSettings();
        settings.findViewById(R.id.setting_rl_check_update).performClick();
        View dialog = MeFlows.dialog();
        // The offer formats the release's version and remark into tx_update_download_x_x.
        assertNotNull(AppFlows.find(dialog, settings.getString(R.string.tx_update_download_x_x, "1.1.0", "Room numbers on the timetable")));
        MeFlows.click(dialog, settings.getString(R.string.tx_update_now));
        waitFor(() -> org.robolectric.Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        // The download ends in an install intent whose data points at the saved package.
        Intent install = AppFlows.started(settings);
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
        try (InputStream apk = settings.getContentResolver().openInputStream(install.getData())) {
            // The "\\A" delimiter makes next() return the whole stream, so the package's full
            // content is compared.
            assertEquals("Tianxiao 1.1.0 for android", new Scanner(apk, "UTF-8").useDelimiter("\\A").next());
        }

        // the newest release is this version again: nothing to update
        Store.get().delete("appVersions", newer.get("id").getAsLong());
        settings.findViewById(R.id.setting_rl_check_update).performClick();
        // The second check answers with a toast, not a dialog, and only after its request returns,
        // so the test waits for it.
        waitFor(() -> settings.getString(R.string.txp_has_no_update_version).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
