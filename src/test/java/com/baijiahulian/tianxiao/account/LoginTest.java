package com.baijiahulian.tianxiao.account;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.campus.TXASelectCampusActivity;
import com.baijiahulian.tianxiao.model.TXAccountModel;
import com.example.standin.AccountEndpoints;
import com.example.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.AccountManager3;
import unnamed.BaseTitleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in with mobile and password against the stand-in server: a wrong password shows the
 * server's message; the seeded account logs in, picks one of its two campuses and is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String MOBILE = "13800000001";
    private static final String PASSWORD = "tx123456";

    @Before
    public void setUp() {
        // The hot-fix host put the real application in the framework's place; activities get it
        // from Robolectric, so it is pointed there too (the host's part, as in StartTest).
        Application host = RuntimeEnvironment.getApplication();
        RuntimeEnvironment.application = (Application) host.getApplicationContext();
        StandInServer.start();
        // The login screen is opened directly, not after the welcome screen's sign-in check.
        BaseTitleActivity.sLoginChecked = true;
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        TXALoginActivity login = Robolectric.buildActivity(TXALoginActivity.class).setup().get();
        submit(login, MOBILE, "wrong-password");

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(AccountEndpoints.WRONG_PASSWORD_MSG, ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void seededAccountLogsInAndIsStored() throws Exception {
        TXALoginActivity login = Robolectric.buildActivity(TXALoginActivity.class).setup().get();
        submit(login, MOBILE, PASSWORD);

        // The seeded org has two campuses, so the login goes on to the campus picker.
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TXASelectCampusActivity.class.getName(), next.getComponent().getClassName());

        TXASelectCampusActivity picker = Robolectric.buildActivity(TXASelectCampusActivity.class, next).setup().get();
        waitFor(() -> picker.listView.getAllData().size() == 2);
        TXACampusModel east = picker.listView.getAllData().get(1);
        assertEquals("East Campus", east.campusName);
        picker.presenter.onCampusSelected(east);
        picker.findViewById(R.id.tv_entry).performClick();

        waitFor(() -> AccountManager3.getInstance().isSignedIn());
        TXAccountModel account = AccountManager3.getInstance().getAccount();
        assertNotNull(account);
        assertEquals(MOBILE, account.accountMobile);
        assertEquals(2002L, account.campusId);
        assertTrue(AccountManager3.getInstance().hasPermission(243L));
        assertFalse(AccountManager3.getInstance().getPreferences()
                .getString("tx.cache.login.account.info", "").isEmpty());
    }

    private static void submit(TXALoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    /** Runs the main looper until the condition holds (the requests run on okhttp's threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
