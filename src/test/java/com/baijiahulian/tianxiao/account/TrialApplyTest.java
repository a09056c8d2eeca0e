/*
 * Applies for a trial account from the login screen and checks that one application row is stored.
 * The city comes from TXSelectCityActivity: its launch intent is peeked, the province and city are
 * tapped, and the picker's result intent is handed back to the apply screen by hand. The SMS code
 * is detected by a smsCodes row for the applicant's number, and the final assertions read the
 * trialApplications row for that number.
 */
package com.baijiahulian.tianxiao.account;

import com.baijiahulian.tianxiao.AppFlows;
import android.app.Activity;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.ui.experience.TXAExperienceApplyActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginActivity;
import com.baijiahulian.tianxiao.ui.map.TXSelectCityActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.baijiahulian.tianxiao.AppFlows.CODE;
import static com.baijiahulian.tianxiao.AppFlows.clickText;
import static com.baijiahulian.tianxiao.AppFlows.follow;
import static com.baijiahulian.tianxiao.AppFlows.type;
import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for a trial account from the login screen: the city comes from the city picker (the
 * server's provinces, then that province's cities), the SMS code is sent to the number typed, and
 * the application is stored on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialApplyTest {
    /**
     * Both the code request and the stored application are looked up by this number, so the Store
     * queries find only this test's rows.
     */
    private static final String APPLICANT = "13900000001";

    @Before
    public void setUp() {
        AppFlows.setUp();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void applicationWithPickedCityIsStored() throws Exception {
        TXALoginActivity login = Robolectric.buildActivity(TXALoginActivity.class).setup().get();
        login.findViewById(R.id.tv_apply_experience).performClick();
        TXAExperienceApplyActivity apply = follow(login, TXAExperienceApplyActivity.class);

        apply.findViewById(R.id.rl_city).performClick();
        // The start-for-result record is peeked, not taken, before follow, so its intent can be
        // passed to receiveResult once the picker finishes.
        ShadowActivity.IntentForResult pick = shadowOf(apply).peekNextStartedActivityForResult();
        TXSelectCityActivity cities = follow(apply, TXSelectCityActivity.class);
        clickText(cities, "Zhejiang");
        clickText(cities, "Hangzhou");
        waitFor(cities::isFinishing);
        // Robolectric does not deliver the finished picker's result on its own; the picker's
        // result intent is fed to the apply screen with RESULT_OK.
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        type(apply, R.id.et_organ_name, "Lakeside Art Studio");
        type(apply, R.id.et_mobile, APPLICANT);
        apply.findViewById(R.id.tv_get_code).performClick();
        // The code request has reached the server once a smsCodes row exists for the applicant's
        // number; typing the code earlier could run ahead of it.
        waitFor(() -> !Store.get().where("smsCodes", "mobile", APPLICANT).isEmpty());
        type(apply, R.id.et_code, CODE);
        apply.findViewById(R.id.submit).performClick();

        waitFor(() -> apply.getString(R.string.txa_experience_apply_submit_success).equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> stored = Store.get().where("trialApplications", "mobile", APPLICANT);
        // Exactly one row: a repeated submit would store a second application and fail here.
        assertEquals(1, stored.size());
        assertEquals("Lakeside Art Studio", stored.get(0).get("orgName").getAsString());
        assertEquals("Hangzhou", stored.get(0).get("city").getAsString());
        // cityId is stored as a long and comes from the city picker's result, not from anything
        // typed.
        assertEquals(330100L, stored.get(0).get("cityId").getAsLong());
    }
}
