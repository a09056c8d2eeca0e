/*
 * Exercises lesson-time management, avoid-date management and the audition-lesson scheme route
 * from a signed-in main screen, checking both what the screens show and what records the store
 * holds afterwards. stored reads a campus's records back as plain strings, so the tests can wait
 * until a change has reached the store. tapInRow, pick and confirm are the gestures the flows
 * repeat: tapping an icon in the row that shows some text, setting and confirming the time picker
 * fragment, and accepting the confirm dialog. Each helper settles or waits after acting, so the
 * next step sees the result.
 */
package com.baijiahulian.tianxiao.erp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXMainListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXStudentInfoActivity;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.avoiddate.edit.TXEAvoidDateEditActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.avoiddate.manager.TXEAvoidDateManagerActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.lessontime.TXELessonTimeSelectActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.lessontime.manager.TXELessonTimeManagerActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.TXCourseTableActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.TXELessonDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.addedit.TXELessonAddEditActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.audition.TXEAuditionLessonDetailActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRouter;
import unnamed.ConfirmDialog;
import unnamed.TimePickerDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The campus's lesson times from a lesson's edit form (the picker refuses an end before the start,
 * the server an overlap), its avoid-dates from the add-lesson form (a name is needed), and a
 * student's audition lesson from its scheme URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LessonTimeTest {

    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppFlows.setUpSignedIn("Main Campus");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    /**
     * For each record of campus 2001, yields its name if it has one; otherwise it joins the from
     * and to fields with a dash, e.g. 10:30:00-11:30:00. Avoid dates are read with null field
     * names, which relies on every such record having a name.
     */
    private static List<String> stored(String collection, String from, String to) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : Store.get().where(collection, "campusId", 2001)) {
            out.add(o.has("name") ? o.get("name").getAsString() : o.get(from).getAsString() + "-" + o.get(to).getAsString());
        }
        return out;
    }

    /** The row showing text: its view with the given id is tapped. */
    private static void tapInRow(Activity screen, String text, int id) throws Exception {
        // Waits for the text, then clicks the view with the id inside the text view's parent, so
        // the icon must sit in the same row container as the text.
        AppFlows.shows(screen, text);
        ((View) AppFlows.find(screen.getWindow().getDecorView(), text).getParent()).findViewById(id).performClick();
    }

    /** The open time picker, set to start and end (minutes of the day), then confirmed. */
    private static void pick(Activity screen, int from, int to) throws Exception {
        // Settling first lets the dialog fragment attach so the tag lookup finds it. Settling
        // afterwards lets the save request and its toast arrive.
        AppFlows.settle();
        TimePickerDialog picker = (TimePickerDialog) screen.getFragmentManager().findFragmentByTag(TXELessonTimeManagerActivity.TAG);
        // The values are minutes of the day; for example, 600 to 660 is 10:00 to 11:00.
        picker.setRange(from, to);
        picker.rightButton.performClick();
        AppFlows.settle();
    }

    private static void confirm() throws Exception {
        // Waits until the latest dialog is a confirm dialog and is showing, then presses its
        // positive button.
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlows.settle();
    }

    @Test
    public void lessonTimesAddedEditedAndDeletedFromALessonsTimeRow() throws Exception {
        // Steps from the main screen to the timetable's lesson, its edit form, the time selector
        // and then the manager.
        AppFlows.clickText(main, "全部");
        TXMainAllAppActivity all = AppFlows.follow(main, TXMainAllAppActivity.class);
        AppFlows.clickText(all, "Timetable");
        TXELessonDetailActivity lesson = AppFlows.follow(all, TXELessonDetailActivity.class);
        AppFlows.clickText(lesson, lesson.getString(R.string.erp_edit));
        TXELessonAddEditActivity edit = AppFlows.follow(lesson, TXELessonAddEditActivity.class);
        edit.findViewById(R.id.ll_time).performClick();
        TXELessonTimeSelectActivity select = AppFlows.follow(edit, TXELessonTimeSelectActivity.class);
        AppFlows.clickText(select, select.getString(R.string.tx_manager));
        TXELessonTimeManagerActivity manager = AppFlows.follow(select, TXELessonTimeManagerActivity.class);
        AppFlows.shows(manager, "Lesson time: 15:00 16:00");

        // The picker keeps an end before the start; the server refuses 10:00-11:00 over 09:00-10:30.
        manager.findViewById(R.id.tv_add).performClick();
        // 10:00-11:00 passes the picker, but the store already holds 09:00-10:30, so only the
        // overlap toast comes back.
        pick(manager, 600, 660);
        assertEquals("The time overlaps 09:00-10:30", ShadowToast.getTextOfLatestToast());
        manager.findViewById(R.id.tv_add).performClick();
        AppFlows.settle();
        TimePickerDialog picker = (TimePickerDialog) manager.getFragmentManager().findFragmentByTag(TXELessonTimeManagerActivity.TAG);
        // Only the start hour wheel is moved, to item 12. The expected toast is the picker's own
        // end-before-start message, not a server reply.
        picker.startHourWheel.setCurrentItem(12);
        picker.rightButton.performClick();
        assertEquals(manager.getString(R.string.tx_end_time_need_greater_than_start_time), ShadowToast.getTextOfLatestToast());
        // 630 to 690 is 10:30-11:30, clear of 09:00-10:30. It is stored with seconds, and the
        // selector screen behind also lists it.
        pick(manager, 630, 690);
        AppFlows.waitFor(() -> stored("lessonTimes", "startTime", "endTime").contains("10:30:00-11:30:00"));
        AppFlows.shows(select, "Lesson time: 10:30 11:30");

        tapInRow(manager, "Lesson time: 10:30 11:30", R.id.iv_edit);
        // 660 to 720 moves that same row to 11:00-12:00.
        pick(manager, 660, 720);
        AppFlows.waitFor(() -> stored("lessonTimes", "startTime", "endTime").contains("11:00:00-12:00:00"));
        tapInRow(manager, "Lesson time: 09:00 10:30", R.id.iv_delete);
        confirm();
        // The count of two rests on the campus's seeded times plus the one added, less the one
        // deleted here.
        AppFlows.waitFor(() -> stored("lessonTimes", "startTime", "endTime").size() == 2);
    }

    @Test
    public void avoidDatesFromTheAddLessonForm() throws Exception {
        // Reaches the add-lesson form through the student list, a student's profile, the profile
        // menu and the course table.
        main.findViewById(R.id.ll_students).performClick();
        TXMainListActivity students = AppFlows.go(main, TXMainListActivity.class);
        AppFlows.clickText(students, "Zhao Min");
        TXStudentInfoActivity info = AppFlows.go(students, TXStudentInfoActivity.class);
        info.findViewById(R.id.tx_layout_title_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the menu item whose id is 2.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        TXCourseTableActivity table = AppFlows.follow(info, TXCourseTableActivity.class);
        table.findViewById(R.id.txe_course_table_menu_iv).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View add = AppFlows.find(popup, table.getString(R.string.txe_add_lesson));
        // The label found is text inside a popup row. The loop climbs to the nearest ancestor that
        // has a click listener, which is the view that handles the tap.
        while (!add.hasOnClickListeners()) {
            add = (View) add.getParent();
        }
        add.performClick();
        TXELessonAddEditActivity form = AppFlows.follow(table, TXELessonAddEditActivity.class);
        form.findViewById(R.id.ll_avoid_date).performClick();
        TXEAvoidDateManagerActivity dates = AppFlows.follow(form, TXEAvoidDateManagerActivity.class);
        AppFlows.shows(dates, "New Year");

        // No name: the form's own check refuses it.
        dates.findViewById(R.id.tv_add).performClick();
        TXEAvoidDateEditActivity edit = AppFlows.follow(dates, TXEAvoidDateEditActivity.class);
        // With no name entered, the form refuses to save before any request is made.
        AppFlows.clickText(edit, edit.getString(R.string.tx_save));
        assertEquals(edit.getString(R.string.txe_avoid_date_invalid), ShadowToast.getTextOfLatestToast());
        AppFlows.type(edit, R.id.et_name, "Spring Festival");
        // today picked as the last day, the first left at today: a one-day range
        edit.findViewById(R.id.tv_end_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlows.settle();
        AppFlows.clickText(edit, edit.getString(R.string.tx_save));
        // Saving closes the edit screen once the save is accepted. Waiting on isFinishing keeps
        // the list check from running too early.
        AppFlows.waitFor(edit::isFinishing);
        AppFlows.shows(dates, "Spring Festival");

        // In these rows, icon_second opens the edit screen and icon_first deletes the row after
        // confirmation.
        tapInRow(dates, "Spring Festival", R.id.icon_second);
        TXEAvoidDateEditActivity change = AppFlows.follow(dates, TXEAvoidDateEditActivity.class);
        AppFlows.type(change, R.id.et_name, "Spring Break");
        AppFlows.clickText(change, change.getString(R.string.tx_save));
        AppFlows.waitFor(change::isFinishing);
        AppFlows.shows(dates, "Spring Break");
        tapInRow(dates, "New Year", R.id.icon_first);
        confirm();
        // Only the renamed date remains, so the seeded one is gone and the rename did not add a
        // second record.
        AppFlows.waitFor(() -> stored("avoidDates", null, null).equals(List.of("Spring Break")));
    }

    @Test
    public void anAuditionLessonFromItsSchemeUrl() throws Exception {
        // The route is sent directly with lessonId 4006 and userId 8002. These ids must match
        // seeded records for the detail screen to show the student, lesson and teacher checked
        // below.
        assertTrue(ActionRouter.getInstance().handleUrl(main, "tianxiao://action_to_audition_lesson?lessonId=4006&userId=8002", true));
        TXEAuditionLessonDetailActivity audition = AppFlows.follow(main, TXEAuditionLessonDetailActivity.class);
        AppFlows.shows(audition, "Zhao Min");
        assertEquals("Decimals", ((TextView) audition.findViewById(R.id.tv_lesson_name)).getText().toString());
        assertEquals("Teacher Zhou", ((TextView) audition.findViewById(R.id.tv_teacher)).getText().toString());
    }
}
