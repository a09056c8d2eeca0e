/*
 * Robolectric tests of a lesson opened from the Timetable tile: a student's lesson, the comment
 * editor's checks, a published score and its display, and recorded comment audio played back.
 * teacherComment reads the store directly to see what the editor sent. dragStars draws the screen
 * first and then feeds the rating view a synthetic drag, because the view only knows its stars'
 * positions once drawn.
 */
package com.baijiahulian.tianxiao;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.addEdit.TXECommentAddEditActivityV2;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.TXELessonDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.TXEStudentLessonDetailActivity;
import com.baijiahulian.tianxiao.media.DeviceVideo;
import com.baijiahulian.tianxiao.views.audio.TXAudioView;
import com.baijiahulian.tianxiao.views.rating.TXRatingView;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A lesson from the Timetable tile: its students, one student's lesson, and the teacher's
 * comment with a score (stars dragged, sent in hundredths), which the editor refuses without a
 * score or without text; audio recorded for the comment plays for its length.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LessonDetailTest {

    /**
     * The main screen for the current test, replaced in every setUp.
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

    /**
     * Returns the first comment in the store for that lesson id whose studentId matches and whose
     * role is 1, or null, so waitFor can poll until the editor's post arrives.
     */
    static JsonObject teacherComment(long lessonId, long studentId) {
        for (JsonObject c : Store.get().where("comments", "lessonId", lessonId)) {
            if (c.get("studentId").getAsLong() == studentId && c.get("role").getAsInt() == 1) {
                return c;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commentAStudentsLessonFromTheTimetableTile() throws Exception {
        AppFlows.clickText(main, "全部");
        TXMainAllAppActivity all = AppFlows.follow(main, TXMainAllAppActivity.class);
        AppFlows.clickText(all, "Timetable");
        TXELessonDetailActivity lesson = AppFlows.follow(all, TXELessonDetailActivity.class);
        AppFlows.shows(lesson, "Chords");
        AppFlows.clickText(lesson, "Zhao Min");
        TXEStudentLessonDetailActivity student = AppFlows.follow(lesson, TXEStudentLessonDetailActivity.class);
        AppFlows.shows(student, "Piano Class A");
        // its rows come in one answer: no "Loading more…" row under them
        assertNull(AppFlows.find(student.findViewById(R.id.listView), student.getString(R.string.tx_list_load_more)));
        // no orders, so no expand arrow: the amount still stands clear of its title
        AppFlows.waitFor(() -> student.findViewById(R.id.tv_consume_amount).getLeft() >= student.findViewById(R.id.tv_consume_title).getRight());
        student.findViewById(R.id.tv_comment).performClick();
        TXECommentAddEditActivityV2 editor = AppFlows.follow(student, TXECommentAddEditActivityV2.class);

        // No score, then no text: the editor's own checks refuse the comment.
        AppFlows.clickText(editor, editor.getString(R.string.txe_publish));
        // Publishing with no score is refused first; the toast text proves which check fired.
        assertEquals(editor.getString(R.string.txe_comment_has_no_score), ShadowToast.getTextOfLatestToast());
        dragStars(editor, editor.findViewById(R.id.rv_score), 3);
        // Dragging to the right edge of star 3 shows the score 3.
        assertEquals("3", ((TextView) editor.findViewById(R.id.tv_score_value)).getText().toString());
        AppFlows.clickText(editor, editor.getString(R.string.txe_publish));
        assertEquals(editor.getString(R.string.txe_comment_has_no_content), ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.tx_comment_view_et_content)).setText("Clear chords, keep the tempo");
        // The long title ends before the Publish button, the count ("28/999") after the bar's icons.
        AppFlows.shows(editor, "28/999");
        // The title's right edge must not pass the left edge of the button group in the title bar.
        assertTrue(editor.findViewById(R.id.tx_layout_title_tv_centertitle).getRight() <= editor.findViewById(R.id.tx_layout_title_ll_buttons).getLeft());
        assertTrue(editor.findViewById(R.id.tv_number).getLeft() >= ((View) editor.findViewById(R.id.iv_keyboard).getParent()).getRight());
        AppFlows.clickText(editor, editor.getString(R.string.txe_publish));
        AppFlows.waitFor(() -> teacherComment(4002, 8002) != null);
        // The score is stored in hundredths: 3 stars become 300.
        assertEquals(300, teacherComment(4002, 8002).get("score").getAsInt());
        // The editor closes itself after a successful post.
        AppFlows.waitFor(editor::isFinishing);

        // The student's lesson, opened again, shows the comment (its avatars' badges decoded).
        AppFlows.clickText(lesson, "Zhao Min");
        TXEStudentLessonDetailActivity again = AppFlows.follow(lesson, TXEStudentLessonDetailActivity.class);
        AppFlows.shows(again, "Clear chords, keep the tempo");
        // The rating view reads the stored hundredths back as 300.
        assertEquals(300, ((TXRatingView) again.findViewById(R.id.rating)).getRating());
    }

    @Test
    public void aCommentsRecordedAudioPlaysForItsLength() throws Exception {
        DeviceVideo.install();
        // Makes Environment report mounted external storage for the recording.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted up front so recording starts without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppFlows.clickText(main, "全部");
        TXMainAllAppActivity all = AppFlows.follow(main, TXMainAllAppActivity.class);
        AppFlows.clickText(all, "Timetable");
        TXELessonDetailActivity lesson = AppFlows.follow(all, TXELessonDetailActivity.class);
        AppFlows.clickText(lesson, "Zhao Min");
        TXEStudentLessonDetailActivity student = AppFlows.follow(lesson, TXEStudentLessonDetailActivity.class);
        AppFlows.shows(student, "Piano Class A");
        student.findViewById(R.id.tv_comment).performClick();
        TXECommentAddEditActivityV2 editor = AppFlows.follow(student, TXECommentAddEditActivityV2.class);

        // the bar's microphone, held two and a half seconds
        AppFlows.record(editor, R.id.iv_audio, R.id.rv_recorder);
        TXAudioView voice = editor.findViewById(R.id.av_voice);
        // The recording must be at least 2 whole seconds long.
        AppFlows.waitFor(() -> voice.length >= 2);

        // The left drawable's current frame before playback, kept to compare by reference once
        // playing starts.
        android.graphics.drawable.Drawable stopped = voice.lengthView.getCompoundDrawables()[0].getCurrent();
        voice.performClick();
        AppFlows.waitFor(() -> voice.player != null && voice.player.isPlaying());
        assertTrue(voice.isSelected());
        assertTrue(stopped != voice.lengthView.getCompoundDrawables()[0].getCurrent());
        // Integer division of the player's milliseconds: 2500 ms gives 2, which must equal the
        // shown length.
        assertEquals(voice.length, voice.player.getDuration() / 1000);
        // When playback ends the view is deselected and its player is released to null.
        AppFlows.waitFor(() -> !voice.isSelected());
        assertNull(voice.player);
    }

    /**
     * A finger dragged over a rating from its left edge to the right edge of star n, once the
     * screen has been drawn (a rating learns where its stars are as it draws them).
     */
    static void dragStars(Activity activity, View stars, int n) {
        // Drawing the whole window into a bitmap makes the rating record where its stars are; the
        // root must already have a non-zero size, since createBitmap refuses a zero width or
        // height.
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        int size = activity.getResources().getDimensionPixelOffset(R.dimen.tx_rating_item_size);
        int space = activity.getResources().getDimensionPixelOffset(R.dimen.tx_rating_item_space);
        // Right edge of star n: with no padding, size 40 and space 10, n = 3 gives 3 * 50 - 10 =
        // 140.
        float x = stars.getPaddingLeft() + n * (size + space) - space;
        float y = stars.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            // Twelve events: DOWN at i = 0, MOVE for 1 to 10, UP at 11, each 20 ms after the one
            // before.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // X goes from 1 toward the target in tenths and reaches it at i = 10; min keeps the UP
            // event at the target instead of overshooting.
            MotionEvent e = MotionEvent.obtain(t, t + 20 * i, action, 1 + (x - 1) * Math.min(i, 10) / 10, y, 0);
            stars.dispatchTouchEvent(e);
            // Returns the event to the pool once the view has handled it.
            e.recycle();
        }
    }
}
