/*
 * Runs the Me tab's scanner from start to finish with a QR picture that each test chooses through
 * the "camera.picture" system property, which must be set before the scanner opens. scan() signs
 * in, taps the scan row and waits for the main screen to start an activity. It then builds the
 * scanner from that same intent, so the scanner gets the extras the app gave it. Each test then
 * checks the outcome: a dialog for plain text, or the login confirm screen plus the server's
 * record of the login. tearDown closes the scanner before it clears the property and the shared
 * app state.
 */
package com.baijiahulian.tianxiao.me;

import android.Manifest;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.account.sdk.ui.scancode.TXAScanCodeLoginActivity;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.ui.scancode.TXScanCodeActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me -> Scan: the camera stand-in shows the decoder a QR picture; a code with text opens the
 * "unrecognised content" dialog, the web-login code goes through the router to the confirm
 * screen, whose button makes the server record the web login for the signed-in staff.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeTest {

    /** The scanner, closed after each test as the system pauses it (its camera stops giving frames). */
    private ActivityController<TXScanCodeActivity> scanner;

    @Before
    public void setUp() throws Exception {
        AppFlows.setUp();
        // Granted up front so that opening the scanner never waits on a permission answer during a
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Null when a test failed before scan() built the scanner.
        if (scanner != null) {
            scanner.pause().stop().destroy();
        }
        // Cleared so that a later test never sees this test's picture.
        System.clearProperty("camera.picture");
        AppFlows.tearDown();
    }

    private TXScanCodeActivity scan(String picture) throws Exception {
        // Set before anything opens the camera; tests give only a file name under
        // src/test/resources/camera.
        System.setProperty("camera.picture", "src/test/resources/camera/" + picture);
        TXMainActivity main = AppFlows.signInToMain("Main Campus");
        MeFlows.meTab(main).getView().findViewById(R.id.rl_scan_it).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // AppFlows.started(main) hands over the intent the wait above saw, so the scanner runs
        // with what the main screen sent.
        scanner = Robolectric.buildActivity(TXScanCodeActivity.class, AppFlows.started(main)).setup();
        MeFlows.createSurfaces(scanner.get().getWindow().getDecorView());
        return scanner.get();
    }

    @Test
    public void textCodeShowsItsContent() throws Exception {
        scan("note-qr.png");
        // note-qr.png holds plain text, so the dialog shows that text inside the
        // tx_unrecognized_content wording.
        assertNotNull(AppFlows.find(MeFlows.dialog(),
                RuntimeEnvironment.getApplication().getString(R.string.tx_unrecognized_content, "Room 204: parents' evening at 7 pm")));
    }

    @Test
    public void webLoginCodeConfirmsTheLogin() throws Exception {
        TXScanCodeActivity scanner = scan("login-qr.png");
        TXAScanCodeLoginActivity confirm = MeFlows.next(scanner, TXAScanCodeLoginActivity.class);
        // The confirm screen takes this id from the scanned login code.
        assertEquals("web-4821", confirm.qrId);
        confirm.findViewById(R.id.button).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(confirm.getString(R.string.txa_login_success), ShadowToast.getTextOfLatestToast());
        // Exactly one qrLogins record for this id shows that the button's request ran once.
        List<JsonObject> logins = Store.get().where("qrLogins", "qrid", "web-4821");
        assertEquals(1, logins.size());
        // The values are compared as JSON: the record's staffId must equal the signed-in staff's
        // id.
        assertEquals(AppFlows.staff(AppFlows.MOBILE).get("id"), logins.get(0).get("staffId"));
    }
}
