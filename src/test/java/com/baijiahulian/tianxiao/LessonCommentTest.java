package com.baijiahulian.tianxiao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.detail.TXECommentDetailActivityV2;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.lesson.TXELessonCommentActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.main.TXECommentHomeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.record.TXECommentRecordActivity;
import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.example.standin.Store;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lesson ratings: the Comments tile opens a lesson's students with their comments, a student's
 * comments take a reply; the comment home (its grid tile) shows the figures, the tendency chart and the classes,
 * and the comment records list every comment with their statistics, narrowed by teacher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LessonCommentTest {

    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppFlows.setUpSignedIn("Main Campus");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void rateALessonsStudentsFromTheCommentsTile() throws Exception {
        AppFlows.clickText(main, "全部");
        TXMainAllAppActivity all = AppFlows.follow(main, TXMainAllAppActivity.class);
        AppFlows.clickText(all, "Comments");
        TXELessonCommentActivity lesson = AppFlows.follow(all, TXELessonCommentActivity.class);
        AppFlows.shows(lesson, lesson.getString(R.string.txe_comment_student_total_count, 2));
        // Chen Jie attended and was rated by the teacher: the row opens the comments.
        AppFlows.clickText(lesson, lesson.getString(R.string.txe_sign_attendance));
        TXECommentDetailActivityV2 detail = AppFlows.follow(lesson, TXECommentDetailActivityV2.class);
        AppFlows.shows(detail, "Steady scales, good posture");
        AppFlows.type(detail, R.id.et_reply, "Practise the left hand daily");
        detail.findViewById(R.id.tv_reply_send).performClick();
        AppFlows.shows(detail, "Teacher Wang: Practise the left hand daily");
        assertEquals(1, Store.get().get("comments", 2).getAsJsonArray("replies").size());
        // The reply tells a caller that opened the comments for a result to refresh its own.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void commentHomeFiguresTendencyAndRecords() throws Exception {
        TXMainAllAppActivity all = AppFlows.clickLastTile(main, "Comment home");
        TXECommentHomeActivity home = AppFlows.follow(all, TXECommentHomeActivity.class);
        AppFlows.shows(home, home.getString(R.string.txe_comment_ratio, 4.0f));
        AppFlows.shows(home, "Piano Class A");
        // The classes waiting for the teacher's comments: Piano Class A, its first lesson unrated for Zhao Min.
        AppFlows.waitFor(() -> AppFlows.find(home.findViewById(R.id.lv_list), "Piano Class A") != null);
        // They load at once: no "Loading more…" row under the last.
        assertNull(AppFlows.find(home.findViewById(R.id.lv_list), home.getString(R.string.tx_list_load_more)));
        // The tendency chart keeps the server's five weeks: one student comment, last week.
        AppFlows.waitFor(() -> studentComments(chart(home.getWindow().getDecorView())) == 1);
        assertEquals(5, chart(home.getWindow().getDecorView()).getData().getDataSets().get(0).getValues().size());

        // The records start unfiltered (the menus on "no limit") and count both comments.
        AppFlows.clickText(home, home.getString(R.string.txe_comment_record));
        TXECommentRecordActivity records = AppFlows.follow(home, TXECommentRecordActivity.class);
        AppFlows.shows(records, "The left hand is hard");
        AppFlows.shows(records, "Score: 4.5");
        // The tabs read what they hold; narrowed to Teacher Zhou, who has neither comment.
        AppFlows.shows(records, "Student");
        AppFlows.shows(records, "Filter");
        AppFlows.clickText(records, "Teacher");
        AppFlows.waitFor(() -> AppFlows.find(popup(), "Teacher Zhou") != null);
        View zhou = AppFlows.find(popup(), "Teacher Zhou");
        while (!zhou.hasOnClickListeners()) {
            zhou = (View) zhou.getParent();
        }
        zhou.performClick();
        // the count and the list come in two replies
        AppFlows.waitFor(() -> "0".equals(((TextView) records.findViewById(R.id.tv_count)).getText().toString())
                && AppFlows.find(records.getWindow().getDecorView(), "The left hand is hard") == null);
        // Teacher Zhou's tag tapped away: the records are unfiltered again.
        AppFlows.clickText(records, "Teacher Zhou");
        AppFlows.waitFor(() -> "2".equals(((TextView) records.findViewById(R.id.tv_count)).getText().toString()));
        AppFlows.shows(records, "The left hand is hard");
    }

    @Test
    public void waitingClassesRefreshedShowTheFirstClassLessonsAgain() throws Exception {
        TXMainAllAppActivity all = AppFlows.clickLastTile(main, "Comment home");
        TXECommentHomeActivity home = AppFlows.follow(all, TXECommentHomeActivity.class);
        TXListView<?> list = (TXListView<?>) home.findViewById(R.id.lv_list);
        String lesson = home.getString(R.string.txe_comment_lesson_index, 1);
        AppFlows.waitFor(() -> AppFlows.find(list, lesson) != null);
        Object first = list.getAllData().get(0);
        list.reload();
        // the classes come again, then the first one's lessons under it
        AppFlows.waitFor(() -> list.getAllData().get(0) != first);
        AppFlows.waitFor(() -> AppFlows.find(list, lesson) != null);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static float studentComments(LineChart chart) {
        float sum = 0;
        if (chart != null && chart.getData() != null) {
            for (Entry e : chart.getData().getDataSets().get(0).getValues()) {
                sum += e.getY();
            }
        }
        return sum;
    }

    /** The chart of the first page (students' comments), as the pager holds it now. */
    static LineChart chart(View v) {
        if (v instanceof LineChart && Integer.valueOf(0).equals(v.getTag())) {
            return (LineChart) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                LineChart found = chart(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
