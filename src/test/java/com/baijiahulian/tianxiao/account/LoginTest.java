/*
 * Each test builds the login screen through submit, which types both fields and taps login without
 * waiting. The test then polls for the outcome: a toast, the screen finishing, or the account
 * manager's signed-in state. AppFlows.setUp and tearDown run around every test.
 */
package com.baijiahulian.tianxiao.account;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.campus.TXASelectCampusActivity;
import com.baijiahulian.tianxiao.model.TXAccountModel;
import com.example.standin.AccountEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.TXAccountManager;

import static com.baijiahulian.tianxiao.AppFlows.MOBILE;
import static com.baijiahulian.tianxiao.AppFlows.PASSWORD;
import static com.baijiahulian.tianxiao.AppFlows.follow;
import static com.baijiahulian.tianxiao.AppFlows.type;
import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Logging in with mobile and password against the stand-in server: an empty password is refused
 * by the login's own check, a wrong password shows the server's message, and the seeded account
 * logs in, picks one of its two campuses and is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AppFlows.setUp();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception {
        TXALoginActivity login = submit(MOBILE, "");

        // The toast comes after the click's handling, so the test polls rather than reading it at
        // once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.txa_login_please_input_password), ShadowToast.getTextOfLatestToast());
        // When a login is refused, the screen stays open and no account is stored.
        assertFalse(login.isFinishing());
        assertFalse(TXAccountManager.getInstance().isSignedIn());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        TXALoginActivity login = submit(MOBILE, "wrong-password");

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(AccountEndpoints.WRONG_PASSWORD_MSG, ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void seededAccountLogsInAndIsStored() throws Exception {
        TXALoginActivity login = submit(MOBILE, PASSWORD);

        // The seeded org has two campuses, so the login goes on to the campus picker.
        waitFor(login::isFinishing);
        TXASelectCampusActivity picker = follow(login, TXASelectCampusActivity.class);
        // Waits for both campuses to load before reading them by index.
        waitFor(() -> picker.listView.getAllData().size() == 2);
        TXACampusModel east = picker.listView.getAllData().get(1);
        assertEquals("East Campus", east.campusName);
        // Selects East Campus through the presenter instead of tapping a row, then confirms with
        // the entry button.
        picker.presenter.onCampusSelected(east);
        picker.findViewById(R.id.tv_entry).performClick();

        waitFor(() -> TXAccountManager.getInstance().isSignedIn());
        TXAccountModel account = TXAccountManager.getInstance().getAccount();
        assertNotNull(account);
        assertEquals(MOBILE, account.accountMobile);
        // The stored account holds the campus picked, not the first one listed.
        assertEquals(2002L, account.campusId);
        assertTrue(TXAccountManager.getInstance().hasPermission(243L));
        // The account is also written to preferences under this key, where a later start can read
        // it.
        assertFalse(TXAccountManager.getInstance().getPreferences()
                .getString("tx.cache.login.account.info", "").isEmpty());
    }

    private static TXALoginActivity submit(String mobile, String password) {
        // setup() runs create, start and resume, so the fields exist before anything is typed.
        TXALoginActivity login = Robolectric.buildActivity(TXALoginActivity.class).setup().get();
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }
}
