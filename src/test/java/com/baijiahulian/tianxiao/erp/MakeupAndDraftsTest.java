/*
 * Drives the Makeups and Class circles screens through Robolectric and checks results both on
 * screen and in the Store collections the screens read and write. Every test starts from the
 * all-apps grid that setUp opens. arrangedMakeup reuses the package-level helpers zhaoMinsMakeup
 * and confirm from ScheduleAndMakeupTest, so this class depends on their behaviour. makeup and
 * inDecimals read the store directly, so the assertions do not rely on UI text. Store edits a test
 * makes inline, such as an added sign-in or an emptied teacher list, are not undone in this class.
 */
package com.baijiahulian.tianxiao.erp;


import android.view.View;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.classes.TXEClassZoomClassListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.detail.TXEClassZoomHomeworkDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.draft.TXEClassZoomDraftActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.TXEClassZoomPublishSuccessActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.homework.TXEClassZoomAddHomeworkActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.list.TXEClassZoomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.setting.TXEClassZoomHomeworkSettingActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.confirm.TXEMakeupConfirmActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.detail.TXEMakeupDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.main.TXEMakeupMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.pick.TXEMakeupPickLessonActivity;
import com.example.standin.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Makeups from the grid's Makeups tile: an arranged makeup cancelled (the student leaves the lesson
 * it was arranged into) and then marked not needed. Class circles from
 * the Class circles tile: a homework saved as a draft, found in the class's drafts and published
 * from there; a post's settings screen saving a rule and deleting the post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MakeupAndDraftsTest {

    /**
     * The grid activity each test starts from. setUp assigns it after clicking the 全部 entry on the
     * main screen.
     */
    private TXMainAllAppActivity all;

    @Before
    public void setUp() throws Exception {
        TXMainActivity main = AppFlows.setUpSignedIn("Main Campus");
        AppFlows.clickText(main, "全部");
        // follow returns the activity that the preceding click started, so the click must come
        // first.
        all = AppFlows.follow(main, TXMainAllAppActivity.class);
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, as JUnit guarantees for @After methods.
        AppFlows.tearDown();
    }

    /** Zhao Min's makeup of the lesson she missed, arranged into Math 1v1's Decimals. */
    private TXEMakeupDetailActivity arrangedMakeup() throws Exception {
        // zhaoMinsMakeup only follows the activity this click started, so the tile must be clicked
        // first.
        AppFlows.clickText(all, "Makeups");
        TXEMakeupDetailActivity detail = ScheduleAndMakeupTest.zhaoMinsMakeup(all);
        AppFlows.clickText(detail, detail.getString(R.string.txe_makeup_operate_arrange));
        TXEMakeupPickLessonActivity pick = AppFlows.follow(detail, TXEMakeupPickLessonActivity.class);
        AppFlows.clickText(pick, "Course table lesson: 2 Decimals");
        TXEMakeupConfirmActivity confirm = AppFlows.follow(pick, TXEMakeupConfirmActivity.class);
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Waiting for the confirm screen to finish means the arrange request has completed before
        // the test navigates back.
        AppFlows.waitFor(confirm::isFinishing);
        // Stepping back through the picker to the detail screen lets the test read the refreshed
        // status label there.
        AppFlows.back(confirm, pick);
        AppFlows.back(pick, detail);
        AppFlows.shows(detail, detail.getString(R.string.txe_makeup_status_arranged));
        return detail;
    }

    private static JsonObject makeup() {
        // Re-queries the store on every call, so status changes made between calls are seen.
        // get(0) expects at least one makeup for missed lesson 4001.
        return Store.get().where("makeups", "lessonId", 4001L).get(0);
    }

    private static boolean inDecimals() {
        // True when the serialized studentIds array of lesson 4006 contains the text 8002, which
        // shows whether the arranged student sits in that lesson.
        return Store.get().get("lessons", 4006).getAsJsonArray("studentIds").toString().contains("8002");
    }

    @Test
    public void anArrangedMakeupIsCancelledThenMarkedNotNeeded() throws Exception {
        TXEMakeupDetailActivity detail = arrangedMakeup();
        // Precondition for the cancel step: arranging has added the student to lesson 4006.
        assertTrue(inDecimals());

        // Cancelling must do two things: return the status to waiting (0 in the store) and take
        // the student back out of lesson 4006.
        AppFlows.clickText(detail, detail.getString(R.string.txe_makeup_operate_cancel));
        ScheduleAndMakeupTest.confirm();
        AppFlows.shows(detail, detail.getString(R.string.txe_makeup_status_waiting));
        assertEquals(0, makeup().get("status").getAsInt());
        assertFalse(inDecimals());

        AppFlows.clickText(detail, detail.getString(R.string.txe_makeup_operate_not_need));
        ScheduleAndMakeupTest.confirm();
        AppFlows.shows(detail, detail.getString(R.string.txe_makeup_status_not_need));
        // The stored status after "not needed" is expected to be 4.
        assertEquals(4, makeup().get("status").getAsInt());
        // The makeup is expected to hold three records after it has been arranged, cancelled and
        // marked not needed.
        assertEquals(3, makeup().getAsJsonArray("records").size());
    }

    @Test
    public void theMakeupListPulledToRefreshShowsEachMakeupOnce() throws Exception {
        // Zhao Min was signed on leave in today's Chords, so this week's list holds her makeup.
        Store.get().add("signIns", JsonParser.parseString("{\"lessonId\": 4002, \"studentId\": 8002, \"status\": 2,"
                + " \"remark\": \"Sick\", \"time\": 0}").getAsJsonObject());
        AppFlows.clickText(all, "Makeups");
        TXEMakeupMainActivity home = AppFlows.follow(all, TXEMakeupMainActivity.class);
        // Waits for the first load so that rows is a real count, not zero from a list that has not
        // loaded yet.
        AppFlows.waitFor(() -> !home.listView.getAllData().isEmpty());
        int rows = home.listView.getAllData().size();
        // A refresh must replace the rows rather than append them. With one row before the
        // refresh, two rows afterwards would mean the makeup was duplicated.
        home.listView.startRefresh();
        AppFlows.settle();
        assertEquals(rows, home.listView.getAllData().size());
    }

    @Test
    public void aClassWithNoTeachersOpensItsTeacherList() throws Exception {
        // Piano Class A after its teacher was taken off the class.
        Store.get().get("courses", 3001).add("teacherIds", new JsonArray());
        AppFlows.clickText(all, "Class circles");
        TXEClassZoomClassListActivity classes = AppFlows.follow(all, TXEClassZoomClassListActivity.class);
        AppFlows.shows(classes, "Piano Class A");
        View row = AppFlows.find(classes.getWindow().getDecorView(), "Piano Class A");
        // Climbs from the matched text view through its parents until one contains iv_teachers.
        // This finds the button on this class's row rather than on another row.
        while (row.findViewById(AppFlows.id("iv_teachers")) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(AppFlows.id("iv_teachers")).performClick();
        // With no teachers on the class, the tap is expected to show a popup window instead of
        // starting an activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aHomeworkSavedAsADraftIsPublishedFromTheDrafts() throws Exception {
        TXEClassZoomListActivity posts = ClassZoomTest.pianoPosts(all);
        TXEClassZoomAddHomeworkActivity edit = ClassZoomTest.newHomework(posts);
        edit.titleEdit.setText("Weekend practice");
        // A draft needs a title and content both.
        assertFalse(edit.binding.draftButton.isEnabled());
        // Adding content alongside the title is what enables the draft button.
        AppFlows.type(edit, "et_text", "Twenty minutes a day");
        edit.binding.draftButton.performClick();
        AppFlows.waitFor(edit::isFinishing);

        // The drafts entry is the draft label followed by the count text formatted with 1, so it
        // matches only when exactly one draft is saved.
        AppFlows.clickText(posts, posts.getString(R.string.txe_class_zoom_homework_draft)
                + posts.getString(R.string.txe_class_zoom_homework_draft_count, 1));
        TXEClassZoomDraftActivity drafts = AppFlows.go(posts, TXEClassZoomDraftActivity.class);
        AppFlows.shows(drafts, "Twenty minutes a day");
        AppFlows.clickText(drafts, "Weekend practice");
        TXEClassZoomAddHomeworkActivity resumed = AppFlows.go(drafts, TXEClassZoomAddHomeworkActivity.class);
        resumed.binding.submitButton.performClick();
        AppFlows.go(resumed, TXEClassZoomPublishSuccessActivity.class);
        // Publishing from the draft stores exactly one post with that title and empties the draft
        // list.
        assertEquals(1, Store.get().where("classZoomPosts", "title", "Weekend practice").size());
        assertTrue(drafts.listView.getAllData().isEmpty());
        // With no drafts left, the entry shows the bare label again, without a count.
        AppFlows.shows(posts, posts.getString(R.string.txe_class_zoom_homework_draft));
    }

    @Test
    public void aPostsSettingsSaveARuleAndDeleteThePost() throws Exception {
        TXEClassZoomListActivity posts = ClassZoomTest.pianoPosts(all);
        AppFlows.clickText(posts, "Scales in C major");
        TXEClassZoomHomeworkDetailActivity detail = AppFlows.go(posts, TXEClassZoomHomeworkDetailActivity.class);
        // The title icon exists only after the detail screen has loaded, so the test waits before
        // clicking it.
        AppFlows.waitFor(() -> detail.findViewById(R.id.tx_layout_title_icon) != null);
        AppFlows.click(detail, "tx_layout_title_icon");
        TXEClassZoomHomeworkSettingActivity settings = AppFlows.go(detail, TXEClassZoomHomeworkSettingActivity.class);
        // The post id is captured before deletion so the store can be checked afterwards.
        long id = settings.homework.homeworkId;
        AppFlows.click(settings, "sb_participate_rule");
        // Toggling the switch saves participateRule as 1 asynchronously, which is why the test
        // polls instead of asserting at once.
        AppFlows.waitFor(() -> Store.get().get("classZoomPosts", id).get("participateRule").getAsInt() == 1);

        AppFlows.clickText(settings, settings.getString(R.string.tx_delete));
        ScheduleAndMakeupTest.confirm();
        AppFlows.waitFor(settings::isFinishing);
        // The deleted post is gone from the store. The list screen drops its row only later, so
        // the last check waits for it.
        assertEquals(null, Store.get().get("classZoomPosts", id));
        AppFlows.waitFor(() -> AppFlows.find(posts.getWindow().getDecorView(), "Scales in C major") == null);
    }
}
