/*
 * Walks a class's schedule from the grid's Schedules tile to its student, teacher, tutor and
 * classroom lists and to the schedule-sending screens. Each test checks the toast the app shows
 * and the Store record the request changed, reading course fields as JSON text so arrays compare
 * as strings such as "[9001]". The schedule helper is package static so other tests can reach a
 * loaded schedule the same way. Some tests change Store data before navigating, which setUp's
 * fresh sign-in in the next test starts over from.
 */
package com.baijiahulian.tianxiao.erp;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.DeviceMedia;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseScheduleDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseScheduleMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXECourseRoomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXECourseStudentListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXECourseTeacherListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXETeacherListInClassActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXOrgRoomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXOrgStudentListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXOrgTeacherListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXSendScheduleBatchSelectPersonActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXSendScheduleDetailActivity;
import com.example.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;

/**
 * A class's schedule from the grid's Schedules tile: its students (campus students added, an
 * empty pick refused), its teachers (one added from the campus's staff and removed), its
 * classrooms (a room it has cannot be picked again; one added, one removed), and its schedule
 * sent to a student.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CourseScheduleListsTest {

    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppFlows.setUpSignedIn("Main Campus");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    /** Main -> 全部 -> the Schedules tile -> the class's schedule, loaded. */
    static TXCourseScheduleDetailActivity schedule(TXMainActivity main, String className) throws Exception {
        AppFlows.clickText(main, "全部");
        TXMainAllAppActivity all = AppFlows.follow(main, TXMainAllAppActivity.class);
        AppFlows.clickText(all, "Schedules");
        TXCourseScheduleMainActivity home = AppFlows.follow(all, TXCourseScheduleMainActivity.class);
        AppFlows.clickText(home, className);
        TXCourseScheduleDetailActivity detail = AppFlows.follow(home, TXCourseScheduleDetailActivity.class);
        AppFlows.shows(detail, className);
        AppFlows.waitFor(() -> detail.classDetail != null);
        return detail;
    }

    private static String courseField(long courseId, String key) {
        // Returns the field's JSON text, so an array comes back as "[8001]" and a number as its
        // digits.
        return Store.get().get("courses", courseId).get(key).toString();
    }

    @Test
    public void aCampusStudentIsAddedToAClassAndShowsInItsStudentList() throws Exception {
        TXCourseScheduleDetailActivity detail = schedule(main, "Art Term");
        detail.findViewById(R.id.tx_activity_schedule_detail_tab_student).performClick();
        TXECourseStudentListActivity students = AppFlows.follow(detail, TXECourseStudentListActivity.class);
        // The student list shows its empty text first; Art Term has no students yet.
        AppFlows.shows(students, students.getString(R.string.txe_cs_course_student_list_empty3));
        AppFlows.click(students, "tx_layout_title_icon");
        TXOrgStudentListActivity pick = AppFlows.follow(students, TXOrgStudentListActivity.class);
        // The picker shows the name cut short with an ellipsis, so "Chen Ji…" is the text to wait
        // for and click.
        AppFlows.shows(pick, "Chen Ji…");

        // Nothing picked: the picker says so and sends nothing.
        pick.findViewById(R.id.tx_layout_multi_select_container_tv).performClick();
        // Confirming with nothing picked only toasts; no dialog opens and no request is sent.
        assertEquals(pick.getString(R.string.tx_select_none), ShadowToast.getTextOfLatestToast());
        AppFlows.clickText(pick, "Chen Ji…");
        pick.findViewById(R.id.tx_layout_multi_select_container_tv).performClick();
        // With a student picked, a support AlertDialog asks first; its positive button sends the
        // request.
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlows.waitFor(pick::isFinishing);
        assertEquals(pick.getString(R.string.course_add_student_success_tips), ShadowToast.getTextOfLatestToast());
        // Course 3010, which backs Art Term here, now lists only student 8001.
        assertEquals("[8001]", courseField(3010, "studentIds"));

        // Back on the class's student list, which reloads as it resumes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(students);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(students);
        AppFlows.shows(students, "Chen Jie");
        // The newly added student is shown as not signed up.
        AppFlows.shows(students, students.getString(R.string.txe_course_student_not_signed_up));
    }

    @Test
    public void aTeacherIsAddedToAClassAndRemovedAgain() throws Exception {
        TXCourseScheduleDetailActivity detail = schedule(main, "Piano Class A");
        detail.findViewById(R.id.tx_activity_schedule_detail_tab_teacher).performClick();
        TXETeacherListInClassActivity teachers = AppFlows.follow(detail, TXETeacherListInClassActivity.class);
        AppFlows.shows(teachers, "Teacher Wang");
        ViewGroup grid = teachers.findViewById(R.id.gv_teacher);
        grid.getChildAt(1).performClick(); // the add tile after the teachers
        TXOrgTeacherListActivity pick = AppFlows.follow(teachers, TXOrgTeacherListActivity.class);
        AppFlows.clickText(pick, "Teacher Zhou");
        pick.findViewById(R.id.tx_layout_multi_select_container_tv).performClick();
        AppFlows.waitFor(pick::isFinishing);
        // The added teacher is appended after the existing one, so the order in the stored array
        // is 9001 then 9002.
        assertEquals("[9001,9002]", courseField(3001, "teacherIds"));
        AppFlows.shows(teachers, "Teacher Zhou");

        grid.getChildAt(grid.getChildCount() - 1).performClick(); // the delete toggle
        // With the delete toggle on, tapping a teacher removes it rather than opening it.
        AppFlows.clickText(teachers, "Teacher Zhou");
        AppFlows.waitFor(() -> AppFlows.find(teachers.getWindow().getDecorView(), "Teacher Zhou") == null);
        assertEquals(teachers.getString(R.string.teacher_course_del_teacher_success), ShadowToast.getTextOfLatestToast());
        // Only teacher 9001 remains in the course's teacherIds after the removal.
        assertEquals("[9001]", courseField(3001, "teacherIds"));

        // The tutors' add tile adds Teacher Zhou as a tutor.
        ((ViewGroup) teachers.findViewById(R.id.gv_tutor)).getChildAt(0).performClick();
        TXOrgTeacherListActivity tutor = AppFlows.follow(teachers, TXOrgTeacherListActivity.class);
        AppFlows.clickText(tutor, "Teacher Zhou");
        tutor.findViewById(R.id.tx_layout_multi_select_container_tv).performClick();
        AppFlows.waitFor(tutor::isFinishing);
        assertEquals("[9002]", courseField(3001, "tutorIds"));
        // The tutor section shows its count string formatted with 1 once Teacher Zhou is added.
        AppFlows.shows(teachers, teachers.getString(R.string.txe_add_course_tutor_count, 1));
    }

    @Test
    public void theCourseTeacherListAddsOneTeacherAndRemovesAnother() throws Exception {
        // Nothing in the app opens this list; it is started as the schedule screens start theirs.
        TXECourseTeacherListActivity.start(main, 3001, "Piano Class A");
        TXECourseTeacherListActivity teachers = AppFlows.follow(main, TXECourseTeacherListActivity.class);
        AppFlows.shows(teachers, "Teacher Wang");
        // The title icon opens the campus's teacher picker from this list too.
        AppFlows.click(teachers, "tx_layout_title_icon");
        TXOrgTeacherListActivity pick = AppFlows.follow(teachers, TXOrgTeacherListActivity.class);
        AppFlows.clickText(pick, "Teacher Zhou");
        pick.findViewById(R.id.tx_layout_multi_select_container_tv).performClick();
        AppFlows.waitFor(pick::isFinishing);
        AppFlows.shows(teachers, "Teacher Zhou");

        AppFlows.clickText(teachers, teachers.getString(R.string.txe_course_teacher_delete)); // Teacher Wang's row
        AppFlows.waitFor(() -> AppFlows.find(teachers.getWindow().getDecorView(), "Teacher Wang") == null);
        // Teacher 9002 was added and 9001 removed, so course 3001 keeps only 9002.
        assertEquals("[9002]", courseField(3001, "teacherIds"));
    }

    @Test
    public void aRoomIsAddedToAClassAndAnotherRemoved() throws Exception {
        TXCourseScheduleDetailActivity detail = schedule(main, "Piano Class A");
        detail.findViewById(R.id.tx_activity_schedule_detail_tab_classroom).performClick();
        TXECourseRoomListActivity rooms = AppFlows.follow(detail, TXECourseRoomListActivity.class);
        AppFlows.shows(rooms, "Room 101");
        AppFlows.click(rooms, "tx_layout_title_icon");
        TXOrgRoomListActivity pick = AppFlows.follow(rooms, TXOrgRoomListActivity.class);

        // The class has Room 101 already: tapping it picks nothing.
        AppFlows.clickText(pick, "Room 101");
        pick.findViewById(R.id.tx_layout_multi_select_container_tv).performClick();
        // Room 101 is already the class's room, so tapping it leaves nothing picked and confirming
        // only toasts.
        assertEquals(pick.getString(R.string.tx_select_none), ShadowToast.getTextOfLatestToast());
        AppFlows.clickText(pick, "Room 102");
        pick.findViewById(R.id.tx_layout_multi_select_container_tv).performClick();
        AppFlows.waitFor(pick::isFinishing);
        // Room 9502 is appended after the existing 9501 in course 3001's roomIds.
        assertEquals("[9501,9502]", courseField(3001, "roomIds"));
        AppFlows.shows(rooms, "Room 102");

        AppFlows.clickText(rooms, rooms.getString(R.string.tx_delete)); // Room 101's row
        AppFlows.waitFor(() -> AppFlows.find(rooms.getWindow().getDecorView(), "Room 101") == null);
        assertEquals(rooms.getString(R.string.txe_cs_course_delete_room_success), ShadowToast.getTextOfLatestToast());
        // Room 101's removal leaves only 9502 and shows the room-deleted toast.
        assertEquals("[9502]", courseField(3001, "roomIds"));
    }

    @Test
    public void theScheduleIsSentToAStudent() throws Exception {
        TXCourseScheduleDetailActivity detail = schedule(main, "Piano Class A");
        // The bottom send button opens the sending screen for this schedule.
        detail.findViewById(R.id.tx_activity_schedule_detail_bottom_send_course_tv).performClick();
        TXSendScheduleDetailActivity send = AppFlows.follow(detail, TXSendScheduleDetailActivity.class);
        // The student tab must be chosen before student rows and their send buttons are shown.
        AppFlows.clickText(send, send.getString(R.string.send_schedule_detail_tab_student));
        AppFlows.shows(send, "Zhao Min");
        // Teacher Wang has seen the schedule sent before, so Chen Jie's is the first send button.
        AppFlows.clickText(send, send.getString(R.string.tx_course_send_schedule_single_btn_send_lable));
        // The wait ends only when the success toast text matches, so the Store check below runs
        // after the send has been handled.
        AppFlows.waitFor(() -> send.getString(R.string.cs_send_schedule_success_tips).equals(ShadowToast.getTextOfLatestToast()));
        // The stored send record for user 8001 counts one send.
        assertEquals(1, Store.get().where("scheduleSends", "userId", 8001).get(0).get("send").getAsInt());
    }

    @Test
    public void aStudentWithoutAMobileShowsNoPhone() throws Exception {
        // Blanks student 8002's mobile in the Store before the screens load, so the row is built
        // from a student without a phone number.
        Store.get().get("students", 8002).addProperty("mobile", "");
        TXCourseScheduleDetailActivity detail = schedule(main, "Piano Class A");
        detail.findViewById(R.id.tx_activity_schedule_detail_bottom_send_course_tv).performClick();
        TXSendScheduleDetailActivity send = AppFlows.follow(detail, TXSendScheduleDetailActivity.class);
        AppFlows.clickText(send, send.getString(R.string.send_schedule_detail_tab_student));
        AppFlows.shows(send, send.getString(R.string.tx_course_send_schedule_single_state_no_phone));
    }

    @Test
    public void aBatchSendGoesToThePickedPeopleAndNeedsSomeone() throws Exception {
        TXCourseScheduleDetailActivity detail = schedule(main, "Piano Class A");
        detail.findViewById(R.id.tx_activity_schedule_detail_bottom_send_course_tv).performClick();
        TXSendScheduleDetailActivity send = AppFlows.follow(detail, TXSendScheduleDetailActivity.class);
        AppFlows.clickText(send, send.getString(R.string.send_schedule_detail_tab_student));
        AppFlows.shows(send, "Zhao Min");
        AppFlows.clickText(send, send.getString(R.string.send_schedule_detail_send_batch));
        TXSendScheduleBatchSelectPersonActivity batch = AppFlows.follow(send, TXSendScheduleBatchSelectPersonActivity.class);
        // The batch picker lists the class's students once loaded.
        AppFlows.shows(batch, "Zhao Min");
        // Both students are picked at first (Teacher Wang has seen it): unpick all, and none is refused.
        AppFlows.clickText(batch, batch.getString(R.string.tx_unselect_all));
        batch.findViewById(R.id.send_schedule_batch_select_person_confirm).performClick();
        assertEquals(batch.getString(R.string.send_schedule_batch_no_select_person_tip), ShadowToast.getTextOfLatestToast());
        AppFlows.clickText(batch, "Zhao Min");
        batch.findViewById(R.id.send_schedule_batch_select_person_confirm).performClick();
        // A confirm dialog asks before the batch is sent; the picker closes only after that.
        ScheduleAndMakeupTest.confirm();
        AppFlows.waitFor(batch::isFinishing);
        assertEquals(batch.getString(R.string.send_schedule_batch_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Store.get().where("scheduleSends", "userId", 8002).get(0).get("send").getAsInt());
        // Student 8001 was not picked and gets no send record at all, so only the picked person is
        // sent the schedule.
        assertEquals(0, Store.get().where("scheduleSends", "userId", 8001).size());
        // back on the send list, its student tab shows Zhao Min sent once
        DeviceMedia.returnResult(batch, send);
        // The row's label is the sent label, the count 1 and the times label joined with no
        // spaces.
        AppFlows.shows(send, send.getString(R.string.tx_course_send_schedule_single_send_lable) + 1
                + send.getString(R.string.tx_course_send_schedule_single_time_lable));
    }
}
