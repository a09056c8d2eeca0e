/*
 * Drives the schedule and makeup screens of the signed-in app under Robolectric and checks both
 * the screens and the rows Store holds. Tests reach these screens either through the all-apps
 * grid, via tile, or through CourseScheduleListsTest.schedule. The helpers chain steps:
 * zhaoMinsMakeup goes from the makeup home to one student's makeup. batchEdit ticks lessons and
 * opens the batch edit. addLessons builds the add form from the intent the schedule started.
 * confirm taps OK on the latest showing ConfirmDialog and is shared with ClassroomAndTeacherTest.
 * The test that changes shared rows puts them back in a finally block, even when an assertion
 * fails.
 */
package com.baijiahulian.tianxiao.erp;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseAllRoomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseAllTeacherListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseScheduleDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseScheduleMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXECourseBatchAddLessonTitleActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXECourseBatchEditActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXECourseBatchManageActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXECourseChangeTeacherActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.lessontime.TXELessonTimeBatchChangeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.addedit.TXELessonAddEditActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.confirm.TXEMakeupConfirmActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.detail.TXEMakeupDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.main.TXEMakeupMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.pick.TXEMakeupPickLessonActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.search.TXEMakeupSearchActivity;
import com.example.standin.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfirmDialog;
import unnamed.OrgTeacherListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A class's schedule from the grid's Schedules tile: its lessons (several rows at once on a small
 * screen), students, teachers and rooms; a lesson added to a class (the form starts from the
 * class, a week after its last lesson); two lessons renamed in one batch edit (an empty name
 * refused by the screen's check), a new time that clashes with a student's other lesson refused;
 * the batch edit's teacher picker lists the class's own teacher once; the add-lessons form's room
 * and teacher pickers, emptied, show their messages. A makeup
 * from the grid's Makeups tile: arranged into a lesson, the clash the server reports confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ScheduleAndMakeupTest {

    /**
     * The main activity for "Main Campus", set up before each test; both the grid and the schedule
     * lists start from it.
     */
    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppFlows.setUpSignedIn("Main Campus");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    /** The grid's tile, scrolled to as a user on a small screen does. */
    private TXMainAllAppActivity tile(String name) throws Exception {
        // The main screen's entry with the text "全部" opens the grid activity.
        AppFlows.clickText(main, "全部");
        TXMainAllAppActivity all = AppFlows.follow(main, TXMainAllAppActivity.class);
        // Scrolls the grid view named rv by its own height, so tiles below the first screen are in
        // view before clickText looks for the name.
        View grid = all.findViewById(AppFlows.id("rv"));
        grid.scrollBy(0, grid.getHeight());
        AppFlows.clickText(all, name);
        // Returns the grid activity, not the tile's screen, so callers follow from it to whatever
        // the tile started.
        return all;
    }

    /** The makeup home the grid opened -> search "Zhao" -> Zhao Min's makeup. */
    static TXEMakeupDetailActivity zhaoMinsMakeup(TXMainAllAppActivity all) throws Exception {
        // Searching "Zhao" narrows the makeup list before Zhao Min's entry is tapped.
        TXEMakeupMainActivity home = AppFlows.follow(all, TXEMakeupMainActivity.class);
        home.findViewById(R.id.tx_layout_title_tv_search).performClick();
        TXEMakeupSearchActivity search = AppFlows.follow(home, TXEMakeupSearchActivity.class);
        EditText key = search.findViewById(R.id.tx_search_et);
        key.setText("Zhao");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppFlows.clickText(search, "Zhao Min");
        return AppFlows.follow(search, TXEMakeupDetailActivity.class);
    }

    /** The class's schedule -> batch process -> these lessons ticked -> the batch edit. */
    private TXECourseBatchEditActivity batchEdit(String className, String... lessons) throws Exception {
        TXCourseScheduleDetailActivity detail = CourseScheduleListsTest.schedule(main, className);
        AppFlows.clickText(detail, detail.getString(R.string.schedule_detail_menu_batch_process));
        TXECourseBatchManageActivity manage = AppFlows.follow(detail, TXECourseBatchManageActivity.class);
        for (String lesson : lessons) {
            // Each lesson is ticked by the text its row shows, e.g. "Sign lesson name: 3 Rhythm",
            // in the order given.
            AppFlows.clickText(manage, lesson);
        }
        manage.findViewById(R.id.txe_activity_batch_manage_edit).performClick();
        return AppFlows.follow(manage, TXECourseBatchEditActivity.class);
    }

    /** The schedule's "Add lessons": the form, once the class has loaded. */
    private static TXELessonAddEditActivity addLessons(TXCourseScheduleDetailActivity detail) throws Exception {
        detail.findViewById(R.id.tx_activity_schedule_detail_bottom_add_course_tv).performClick();
        android.content.Intent[] next = new android.content.Intent[1];
        // The one-slot array lets the lambda keep the started intent. Once the schedule has
        // started the form, next[0] holds it and the condition stays true.
        AppFlows.waitFor(() -> next[0] != null || (next[0] = AppFlows.started(detail)) != null);
        // The form is set up from that captured intent, so it receives whatever extras the
        // schedule put into it.
        return org.robolectric.Robolectric.buildActivity(TXELessonAddEditActivity.class, next[0]).setup().get();
    }

    /** Taps OK on the confirm dialog the screen shows. */
    static void confirm() throws Exception {
        // Polls until the latest dialog is both a ConfirmDialog and showing. An earlier dialog
        // that is gone, or one of another type, does not count.
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void twoLessonsOfAClassAreRenamedInOneBatch() throws Exception {
        // Renames lessons 3 and 4 in one batch after an empty name is refused, then checks both
        // renamed rows and one untouched row in Store.
        TXCourseScheduleDetailActivity detail = CourseScheduleListsTest.schedule(main, "Piano Class A");
        // The schedule's first lesson shows with its teacher and room before batch processing is
        // opened.
        AppFlows.shows(detail, "Sign lesson name: 1 Scales");
        AppFlows.shows(detail, "Teacher Wang");
        AppFlows.shows(detail, "Room 101");
        AppFlows.clickText(detail, detail.getString(R.string.schedule_detail_menu_batch_process));
        TXECourseBatchManageActivity manage = AppFlows.follow(detail, TXECourseBatchManageActivity.class);
        AppFlows.clickText(manage, "Sign lesson name: 3 Rhythm");
        AppFlows.clickText(manage, "Sign lesson name: 4 Duets");
        manage.findViewById(R.id.txe_activity_batch_manage_edit).performClick();
        TXECourseBatchEditActivity edit = AppFlows.follow(manage, TXECourseBatchEditActivity.class);
        AppFlows.clickText(edit, "Change lesson name");
        TXECourseBatchAddLessonTitleActivity title = AppFlows.follow(edit, TXECourseBatchAddLessonTitleActivity.class);

        AppFlows.clickText(title, title.getString(R.string.tx_complete));
        // Complete with an empty name gives the empty-name toast, and the screen stays open for
        // the next attempt.
        assertEquals(title.getString(R.string.txe_course_add_lesson_title_empty_tips), ShadowToast.getTextOfLatestToast());
        ((EditText) title.findViewById(R.id.txe_activity_course_add_lesson_title_tv)).setText("Sight reading");
        AppFlows.clickText(title, title.getString(R.string.tx_complete));
        // The rename asks for confirmation before it is saved.
        confirm();
        AppFlows.waitFor(title::isFinishing);
        // Lessons 4003 and 4004 carry the new name while 4002 keeps Chords, so only the ticked
        // lessons changed.
        assertEquals("Sight reading", Store.get().get("lessons", 4003).get("name").getAsString());
        assertEquals("Sight reading", Store.get().get("lessons", 4004).get("name").getAsString());
        assertEquals("Chords", Store.get().get("lessons", 4002).get("name").getAsString());
        // The manage screen still open below now shows lesson 3 under its new name.
        AppFlows.shows(manage, "Sign lesson name: 3 Sight reading");
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aClassesScheduleShowsSeveralLessonsAtOnceOnASmallScreen() throws Exception {
        // Runs with the w320dp-h470dp qualifiers, which override the class's h1200dp, and with
        // Robolectric's native graphics. It reaches the schedule through the grid's tile, as a
        // user would.
        TXCourseScheduleMainActivity home = AppFlows.follow(tile("Schedules"), TXCourseScheduleMainActivity.class);
        AppFlows.clickText(home, "Piano Class A");
        TXCourseScheduleDetailActivity detail = AppFlows.follow(home, TXCourseScheduleDetailActivity.class);
        // Both lesson 1 and lesson 3 must be shown on this small screen.
        AppFlows.shows(detail, "Sign lesson name: 1 Scales");
        AppFlows.shows(detail, "Sign lesson name: 3 Rhythm");
    }

    @Test
    public void theBatchEditsTeacherPickerListsTheClassesOwnTeacherOnce() throws Exception {
        // Ticks only lesson 3 of Piano Class A before opening the teacher picker.
        TXECourseBatchEditActivity edit = batchEdit("Piano Class A", "Sign lesson name: 3 Rhythm");
        AppFlows.clickText(edit, "Change teacher");
        TXECourseChangeTeacherActivity pick = AppFlows.follow(edit, TXECourseChangeTeacherActivity.class);
        AppFlows.shows(pick, "Teacher Zhou");
        // The picker's list is the fragment in txe_activity_single_select_fl. Its loaded data is
        // counted, not its views, so rows off screen count too.
        OrgTeacherListFragment list = (OrgTeacherListFragment) pick.getSupportFragmentManager().findFragmentById(R.id.txe_activity_single_select_fl);
        int wang = 0;
        for (TXEOrgTeacherModel t : list.mListView.getAllData()) {
            // Adds 1 for each entry named Teacher Wang. A total of exactly 1 means the class's own
            // teacher is not repeated in another group.
            wang += "Teacher Wang".equals(t.teacherName) ? 1 : 0;
        }
        assertEquals(1, wang);
        // the group's heading sits above its first row
        View heading = AppFlows.find(pick.getWindow().getDecorView(), pick.getString(R.string.cs_org_teacher_header_course_teacher_tips));
        // The heading's bottom must not pass the top of the first name cell under the heading's
        // parent, so the heading sits above the row.
        assertTrue(heading.getBottom() <= ((View) heading.getParent()).findViewById(R.id.txe_cell_single_select_name).getTop());
    }

    @Test
    public void theAddLessonFormsRoomAndTeacherPickersShowTheirMessagesWhenEmpty() throws Exception {
        // Art Term without its room and teacher, its campus's rooms recycled and its teachers gone.
        JsonObject art = Store.get().get("courses", 3010);
        // The original arrays are kept so the finally block can put them back.
        JsonArray rooms = art.getAsJsonArray("roomIds");
        JsonArray teachers = art.getAsJsonArray("teacherIds");
        art.add("roomIds", new JsonArray());
        art.add("teacherIds", new JsonArray());
        // Classrooms 9501 and 9502 are marked recycled and teachers 9001 and 9002 get status 1,
        // leaving both pickers with nothing to list.
        setAll("classrooms", "recycleStatus", 1, 9501, 9502);
        setAll("teachers", "status", 1, 9001, 9002);
        try {
            TXELessonAddEditActivity add = addLessons(CourseScheduleListsTest.schedule(main, "Art Term"));
            // Each picker is opened from the same add form, one after the other.
            add.findViewById(R.id.ll_room).performClick();
            TXCourseAllRoomListActivity roomPick = AppFlows.follow(add, TXCourseAllRoomListActivity.class);
            AppFlows.shows(roomPick, roomPick.getString(R.string.txe_cs_org_room_no_room));
            add.findViewById(R.id.ll_teacher).performClick();
            TXCourseAllTeacherListActivity teacherPick = AppFlows.follow(add, TXCourseAllTeacherListActivity.class);
            AppFlows.shows(teacherPick, teacherPick.getString(R.string.cs_org_teacher_empty));
        } finally {
            art.add("roomIds", rooms);
            art.add("teacherIds", teachers);
            setAll("classrooms", "recycleStatus", 0, 9501, 9502);
            setAll("teachers", "status", 0, 9001, 9002);
        }
    }

    /**
     * Writes value into field on the stored row of each id, changing those objects in place.
     */
    private static void setAll(String collection, String field, int value, long... ids) {
        for (long id : ids) {
            Store.get().get(collection, id).addProperty(field, value);
        }
    }

    @Test
    public void aLessonAddedToAClassIsStoredAWeekAfterItsLastLesson() throws Exception {
        // The start of lesson 4004, the class's last lesson, is the base for the expected time.
        long last = Store.get().get("lessons", 4004).get("startTime").getAsLong();
        TXELessonAddEditActivity add = addLessons(CourseScheduleListsTest.schedule(main, "Piano Class A"));
        // The form starts from the class and shows its teacher before anything is typed.
        AppFlows.shows(add, "Teacher Wang");
        ((EditText) add.findViewById(R.id.et_lesson_name)).setText("Ear training");
        AppFlows.clickText(add, add.getString(R.string.tx_save));
        AppFlows.waitFor(add::isFinishing);
        // Index 4 is the fifth stored lesson of course 3001, taken as the one just added after the
        // four existing lessons.
        JsonObject made = Store.get().where("lessons", "courseId", 3001).get(4);
        // 7 * 86400000 ms is one week. The new lesson must start exactly a week after the last, at
        // the same time of day.
        assertEquals(last + 7 * 86400000L, made.get("startTime").getAsLong());
        assertEquals("Ear training", made.get("name").getAsString());
    }

    @Test
    public void aNewLessonTimeThatClashesWithAStudentsOtherLessonIsRefused() throws Exception {
        // Ticks only lesson 1 of Math 1v1 before opening the time change.
        TXECourseBatchEditActivity edit = batchEdit("Math 1v1", "Sign lesson name: 1 Fractions");
        AppFlows.clickText(edit, "Change time");
        TXELessonTimeBatchChangeActivity time = AppFlows.follow(edit, TXELessonTimeBatchChangeActivity.class);

        // 09:00-10:30 today meets Chen Jie's piano lesson at 10:00: the screen shows why and stays.
        AppFlows.clickText(time, time.getString(R.string.txe_lesson_time_format, "09:00", "10:30"));
        // The time change asks for confirmation first; the refusal comes after it.
        confirm();
        // The refusal's toast names the clashing lesson, Chords. String.valueOf keeps the poll
        // from throwing while no toast exists.
        AppFlows.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Chords"));
        // The screen stays open and lesson 4005 still starts at hour 15 by Date.getHours in local
        // time, so nothing was saved.
        assertFalse(time.isFinishing());
        assertEquals(15, new java.util.Date(Store.get().get("lessons", 4005).get("startTime").getAsLong()).getHours());
    }

    @Test
    public void theLessonsToPickMarkTheOnesClashingWithTheStudentsOwn() throws Exception {
        // In the lessons offered for arranging Zhao Min's makeup, one lesson must show the
        // conflict icon and another must not.
        TXEMakeupDetailActivity detail = zhaoMinsMakeup(tile("Makeups"));
        AppFlows.clickText(detail, detail.getString(R.string.txe_makeup_operate_arrange));
        TXEMakeupPickLessonActivity pick = AppFlows.follow(detail, TXEMakeupPickLessonActivity.class);
        AppFlows.shows(pick, "Course table lesson: 3 Rhythm");
        // Zhao Min has Rhythm already; Math 1v1's Fractions is not hers and meets none of hers.
        assertEquals(View.VISIBLE, conflictIcon(pick, "Course table lesson: 3 Rhythm").getVisibility());
        assertEquals(View.GONE, conflictIcon(pick, "Course table lesson: 1 Fractions").getVisibility());
    }

    /**
     * Walks up from the view showing the lesson text until an ancestor holds an iv_conflict view,
     * and returns that row's icon.
     */
    private static View conflictIcon(TXEMakeupPickLessonActivity pick, String lesson) {
        View row = AppFlows.find(pick.listView, lesson);
        while (row.findViewById(R.id.iv_conflict) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.iv_conflict);
    }

    @Test
    public void aMissedLessonIsMadeUpInAnotherLessonAfterTheClashIsConfirmed() throws Exception {
        // The makeup starts as waiting, is arranged into Rhythm after the clash is confirmed, and
        // then shows as arranged.
        TXEMakeupDetailActivity detail = zhaoMinsMakeup(tile("Makeups"));
        AppFlows.shows(detail, detail.getString(R.string.txe_makeup_status_waiting));
        AppFlows.clickText(detail, detail.getString(R.string.txe_makeup_operate_arrange));
        TXEMakeupPickLessonActivity pick = AppFlows.follow(detail, TXEMakeupPickLessonActivity.class);
        // the week's lessons come in one list: it ends in no "Loading more…" row
        AppFlows.shows(pick, "Course table lesson: 3 Rhythm");
        assertFalse(pick.listView.hasFooter());
        AppFlows.clickText(pick, "Course table lesson: 3 Rhythm");
        TXEMakeupConfirmActivity confirm = AppFlows.follow(pick, TXEMakeupConfirmActivity.class);

        // Zhao Min has Rhythm as a lesson already: the server asks, and the screen asks the user.
        confirm.findViewById(R.id.btn_confirm).performClick();
        // OK on the dialog accepts the clash the server reported, after which the confirm screen
        // finishes.
        confirm();
        AppFlows.waitFor(confirm::isFinishing);
        // The makeup for missed lesson 4001 now points to lesson 4003 through adjustLessonId.
        JsonObject makeup = Store.get().where("makeups", "lessonId", 4001L).get(0);
        assertEquals(4003L, makeup.get("adjustLessonId").getAsLong());
        // After going back through the pick screen, the detail must show the arranged status.
        AppFlows.back(confirm, pick);
        AppFlows.back(pick, detail);
        AppFlows.shows(detail, detail.getString(R.string.txe_makeup_status_arranged));
    }
}
