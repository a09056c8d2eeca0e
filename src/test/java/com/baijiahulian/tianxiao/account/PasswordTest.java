/*
 * Drives the app's password screens through Robolectric and checks the results in the server's
 * Store. Each test starts from AppFlows.setUp and ends with AppFlows.tearDown. The retrieve and
 * change flows use the same TXARetrievePasswordActivity and both go through resetWithCode; the
 * tests then check that the screen finishes, whether the session survives and what the staff
 * record holds. The pay password test counts smsCodes rows before its screen opens, so the code
 * request the screen makes by itself shows up as a larger count.
 */
package com.baijiahulian.tianxiao.account;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginGuideActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.security.TXAPayPasswordSettingActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.security.TXARetrievePasswordActivity;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;
import com.example.standin.AccountEndpoints;
import com.example.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.TXAccountManager;
import unnamed.RetrievePasswordSecondFragment;

import static com.baijiahulian.tianxiao.AppFlows.CODE;
import static com.baijiahulian.tianxiao.AppFlows.MOBILE;
import static com.baijiahulian.tianxiao.AppFlows.follow;
import static com.baijiahulian.tianxiao.AppFlows.staff;
import static com.baijiahulian.tianxiao.AppFlows.started;
import static com.baijiahulian.tianxiao.AppFlows.type;
import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The password jobs against the stand-in server: retrieving a forgotten login password by SMS
 * code (from the login screen), changing it while signed in (Settings -> Login password) and
 * setting the pay password (Settings -> Pay password).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() {
        AppFlows.setUp();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void retrievedPasswordLogsIn() throws Exception {
        // The number is typed on the login screen before "forgot password" is tapped, because the
        // retrieve screen takes its number from there (resetWithCode asserts it equals MOBILE).
        TXALoginActivity login = Robolectric.buildActivity(TXALoginActivity.class).setup().get();
        type(login, R.id.et_mobile, MOBILE);
        login.findViewById(R.id.tv_forget_password).performClick();
        TXARetrievePasswordActivity retrieve = follow(login, TXARetrievePasswordActivity.class);

        // Step 1 holds the number typed on the login screen; step 2 asks the server for a code.
        resetWithCode(retrieve, "9999", "newpass1");
        // "9999" differs from CODE, so the server answers with its wrong-code message, and the
        // retrieve screen must stay open so the same form can be sent again.
        waitFor(() -> AccountEndpoints.WRONG_CODE_MSG.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(retrieve.isFinishing());

        // Only the code is typed again; the new password typed by resetWithCode is still in its
        // field.
        type(retrieve, R.id.retrieve_password_sms_code_et, CODE);
        retrieve.findViewById(R.id.retrieve_password_complete).performClick();
        waitFor(retrieve::isFinishing);
        // started(retrieve) returns the intent the finished screen launched; a successful reset
        // leads to the login guide, not straight into the app.
        assertEquals(TXALoginGuideActivity.class.getName(), started(retrieve).getComponent().getClassName());

        // A fresh login screen signing in with the new password shows the server stored it; the
        // login screen finishing is the sign the login went through.
        TXALoginActivity again = Robolectric.buildActivity(TXALoginActivity.class).setup().get();
        type(again, R.id.et_mobile, MOBILE);
        type(again, R.id.et_password, "newpass1");
        again.findViewById(R.id.tv_login).performClick();
        waitFor(again::isFinishing);
    }

    @Test
    public void changedLoginPasswordIsStoredAndSignsOut() throws Exception {
        AppFlows.signIn("Main Campus");
        TXPSettingActivity settings = AppFlows.openSettings();
        settings.findViewById(R.id.setting_rl_login_password).performClick();
        TXARetrievePasswordActivity modify = follow(settings, TXARetrievePasswordActivity.class);

        // The signed-in account's number is filled in already.
        resetWithCode(modify, CODE, "changed99");
        waitFor(modify::isFinishing);
        // Changing the login password ends the session, unlike setting the pay password (see the
        // last assertion of the next test).
        assertFalse(TXAccountManager.getInstance().isSignedIn());
        // staff(MOBILE) reads the account's stored record, so this checks what the server kept,
        // not what the screen shows.
        assertEquals("changed99", staff(MOBILE).get("password").getAsString());
    }

    @Test
    public void payPasswordIsSetWithSmsCode() throws Exception {
        AppFlows.signIn("Main Campus");
        // Signing in may already have stored codes for this number, so the count is taken first
        // and the wait below looks for a larger one.
        int codesBefore = Store.get().where("smsCodes", "mobile", MOBILE).size();
        TXPSettingActivity settings = AppFlows.openSettings();
        settings.findViewById(R.id.setting_rl_pay_password).performClick();
        TXAPayPasswordSettingActivity pay = follow(settings, TXAPayPasswordSettingActivity.class);

        // The screen asks for a code to the account's own number as it opens.
        waitFor(() -> Store.get().where("smsCodes", "mobile", MOBILE).size() > codesBefore);
        type(pay, R.id.et_code, CODE);
        type(pay, R.id.et_password, "654321");
        pay.findViewById(R.id.submit).performClick();
        // The success toast is compared with the app's own string resource, so the check does not
        // depend on the wording.
        waitFor(() -> pay.getString(R.string.txa_pay_password_modify_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("654321", staff(MOBILE).get("payPassword").getAsString());
        assertTrue(TXAccountManager.getInstance().isSignedIn());
    }

    /** Step 1 (number) -> step 2 (the code is sent) -> code and new password -> complete. */
    private static void resetWithCode(TXARetrievePasswordActivity screen, String code, String password) throws Exception {
        // Step one's view may not be inflated when the activity returns from follow, so the test
        // waits for the "get code" control before touching it.
        waitFor(() -> screen.findViewById(R.id.retrieve_password_get_validation_code_tv) != null);
        assertEquals(MOBILE, ((android.widget.EditText) screen.findViewById(R.id.retrieve_password_telephone_et)).getText().toString());
        screen.findViewById(R.id.retrieve_password_get_validation_code_tv).performClick();
        // The code and password fields belong to step two, so they are typed only once its
        // fragment exists and its countdown is running, which happens after the code request goes
        // out.
        waitFor(() -> screen.stepTwoFragment != null && ((RetrievePasswordSecondFragment) screen.stepTwoFragment).counting);
        type(screen, R.id.retrieve_password_sms_code_et, code);
        type(screen, R.id.retrieve_password_new_password_et, password);
        screen.findViewById(R.id.retrieve_password_complete).performClick();
    }
}
