/*
 * The tests share signInToDemoSchool, which walks through login, the org picker and the campus
 * picker. At each step it waits for the list to load and chooses by name, then returns the main
 * screen's controller so a test can later drive its lifecycle. Account state is then read from the
 * account manager, and the campus-switch test also rebuilds the main screen from the intent the
 * picker started.
 */
package com.baijiahulian.tianxiao.account;

import com.baijiahulian.tianxiao.AppFlows;
import android.content.Intent;
import android.view.View;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;
import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.campus.TXASelectCampusActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.org.TXASelectOrgActivity;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.model.TXAccountModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.TXAccountManager;
import unnamed.MainWorkFragment;

import static com.baijiahulian.tianxiao.AppFlows.PASSWORD;
import static com.baijiahulian.tianxiao.AppFlows.follow;
import static com.baijiahulian.tianxiao.AppFlows.started;
import static com.baijiahulian.tianxiao.AppFlows.type;
import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A staff member of two organisations (seed: 13800000002) chooses the organisation and then the
 * campus after login, and later switches campus from the work tab's title.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgCampusTest {
    private static final String TWO_ORG_MOBILE = "13800000002";

    @Before
    public void setUp() {
        AppFlows.setUp();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void orgAndCampusChosenAfterLogin() throws Exception {
        signInToDemoSchool();
        TXAccountModel account = TXAccountManager.getInstance().getAccount();
        assertEquals(TWO_ORG_MOBILE, account.accountMobile);
        // 1001 and 2001 are the ids of the chosen demo school and of Main Campus.
        assertEquals(1001L, account.orgId);
        assertEquals(2001L, account.campusId);
    }

    @Test
    public void campusSwitchedFromWorkTab() throws Exception {
        ActivityController<TXMainActivity> home = signInToDemoSchool();
        TXMainActivity main = home.get();
        MainWorkFragment work = (MainWorkFragment) main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_WORK);
        // The work tab's title shows the current campus, and its switch icon is visible.
        assertEquals("Main Campus", work.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, work.ivCampusSwitch.getVisibility());
        work.ivCampusSwitch.performClick();

        // The campus in use is listed first; the other one is chosen.
        TXASelectCampusActivity campuses = follow(main, TXASelectCampusActivity.class);
        waitFor(() -> campuses.listView.getAllData().size() == 2);
        // The current campus, 2001, comes first in the list.
        assertEquals(2001L, campuses.listView.getAllData().get(0).campusId);
        TXACampusModel east = campuses.listView.getAllData().get(1);
        assertEquals("East Campus", east.campusName);
        // Selects through the presenter, then confirms with the entry button, as the login picker
        // does.
        campuses.presenter.onCampusSelected(east);
        campuses.findViewById(R.id.tv_entry).performClick();

        waitFor(campuses::isFinishing);
        // Only the campus changes; the account's mobile stays the same.
        assertEquals(2002L, TXAccountManager.getInstance().getAccount().campusId);
        assertEquals(TWO_ORG_MOBILE, TXAccountManager.getInstance().getAccount().accountMobile);
        // The main screen opens again for the new campus (it replaces the old one: CLEAR_TOP).
        Intent next = started(campuses);
        assertNotNull(next);
        assertEquals(TXMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The old main screen is taken through to destroy before a new one is built from the
        // started intent, as the CLEAR_TOP start would remove it.
        home.pause().stop().destroy();
        TXMainActivity again = Robolectric.buildActivity(TXMainActivity.class, next).setup().get();
        MainWorkFragment newWork = (MainWorkFragment) again.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_WORK);
        // The rebuilt work tab shows the new campus in its title.
        assertEquals("East Campus", newWork.tvTitle.getText().toString());
    }

    /**
     * Login -> the org picker (two orgs) -> the demo school -> its campus picker (two campuses)
     * -> Main Campus -> the main screen, whose controller is returned.
     */
    private static ActivityController<TXMainActivity> signInToDemoSchool() throws Exception {
        TXALoginActivity login = Robolectric.buildActivity(TXALoginActivity.class).setup().get();
        type(login, R.id.et_mobile, TWO_ORG_MOBILE);
        type(login, R.id.et_password, PASSWORD);
        login.findViewById(R.id.tv_login).performClick();
        // For this account, the login finishes and opens the org picker.
        waitFor(login::isFinishing);

        TXASelectOrgActivity orgs = follow(login, TXASelectOrgActivity.class);
        // Waits for both orgs, then sets the current one by name through the presenter, so the
        // list order does not matter.
        waitFor(() -> orgs.listView.getAllData().size() == 2);
        for (TXAOrgModel org : orgs.listView.getAllData()) {
            if (org.orgName.equals("Demo Training School")) {
                orgs.presenter.setCurrentOrg(org);
            }
        }
        orgs.findViewById(R.id.tv_entry).performClick();

        // Entering the chosen org opens its campus picker.
        TXASelectCampusActivity campuses = follow(orgs, TXASelectCampusActivity.class);
        waitFor(() -> campuses.listView.getAllData().size() == 2);
        for (TXACampusModel campus : campuses.listView.getAllData()) {
            if (campus.campusName.equals("Main Campus")) {
                campuses.presenter.onCampusSelected(campus);
            }
        }
        campuses.findViewById(R.id.tv_entry).performClick();
        // Signed-in and picker-finished are waited on separately, and both must hold before the
        // started intent is read.
        waitFor(() -> TXAccountManager.getInstance().isSignedIn());
        waitFor(campuses::isFinishing);
        Intent next = started(campuses);
        assertEquals(TXMainActivity.class.getName(), next.getComponent().getClassName());
        // Returns the controller after setup rather than the activity, so the caller can later
        // pause, stop and destroy it.
        return Robolectric.buildActivity(TXMainActivity.class, next).setup();
    }
}
