package com.baijiahulian.tianxiao.account;

import com.baijiahulian.tianxiao.AppFlows;
import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginGuideActivity;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.TXWelcomeActivity;
import com.baijiahulian.tianxiao.ui.TXPQrCodeActivity;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;
import com.example.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.TXAccountManager;
import unnamed.AppSessionManager;
import unnamed.CampusUtils;
import unnamed.PersonMainFragment;

import static com.baijiahulian.tianxiao.AppFlows.follow;
import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Me" tab of the signed-in principal: the org's service phone from the server's org info,
 * the org QR code screen, and Settings -> Log out, which goes back to the login guide.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutAndMeTabTest {

    @Before
    public void setUp() throws Exception {
        // The session manager keeps the context of the first application (one a process on a
        // device, one a test here): dropped so this test's start-up makes one on this test's
        // application, whose started activities the logout test reads.
        AppSessionManager.instance = null;
        AppFlows.setUp();
        // Signs in at Main Campus, which stores the login that the welcome-screen test starts
        // from.
        AppFlows.signIn("Main Campus");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void meTabShowsOrgPhoneAndOpensQrCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TXMainActivity.class);
        // The campus extras tell the main screen which campus to show.
        CampusUtils.putCampusExtras(intent, 2001, "Main Campus");
        TXMainActivity main = Robolectric.buildActivity(TXMainActivity.class, intent).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // The tab's fragment is added after the click, so the test waits for it before reading it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_ME) != null);
        PersonMainFragment me = (PersonMainFragment) main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_ME);

        // Seed: org 1001's phone 010-62345678, extension 8001.
        TextView phone = (TextView) me.getView().findViewById(R.id.tv_telephone);
        // The expected text is built with the app's own format string from the seeded phone number
        // and extension.
        String expected = main.getString(R.string.txp_x_turn_x, "010-62345678", "8001");
        waitFor(() -> phone.getVisibility() == View.VISIBLE && expected.contentEquals(phone.getText()));

        // Clears the intents started so far, so follow below takes the QR screen and not an
        // earlier one.
        AppFlows.drainStarted(main);
        me.getView().findViewById(R.id.rl_qrcode).performClick();
        // The start may be recorded on the activity or on the application, depending on the
        // context used, so either is accepted.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        TXPQrCodeActivity qr = follow(main, TXPQrCodeActivity.class);
        assertEquals("http://test-m.service.example/qrcode/1001.png", qr.getIntent().getStringExtra("domain_url"));
        assertEquals("TX1001", qr.getIntent().getStringExtra("txNumber"));
    }

    @Test
    public void logoutReturnsToLoginGuide() throws Exception {
        TXPSettingActivity settings = AppFlows.openSettings();
        settings.findViewById(R.id.setting_tv_logout).performClick();

        // Logout finishes the settings screen at once, so no wait is needed here.
        assertTrue(settings.isFinishing());
        assertFalse(TXAccountManager.getInstance().isSignedIn());
        List<String> started = new ArrayList<>();
        Intent guide = null;
        // Drains every intent the application started, keeping all the names for the failure
        // message and the last login-guide intent for the flag check.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
            guide = TXALoginGuideActivity.class.getName().equals(next.getComponent().getClassName()) ? next : guide;
        }
        assertTrue(started.toString(), guide != null);
        // a fresh task: the signed-out account's screens go, so back from the login leaves the app
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Both flags must be set on the intent, not just one of them.
        assertEquals(fresh, guide.getFlags() & fresh);
    }

    /**
     * The app started again with the stored login, and logged out before the server has answered
     * the stored login's permission check: the next start goes to the login guide.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void logoutWhileStoredLoginIsCheckedStaysLoggedOut() throws Exception {
        // The routes field is private, so reflection reads the current permission-check handler in
        // order to wrap it.
        Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        String host = "test-m.eduapp.example", path = "/app/tx/account/getAuth.json";
        // Routes are keyed by the host followed by the path.
        StandInServer.Handler check = ((Map<String, StandInServer.Handler>) field.get(StandInServer.get())).get(host + path);
        CountDownLatch slowNetwork = new CountDownLatch(1);
        CountDownLatch answered = new CountDownLatch(1);
        // The wrapper holds the answer until slowNetwork is released or 10 seconds pass, marks
        // answered, and then returns what the original handler gives.
        StandInServer.get().route(host, path, call -> {
            slowNetwork.await(10, TimeUnit.SECONDS);
            answered.countDown();
            return check.handle(call);
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // With the login stored in setUp, this start sends the permission check, which is now held
        // by the wrapper.
        TXWelcomeActivity welcome = Robolectric.buildActivity(TXWelcomeActivity.class).setup().get();
        waitFor(welcome::isFinishing);

        // Logs out while the check is still held.
        AppFlows.openSettings().findViewById(R.id.setting_tv_logout).performClick();
        // The answer is released only after logout. Since answered is counted down before the
        // answer is handled, settle then lets the app process it.
        slowNetwork.countDown();
        waitFor(() -> answered.getCount() == 0);
        AppFlows.settle();
        // Clears the first welcome screen's started screens, so they are not taken for the new
        // one's.
        AppFlows.drainStarted(welcome);

        TXWelcomeActivity again = Robolectric.buildActivity(TXWelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The late answer did not bring the login back: the new start goes to the login guide.
        assertEquals(TXALoginGuideActivity.class.getName(), AppFlows.started(again).getComponent().getClassName());
    }
}
