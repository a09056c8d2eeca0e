/*
 * Drives the CRM student screens under Robolectric from a signed-in main activity, and checks both
 * what the screens show and what lands in the shared Store. Each test starts from
 * AppFlows.setUpSignedIn and moves from screen to screen with go, which returns the next started
 * activity of the given class. Seeded rows are read or changed through store before a screen loads
 * them. After a save, AppFlows.settle lets pending work finish before the Store is asserted, and
 * the picker tests read each chooser's reply through picked.
 */
package com.baijiahulian.tianxiao.crm;

import android.content.Intent;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.choose.TXCChooseClassActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.choose.TXCChooseFansActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.choose.TXCChooseStudentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.TXCAddEditCommentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXLabelActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.dashboard.TXRecruitStudentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXAddEditStudentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXAddStudentSuccessActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXMainListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXStudentInfoActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.CampusUtils;
import unnamed.ServiceLocator;
import unnamed.StudentListFragment;

import static com.baijiahulian.tianxiao.AppFlows.click;
import static com.baijiahulian.tianxiao.crm.CrmFlows.clickInPopup;
import static com.baijiahulian.tianxiao.AppFlows.go;
import static com.baijiahulian.tianxiao.AppFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Students from the work tab (grid tile, big entry, "+" menu), their follow-up records, the enrolment
 * dashboard (grid tile), and the pickers other modules open through the CRM navigator.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentsTest {

    /**
     * Tests seed or edit rows here before a screen loads them, and read saved rows back after
     * AppFlows.settle.
     */
    private final Store store = Store.get();
    /**
     * Replaced before every test, and every screen chain in a test starts from it.
     */
    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        // Every test begins signed in to "Main Campus", on the main activity.
        main = AppFlows.setUpSignedIn("Main Campus");
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        AppFlows.tearDown();
    }

    @Test
    public void studentIsListedShownAndEdited() throws Exception {
        // The text label on the main screen opens the roster, then the student's info page; the
        // phone number and the follow-up text both come from the seeded row.
        AppFlows.clickText(main, "Students");
        TXMainListActivity students = go(main, TXMainListActivity.class);
        AppFlows.clickText(students, "Chen Jie");
        TXStudentInfoActivity info = go(students, TXStudentInfoActivity.class);
        AppFlows.shows(info, "13900000001");
        AppFlows.shows(info, "Asked for the spring timetable");
        // Edit sits in the info page's options menu, and CrmFlows.menu reaches it by the item's
        // title.
        CrmFlows.menu(info, "Roster student info info menu edit");
        TXAddEditStudentActivity edit = go(info, TXAddEditStudentActivity.class);
        // The assertion below shows that the field typed into here is the name.
        type(edit, "et_field_value", "Chen Jiejie");
        AppFlows.clickText(edit, "Save");
        // Saving is asynchronous, so settle has to run before the Store is read, or the assert
        // could still see the old name.
        AppFlows.settle();
        // Record 8001 is the row behind "Chen Jie", so the edited name is expected there.
        assertEquals("Chen Jiejie", store.get("students", 8001).get("name").getAsString());
    }

    @Test
    public void studentTagsStayWhenTheTagScreenIsSavedWithoutHotTags() throws Exception {
        // a tags field holding "Piano"; the stand-in serves no hot tags, so their request fails
        store.add("studentFields", JsonParser.parseString(
                "{\"name\": \"tags\", \"label\": \"Tags\", \"type\": 10, \"required\": 0, \"sectionType\": 1}").getAsJsonObject());
        // Gives student 8001 a fields object whose tags entry holds the one tag, so the edit form
        // shows "Piano".
        store.get("students", 8001).add("fields", JsonParser.parseString("{\"tags\": {\"tags\": [\"Piano\"]}}"));
        AppFlows.clickText(main, "Students");
        TXMainListActivity students = go(main, TXMainListActivity.class);
        AppFlows.clickText(students, "Chen Jie");
        TXStudentInfoActivity info = go(students, TXStudentInfoActivity.class);
        CrmFlows.menu(info, "Roster student info info menu edit");
        TXAddEditStudentActivity edit = go(info, TXAddEditStudentActivity.class);
        // Tapping the tag opens TXLabelActivity; saving it straight away, with no hot tags loaded,
        // must hand back the same selection.
        AppFlows.clickText(edit, "Piano");
        AppFlows.clickText(go(edit, TXLabelActivity.class), "Save");
        AppFlows.settle();
        // The edit form must still show the tag after the label screen closes.
        AppFlows.shows(edit, "Piano");
        AppFlows.clickText(edit, "Save");
        AppFlows.settle();
        // Compared as JSON text, so the array must hold exactly "Piano"; an emptied or doubled
        // list fails.
        assertEquals("[\"Piano\"]", store.get("students", 8001).getAsJsonObject("fields")
                .getAsJsonObject("tags").get("tags").toString());
    }

    @Test
    public void newStudentNeedsANameAndIsAdded() throws Exception {
        // The "+" button opens a popup, and clickInPopup picks the new-student entry by its label.
        main.findViewById(R.id.iv_add).performClick();
        clickInPopup("录入新生");
        TXAddEditStudentActivity add = go(main, TXAddEditStudentActivity.class);
        // Saving an empty form must stop at the validation toast.
        AppFlows.clickText(add, "Save");
        assertEquals("Name must not be empty.", ShadowToast.getTextOfLatestToast());
        type(add, "et_field_value", "Qian Duoduo");
        AppFlows.clickText(add, "Save");
        // A valid save opens the success screen, whose tip includes the name.
        AppFlows.shows(go(add, TXAddStudentSuccessActivity.class), "Student add success tip: Qian Duoduo");
        JsonObject added = store.where("students", "name", "Qian Duoduo").get(0);
        // The stored row carries its initial, "Q" for "Qian Duoduo", which the roster list groups
        // by below.
        assertEquals("Q", added.get("initial").getAsString());
        assertEquals(2001, added.get("campusId").getAsLong());
        // listed in its letter's place, between the seeded C and Z
        AppFlows.clickText(main, "Students");
        TXMainListActivity students = go(main, TXMainListActivity.class);
        AppFlows.shows(students, "Qian Duoduo");
        // Collects the initial of each group-title row in list order. With seeded students under C
        // and Z, the new student must add a Q group between them, giving "CQZ".
        StringBuilder groups = new StringBuilder();
        // The roster list is held by StudentListFragment, found by TXMainListActivity.TAG6;
        // mListView.getAllData returns group titles and student rows together.
        for (TXCStudentItemModel row : ((StudentListFragment) students.getSupportFragmentManager()
                .findFragmentByTag(TXMainListActivity.TAG6)).mListView.getAllData()) {
            groups.append(row.isGroupTitle ? row.initial : "");
        }
        assertEquals("CQZ", groups.toString());
    }

    @Test
    public void followUpRecordShowsInTheStudentsRecords() throws Exception {
        // The ll_students view is a second entry to the same roster list.
        main.findViewById(R.id.ll_students).performClick();
        TXMainListActivity students = go(main, TXMainListActivity.class);
        AppFlows.clickText(students, "Zhao Min");
        TXStudentInfoActivity info = go(students, TXStudentInfoActivity.class);
        AppFlows.clickText(info, "Add follow-up record");
        TXCAddEditCommentActivity record = go(info, TXCAddEditCommentActivity.class);
        type(record, "tx_comment_view_et_content", "Paid the spring term");
        // The record screen's done button; after settle, the text must appear on the info page
        // beneath it.
        AppFlows.clickText(record, "完成");
        AppFlows.settle();
        AppFlows.shows(info, "Paid the spring term");
    }

    @Test
    public void enrolmentStagesAreComputedFromTheLeads() throws Exception {
        AppFlows.clickText(main, "Enrolment");
        TXRecruitStudentActivity recruit = go(main, TXRecruitStudentActivity.class);
        // Each stage label carries its count in front, with no space: two watched leads, and one
        // each for consult, desire and enroll.
        AppFlows.shows(recruit, "2Watched trainee");
        AppFlows.shows(recruit, "1Consult trainee");
        AppFlows.shows(recruit, "1Desire trainee");
        AppFlows.shows(recruit, "1Enroll trainee");
        // the enrolled lead opens the student it became
        AppFlows.clickText(recruit, "Chen Jie");
        AppFlows.shows(go(recruit, TXStudentInfoActivity.class), "13900000001");
    }

    @Test
    public void otherModulesPickAStudentAClassAndAFan() throws Exception {
        // Opens the student picker the way another module would, through the CRM service with the
        // current campus.
        ServiceLocator.getService2().selectStudent(main, CampusUtils.toCampusInfo(main), null, 1);
        TXCChooseStudentActivity student = go(main, TXCChooseStudentActivity.class);
        // Picks the "Studying" entry; confirm finishes the picker, and its reply must mention that
        // entry.
        AppFlows.clickText(student, "Studying");
        click(student, "tv_confirm");
        assertTrue(picked(student).contains("Studying"));

        ServiceLocator.getService2().selectClass(main, CampusUtils.toCampusInfo(main), null, 2);
        TXCChooseClassActivity chooseClass = go(main, TXCChooseClassActivity.class);
        // The class row's bound-count line is rendered with the two numbers 1 and 2.
        AppFlows.shows(chooseClass, "Choice class cell bind wechat count: 1 2");
        AppFlows.clickText(chooseClass, "Piano beginners");
        click(chooseClass, "tv_confirm");
        assertTrue(picked(chooseClass).contains("Piano beginners"));

        ServiceLocator.getService2().selectFans(main, CampusUtils.toCampusInfo(main), null, 3);
        TXCChooseFansActivity fans = go(main, TXCChooseFansActivity.class);
        AppFlows.clickText(fans, "Sunny");
        click(fans, "tv_confirm");
        // Fans come back by their id, so the reply holds "o-fan-001" and not the name "Sunny".
        assertTrue(picked(fans).contains("o-fan-001"));
    }

    @Test
    public void studentNotBoundToTheStudentCentreIsMarkedInTheChooser() throws Exception {
        ServiceLocator.getService2().selectStudent(main, CampusUtils.toCampusInfo(main), null, 1);
        TXCChooseStudentActivity student = go(main, TXCChooseStudentActivity.class);
        // Switches to the student tab, where Zhao Min's row must carry the not-bound mark.
        AppFlows.clickText(student, "Choice tab student");
        AppFlows.shows(student, "Zhao Min");
        AppFlows.shows(student, "WeChat not bound");
    }

    /**
     * Reads a picker's reply: the picker must already be finishing, and the choice comes back as
     * the string extra "intent.data". If no result intent was set, the call on result fails the
     * test with a NullPointerException.
     */
    private static String picked(android.app.Activity picker) {
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        return result.getStringExtra("intent.data");
    }
}
