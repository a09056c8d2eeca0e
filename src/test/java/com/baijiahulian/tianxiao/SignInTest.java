package com.baijiahulian.tianxiao;

import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXEMultiSelectAllTeacherActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseAllTeacherListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignBatchActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignBatchSelectLessonActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignClassInfoActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignFastActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignLessonActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignStudentListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignSuccessActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.BaseListActivity;
import unnamed.CommentRequestHelper;
import unnamed.ConfirmDialog;
import unnamed.MainWorkFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Attendance: a lesson's sign-in from the Sign-in tile and from the sign-in home, batch sign-in of
 * several lessons of a class, the confirmation the server asks for when a student has used all
 * the course's lessons, and a class's quick sign-in with its success screen (date and count, the
 * new lessons named).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SignInTest {

    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppFlows.setUpSignedIn("Main Campus");
        mark = ShadowDialog.getShownDialogs().size();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    static int signed(long lessonId, int status) {
        int n = 0;
        for (JsonObject s : Store.get().where("signIns", "lessonId", lessonId)) {
            n += s.get("status").getAsInt() == status ? 1 : 0;
        }
        return n;
    }

    /** Dialogs shown before the test (by other tests) are not its own. */
    static int mark;

    /** The confirmation dialog showing on top, or null. */
    static ConfirmDialog shownAlert() {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= mark; i--) {
            if (shown.get(i) instanceof ConfirmDialog && shown.get(i).isShowing()) {
                return (ConfirmDialog) shown.get(i);
            }
        }
        return null;
    }

    /** Waits for a confirmation dialog and presses its OK button. */
    static void confirm() throws Exception {
        AppFlows.waitFor(() -> shownAlert() != null);
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the list shows the row with text, scrolling down a page at a time as a user does:
     * the list lays out only the rows on screen, so a row below them is not there to find.
     */
    static void scrollTo(BaseListActivity<?> screen, String text) throws Exception {
        AppFlows.waitFor(() -> {
            if (AppFlows.find(screen.getWindow().getDecorView(), text) != null) return true;
            RecyclerView rows = screen.listView.recyclerView;
            if (rows.canScrollVertically(1)) rows.scrollBy(0, rows.getHeight() / 2);
            else rows.scrollToPosition(0);
            return false;
        });
    }

    /** Piano Class A's lesson sign-in, opened from the sign-in home once its sign list has loaded. */
    public static TXESignLessonActivity pianoLesson(TXESignMainActivity home) throws Exception {
        AppFlows.clickText(home, "Piano Class A");
        TXESignLessonActivity lesson = AppFlows.follow(home, TXESignLessonActivity.class);
        // "Go to class" takes the course from the lesson's loaded sign list (course 0 before it).
        AppFlows.shows(lesson, "Zhao Min");
        return lesson;
    }

    /** The class's info screen, from a lesson's "Go to class". */
    public static TXESignClassInfoActivity classInfo(TXESignLessonActivity lesson) throws Exception {
        AppFlows.clickText(lesson, lesson.getString(R.string.txe_sign_goto_class));
        return AppFlows.follow(lesson, TXESignClassInfoActivity.class);
    }

    /**
     * The class's quick sign-in of count new lessons: Zhao Min present, Chen Jie left unsigned
     * (the count typed once the class has loaded: before that its maximum is 0 and the count is
     * clamped to 0), until the new lessons' remark list opens.
     */
    static TXESignFastActivity quickSign(TXESignClassInfoActivity info, String count) throws Exception {
        info.findViewById(R.id.txe_activity_sign_class_tv_quick_sign).performClick();
        TXESignFastActivity fast = AppFlows.follow(info, TXESignFastActivity.class);
        AppFlows.shows(fast, "Zhao Min");
        AppFlows.type(fast, R.id.txe_activity_sign_quick_et_lesson_count, count);
        AppFlows.clickText(fast, "Zhao Min");
        fast.findViewById(R.id.txe_activity_sign_quick_tv_attendance).performClick();
        AppFlows.clickText(fast, fast.getString(R.string.txe_sign_next_step));
        confirm();
        // signed, it opens the new lessons' remark list
        AppFlows.waitFor(() -> org.robolectric.Shadows.shadowOf(fast).peekNextStartedActivity() != null);
        return fast;
    }

    static MainWorkFragment work(TXMainActivity main) {
        return (MainWorkFragment) main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_WORK);
    }

    @Test
    public void signTodaysLessonFromTheTileAndTheSignInHome() throws Exception {
        AppFlows.clickText(main, "Sign-in");
        TXESignLessonActivity lesson = AppFlows.follow(main, TXESignLessonActivity.class);
        AppFlows.shows(lesson, "Zhao Min");
        lesson.findViewById(R.id.txe_activity_sign_lesson_tv_select_all).performClick();
        lesson.findViewById(R.id.txe_activity_sign_lesson_tv_attendance).performClick();
        AppFlows.waitFor(() -> signed(4002, 1) == 2);

        // The sign-in home lists the day's lessons with their counts; a lesson opens its sign-in.
        CommentRequestHelper.loadStudentList(work(main));
        TXESignMainActivity home = AppFlows.follow(main, TXESignMainActivity.class);
        AppFlows.shows(home, "Math 1v1");
        AppFlows.clickText(home, "Math 1v1");
        TXESignLessonActivity math = AppFlows.follow(home, TXESignLessonActivity.class);
        AppFlows.shows(math, "Chen Jie");
        math.findViewById(R.id.txe_activity_sign_lesson_tv_select_all).performClick();
        math.findViewById(R.id.txe_activity_sign_lesson_tv_leave).performClick();
        AppFlows.waitFor(() -> signed(4005, 2) == 1);
    }

    @Test
    public void batchSignSeveralLessonsOfAClass() throws Exception {
        CommentRequestHelper.loadStudentList(work(main));
        TXESignMainActivity home = AppFlows.follow(main, TXESignMainActivity.class);
        TXESignLessonActivity lesson = pianoLesson(home);
        TXESignClassInfoActivity info = classInfo(lesson);
        scrollTo(info, "Sign lesson name: 4 Duets");
        AppFlows.clickText(info, info.getString(R.string.txe_sign_batch_sign_button));
        confirm();
        TXESignBatchSelectLessonActivity pick = AppFlows.follow(info, TXESignBatchSelectLessonActivity.class);
        scrollTo(pick, "Sign lesson name: 3 Rhythm");
        AppFlows.clickText(pick, "Sign lesson name: 3 Rhythm");
        scrollTo(pick, "Sign lesson name: 4 Duets");
        AppFlows.clickText(pick, "Sign lesson name: 4 Duets");
        pick.findViewById(R.id.txe_activity_sign_batch_select_lesson_tv_confirm).performClick();
        TXESignBatchActivity batch = AppFlows.follow(pick, TXESignBatchActivity.class);
        AppFlows.shows(batch, "Zhao Min");
        batch.findViewById(R.id.txe_activity_sign_batch_tv_select_all).performClick();
        batch.findViewById(R.id.txe_activity_sign_batch_tv_leave).performClick();
        AppFlows.clickText(batch, batch.getString(R.string.txe_sign_next_step));
        confirm();
        AppFlows.waitFor(() -> signed(4003, 2) == 2 && signed(4004, 2) == 2);
    }

    @Test
    public void signingAStudentWithNoLessonsLeftAsksFirst() throws Exception {
        // A course of no lessons: Chen Jie, not yet signed in, has none left.
        for (JsonObject s : Store.get().where("signIns", "lessonId", 4005)) {
            Store.get().delete("signIns", s.get("id").getAsLong());
        }
        Store.get().get("courses", 3002).addProperty("lessonCount", 0);
        try {
            signPresentAfterConfirming();
        } finally {
            Store.get().get("courses", 3002).addProperty("lessonCount", 8);
        }
    }

    private void signPresentAfterConfirming() throws Exception {
        CommentRequestHelper.loadStudentList(work(main));
        TXESignMainActivity home = AppFlows.follow(main, TXESignMainActivity.class);
        AppFlows.clickText(home, "Math 1v1");
        TXESignLessonActivity math = AppFlows.follow(home, TXESignLessonActivity.class);
        AppFlows.shows(math, "Chen Jie");
        math.findViewById(R.id.txe_activity_sign_lesson_tv_select_all).performClick();
        math.findViewById(R.id.txe_activity_sign_lesson_tv_attendance).performClick();
        AppFlows.waitFor(() -> shownAlert() != null);
        assertEquals(0, signed(4005, 1));
        confirm();
        AppFlows.waitFor(() -> signed(4005, 1) == 1);
    }

    @Test
    @Config(qualifiers = "h480dp")
    public void fastSignInStoresEachStatusAndTheClassScrollsToTheNewLesson() throws Exception {
        CommentRequestHelper.loadStudentList(work(main));
        TXESignMainActivity home = AppFlows.follow(main, TXESignMainActivity.class);
        TXESignLessonActivity lesson = pianoLesson(home);
        TXESignClassInfoActivity info = classInfo(lesson);
        AppFlows.shows(info, "Sign lesson name: 1 Scales");
        quickSign(info, "3");
        AppFlows.waitFor(() -> Store.get().where("lessons", "courseId", 3001).size() == 7);
        for (JsonObject made : Store.get().where("lessons", "courseId", 3001)) {
            if (made.get("index").getAsInt() > 4) {
                assertEquals(1, signed(made.get("id").getAsLong(), 1));
                assertEquals(1, Store.get().where("signIns", "lessonId", made.get("id").getAsLong()).size());
            }
        }

        // The class, opened again, scrolls down to the last lesson made.
        TXESignClassInfoActivity again = classInfo(lesson);
        AppFlows.shows(again, "Sign lesson name: 7");
    }

    @Test
    public void quickSignInSuccessShowsItsDateAndCountAndKeepsTheEditedLesson() throws Exception {
        CommentRequestHelper.loadStudentList(work(main));
        TXESignMainActivity home = AppFlows.follow(main, TXESignMainActivity.class);
        TXESignLessonActivity lesson = pianoLesson(home);
        TXESignFastActivity fast = quickSign(classInfo(lesson), "2");
        TXESignStudentListActivity remarks = AppFlows.follow(fast, TXESignStudentListActivity.class);
        AppFlows.clickText(remarks, remarks.getString(R.string.txe_sign_next_step));
        confirm();
        TXESignSuccessActivity success = AppFlows.follow(remarks, TXESignSuccessActivity.class);
        // the header: the lessons' date (as their cells show it) and how many were signed
        AppFlows.shows(success, success.getString(R.string.txe_sign_success_lesson_count, 2));
        TextView date = (TextView) success.findViewById(R.id.txe_activity_sign_success_tv_date);
        TextView lessonDate = (TextView) success.findViewById(R.id.txe_cell_sign_success_date);
        assertTrue(date.getText().length() > 0);
        assertEquals(lessonDate.getText().toString(), date.getText().toString());

        // the first new lesson (5) named and given another teacher: both kept, the name shown in
        // the class
        AppFlows.type(success, R.id.txe_cell_sign_success_et_lesson_name, "Arpeggios");
        success.findViewById(R.id.ll_teacher).performClick();
        TXCourseAllTeacherListActivity teachers = AppFlows.follow(success, TXCourseAllTeacherListActivity.class);
        AppFlows.clickText(teachers, "Teacher Zhou");
        AppFlows.back(teachers, success);
        AppFlows.clickText(success, success.getString(R.string.tx_complete));
        AppFlows.waitFor(success::isFinishing);
        scrollTo(classInfo(lesson), "Sign lesson name: 5 Arpeggios");
        assertEquals(9002, Store.get().where("lessons", "name", "Arpeggios").get(0).get("teacherId").getAsLong());
    }

    @Test
    public void aLessonCopiedFromTheOneAboveKeepsItsOwnTutors() throws Exception {
        CommentRequestHelper.loadStudentList(work(main));
        TXESignMainActivity home = AppFlows.follow(main, TXESignMainActivity.class);
        TXESignFastActivity fast = quickSign(classInfo(pianoLesson(home)), "2");
        TXESignStudentListActivity remarks = AppFlows.follow(fast, TXESignStudentListActivity.class);
        AppFlows.clickText(remarks, remarks.getString(R.string.txe_sign_next_step));
        confirm();
        TXESignSuccessActivity success = AppFlows.follow(remarks, TXESignSuccessActivity.class);
        AppFlows.shows(success, success.getString(R.string.txe_sign_success_lesson_count, 2));

        // the second lesson copies the one above, then gets a tutor of its own
        java.util.List<View> rows = new java.util.ArrayList<>();
        RecyclerView list = success.listView.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.gv_tutors) != null) rows.add(list.getChildAt(i));
        }
        rows.get(1).findViewById(R.id.txe_cell_sign_success_tv_copy).performClick();
        ((ViewGroup) rows.get(1).findViewById(R.id.gv_tutors)).getChildAt(0).performClick();
        TXEMultiSelectAllTeacherActivity tutors = AppFlows.follow(success, TXEMultiSelectAllTeacherActivity.class);
        AppFlows.clickText(tutors, "Teacher Zhou");
        tutors.findViewById(R.id.tx_layout_multi_select_container_tv).performClick();
        AppFlows.back(tutors, success);
        assertEquals(1, success.listView.getAllData().get(1).tutors.size());
        assertEquals(0, success.listView.getAllData().get(0).tutors.size());
    }
}
