package com.baijiahulian.tianxiao.account;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;
import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.campus.TXASelectCampusActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.org.TXASelectOrgActivity;
import com.baijiahulian.tianxiao.model.TXAccountModel;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountManager3;

import static com.baijiahulian.tianxiao.account.AccountFlows.PASSWORD;
import static com.baijiahulian.tianxiao.account.AccountFlows.follow;
import static com.baijiahulian.tianxiao.account.AccountFlows.type;
import static com.baijiahulian.tianxiao.account.AccountFlows.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * A staff member of two organisations (seed: 13800000002) chooses the organisation after login,
 * and later switches organisation and campus from the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgCampusTest {
    private static final String TWO_ORG_MOBILE = "13800000002";

    @Before
    public void setUp() {
        AccountFlows.setUp();
    }

    @After
    public void tearDown() {
        AccountFlows.tearDown();
    }

    @Test
    public void orgChosenAfterLogin() throws Exception {
        signInToMusicSchool();
        TXAccountModel account = AccountManager3.getInstance().getAccount();
        assertEquals(1002L, account.orgId);
        assertEquals(2003L, account.campusId);
    }

    @Test
    public void orgAndCampusSwitchedFromSettings() throws Exception {
        signInToMusicSchool();
        TXPSettingActivity settings = AccountFlows.openSettings();
        settings.findViewById(R.id.ll_switch_org).performClick();
        TXASelectOrgActivity orgs = follow(settings, TXASelectOrgActivity.class);
        waitFor(() -> orgs.listView.getAllData().size() == 2);
        // The org in use is listed first.
        assertEquals(1002L, orgs.listView.getAllData().get(0).orgId);
        orgs.presenter.setCurrentOrg(orgs.listView.getAllData().get(1));
        orgs.findViewById(R.id.tv_entry).performClick();

        // The demo school has two campuses: pick one.
        TXASelectCampusActivity campuses = follow(orgs, TXASelectCampusActivity.class);
        waitFor(() -> campuses.listView.getAllData().size() == 2);
        TXACampusModel east = campuses.listView.getAllData().get(1);
        assertEquals("East Campus", east.campusName);
        campuses.presenter.onCampusSelected(east);
        campuses.findViewById(R.id.tv_entry).performClick();

        waitFor(() -> AccountManager3.getInstance().getAccount().campusId == 2002L);
        assertEquals(1001L, AccountManager3.getInstance().getAccount().orgId);
    }

    /** Login -> the org picker (two orgs) -> the music school, whose one campus is entered at once. */
    private static void signInToMusicSchool() throws Exception {
        TXALoginActivity login = Robolectric.buildActivity(TXALoginActivity.class).setup().get();
        type(login, R.id.et_mobile, TWO_ORG_MOBILE);
        type(login, R.id.et_password, PASSWORD);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);

        TXASelectOrgActivity orgs = follow(login, TXASelectOrgActivity.class);
        waitFor(() -> orgs.listView.getAllData().size() == 2);
        for (TXAOrgModel org : orgs.listView.getAllData()) {
            if (org.orgName.equals("Second Music School")) {
                orgs.presenter.setCurrentOrg(org);
            }
        }
        orgs.findViewById(R.id.tv_entry).performClick();
        waitFor(orgs::isFinishing);
        waitFor(() -> AccountManager3.getInstance().isSignedIn());
        AccountFlows.drainStarted(orgs);
    }
}
