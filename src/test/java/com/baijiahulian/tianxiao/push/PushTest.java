/*
 * Checks push handling under Robolectric. devices() reads the store's push devices for the
 * signed-in staff member, which lets one test see the bind on login and the unbind on logout. The
 * other test signs in, sends the app to the background and delivers a message through the push
 * library's manager, with a scheme URL in its custom content. It then fires the notification's
 * intent, starts the welcome screen with it, and follows through the main screen to the lead
 * detail. setUp resets the session manager's static instance before AppFlows.setUp.
 */
package com.baijiahulian.tianxiao.push;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.TXWelcomeActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.detail.TXCLeadDetailActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.AppSessionManager;
import unnamed.TXApplication;

import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: the device is bound to the signed-in staff on login and unbound on logout; a message the
 * push service delivers while the app is in the background shows a notification whose tap opens
 * the screen its scheme URL names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        // the session manager keeps the first application's context (see LogoutAndMeTabTest)
        AppSessionManager.instance = null;
        AppFlows.setUp();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    private static List<JsonObject> devices() {
        // Only devices bound to the staff id of the AppFlows.MOBILE account are returned.
        return Store.get().where("pushDevices", "staffId", AppFlows.staff(AppFlows.MOBILE).get("id").getAsLong());
    }

    @Test
    public void loginBindsTheDeviceAndLogoutUnbindsIt() throws Exception {
        AppFlows.signIn("Main Campus");
        waitFor(() -> devices().size() == 1);
        // the Getui client id the push service gave this install is bound as channel 5
        assertTrue(devices().get(0).get("channels").getAsString().contains("\"channelType\":5"));

        // Logout is triggered from the settings screen that AppFlows.openSettings returns.
        AppFlows.openSettings().findViewById(R.id.setting_tv_logout).performClick();
        waitFor(() -> devices().isEmpty());
    }

    @Test
    public void pushedMessageShowsNotificationWhoseTapOpensTheLead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage and phone-state permissions are granted before sign-in, so the push library can
        // read what it needs once it starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Draining the intents started during sign-in leaves getNextStartedActivity to return only
        // the notification's intent.
        AppFlows.drainStarted(AppFlows.signInToMain("Main Campus"));
        // the user leaves the app (its last screen stops)
        ((TXApplication) app).onBackground();

        // The payload carries the notification title and text, and in custom_content a scheme url
        // under "s" that leads to the lead detail.
        com.igexin.sdk.PushManager.getInstance().deliverMessage(app, ("{\"title\":\"New lead\",\"description\":\"Li Lei asked about piano\","
                + "\"custom_content\":{\"cc\":\"m1\",\"ts\":1,\"s\":\"tianxiao://action_to_crm_clue_detail?clue_id=7001\"}}").getBytes());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New lead", shadowOf(notification).getContentTitle().toString());

        // Sending the notification's content intent records the activity it starts, and that
        // recorded intent is read next.
        notification.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(TXWelcomeActivity.class.getName(), app.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);
        // The welcome screen is built with the tapped intent; it finishes and opens the main
        // screen, which forwards to the lead detail named in the url.
        TXWelcomeActivity welcome = Robolectric.buildActivity(TXWelcomeActivity.class, tapped).setup().get();
        waitFor(welcome::isFinishing);
        TXMainActivity main = AppFlows.follow(welcome, TXMainActivity.class);
        AppFlows.shows(AppFlows.follow(main, TXCLeadDetailActivity.class), "Li Lei");
    }
}
