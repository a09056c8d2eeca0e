/*
 * The test signs in once through AppFlows and then opens apps from the work tab. It taps the four
 * big entries, two grid tiles by their label and one scheme URL, each time following the started
 * intent to the expected activity. For most of them it also checks that a name from the campus's
 * records is on screen. Before signing in, setUp registers the schemes and initializes the modules
 * again, so a navigator that another test replaced is put back before the router is used.
 */
package com.baijiahulian.tianxiao;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.dashboard.TXRecruitStudentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.TXCLeadListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXMainListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classroom.TXEClassroomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.teacher.TXETeacherMainActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActionRouter;
import unnamed.ModuleInitializer;
import unnamed.SchemeRegisterManager;

import static org.junit.Assert.assertTrue;

/**
 * Opening apps from the work tab after signing in: the four big entries, the grid tiles the
 * server sent and scheme URLs go through the router and the modules' navigators to the modules'
 * home screens, which show the campus's records from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {

    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        // Order matters here: AppFlows.setUp first, the scheme and module registration next, and
        // the sign-in last, so the main screen is built after the navigators are registered.
        AppFlows.setUp();
        // What the session start registers (AppSessionManager.init); another test may have
        // replaced a navigator since.
        SchemeRegisterManager.getManager().registerSchemes();
        ModuleInitializer.getInstance().initialize();
        main = AppFlows.signInToMain("Main Campus");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void bigEntriesGridTilesAndSchemeUrlsOpenModuleScreens() throws Exception {
        main.findViewById(R.id.ll_clue).performClick();
        AppFlows.shows(AppFlows.follow(main, TXCLeadListActivity.class), "Li Lei");
        main.findViewById(R.id.ll_students).performClick();
        AppFlows.shows(AppFlows.follow(main, TXMainListActivity.class), "Chen Jie");
        main.findViewById(R.id.ll_teacher).performClick();
        AppFlows.shows(AppFlows.follow(main, TXETeacherMainActivity.class), "Teacher Wang");
        main.findViewById(R.id.ll_classroom).performClick();
        AppFlows.shows(AppFlows.follow(main, TXEClassroomListActivity.class), "Room 101");

        // The Leads tile is only checked to open its screen; no name is looked for there.
        AppFlows.clickText(main, "Leads");
        AppFlows.follow(main, TXCLeadListActivity.class);
        AppFlows.clickText(main, "Enrolment");
        AppFlows.shows(AppFlows.follow(main, TXRecruitStudentActivity.class), "Wu Fang");

        // handleUrl returns whether the router took the URL; the screen it starts is then followed
        // like the others.
        assertTrue(ActionRouter.getInstance().handleUrl(main, "tianxiao://action_to_chat?userId=8001&userRole=2&userType=0", true));
        AppFlows.follow(main, TXIMMessageChatActivity.class);
    }
}
