/*
 * Robolectric tests for the class circle screens, reached from the all-apps grid's Class circles
 * tile and run with a 1200dp-high screen. setUp leaves each test on one class's post list. Static
 * helpers chain the steps shared between tests: into the homework editor, into a hand-in's comment
 * editor, into the repository's piano folder, and through a picture returned from the repository.
 * Results are checked against the Store's "classZoomPosts" and "homeworkSubmissions" and against
 * what the screens show. Where a screen answers another by result, the tests pass the reply on
 * themselves through Robolectric's receiveResult.
 */
package com.baijiahulian.tianxiao.erp;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.classes.TXEClassZoomClassListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.detail.TXEClassZoomHomeworkDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.detail.TXEClassZoomStudentHomeworkDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.TXEClassZoomPublishSuccessActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.comment.TXEClassZoomAddEditCommentActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.homework.TXEClassZoomAddHomeworkActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.list.TXEClassZoomListActivity;
import com.baijiahulian.tianxiao.media.DeviceVideo;
import com.baijiahulian.tianxiao.ui.TXAudioPreviewActivity;
import com.baijiahulian.tianxiao.ui.repo.TXRepoFileActivity;
import com.baijiahulian.tianxiao.ui.repo.TXRepoFileSearchActivity;
import com.baijiahulian.tianxiao.ui.repo.TXRepoFileSelectedActivity;
import com.baijiahulian.tianxiao.ui.repo.TXRepoIndexActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.uikit.richtext.TXRichTextEditView;
import java.util.ArrayList;
import java.util.List;
import static org.robolectric.Shadows.shadowOf;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ConfirmDialog;
import unnamed.CreateHomeworkDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Class circles from the Class circles tile: a class's posts, posting homework (publishing is off
 * while title and content are empty), a homework's students, and a teacher's scored comment on a
 * student's hand-in (refused without a score), edited and deleted by her; the comment's file
 * repository, where the metronome plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ClassZoomTest {

    /**
     * The class's post list that setUp reaches. Each test starts from it.
     */
    private TXEClassZoomListActivity posts;

    @Before
    public void setUp() throws Exception {
        TXMainActivity main = AppFlows.setUpSignedIn("Main Campus");
        AppFlows.clickText(main, "全部");
        posts = pianoPosts(AppFlows.follow(main, TXMainAllAppActivity.class));
    }

    /** The grid's Class circles tile -> Piano Class A's posts. */
    static TXEClassZoomListActivity pianoPosts(TXMainAllAppActivity all) throws Exception {
        AppFlows.clickText(all, "Class circles");
        TXEClassZoomClassListActivity classes = AppFlows.follow(all, TXEClassZoomClassListActivity.class);
        AppFlows.clickText(classes, "Piano Class A");
        TXEClassZoomListActivity posts = AppFlows.follow(classes, TXEClassZoomListActivity.class);
        // Returning only after the seeded post shows means callers start on a loaded list.
        AppFlows.shows(posts, "Scales in C major");
        return posts;
    }

    /** The comment editor of the first hand-in of "Scales in C major", from the class's posts. */
    public static TXEClassZoomAddEditCommentActivity handInComment(TXEClassZoomListActivity posts) throws Exception {
        AppFlows.clickText(posts, "Scales in C major");
        TXEClassZoomHomeworkDetailActivity homework = AppFlows.go(posts, TXEClassZoomHomeworkDetailActivity.class);
        // The submitted tab and the comment control are found by their string resources rather
        // than fixed text.
        AppFlows.clickText(homework, homework.getString(R.string.txe_class_zoom_student_submitted));
        TXEClassZoomStudentHomeworkDetailActivity handIn = AppFlows.go(homework, TXEClassZoomStudentHomeworkDetailActivity.class);
        AppFlows.clickText(handIn, handIn.getString(R.string.txe_class_zoom_comment));
        return AppFlows.go(handIn, TXEClassZoomAddEditCommentActivity.class);
    }

    /** The posts' create button -> the dialog's homework entry -> the homework editor. */
    static TXEClassZoomAddHomeworkActivity newHomework(TXEClassZoomListActivity posts) throws Exception {
        AppFlows.click(posts, "btn_create");
        ((CreateHomeworkDialog) posts.getSupportFragmentManager().findFragmentByTag(CreateHomeworkDialog.TAG))
                .binding.tvCreateHomework.performClick();
        return AppFlows.go(posts, TXEClassZoomAddHomeworkActivity.class);
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void postHomeworkToAClass() throws Exception {
        TXEClassZoomAddHomeworkActivity edit = newHomework(posts);
        // With title and content empty, publishing is disabled. A title alone is enough to publish
        // in this test.
        assertFalse(edit.binding.submitButton.isEnabled());
        edit.titleEdit.setText("Chord drill");
        edit.binding.submitButton.performClick();
        TXEClassZoomPublishSuccessActivity done = AppFlows.go(edit, TXEClassZoomPublishSuccessActivity.class);
        // The success screen's text is the resource formatted with the post title and the class
        // name.
        AppFlows.shows(done, done.getString(R.string.txe_class_zoom_publish_success_tips, "Chord drill", "Piano Class A"));
        JsonObject post = Store.get().where("classZoomPosts", "title", "Chord drill").get(0);
        // The stored post has type 0 and courseId 3001, the course of the class the list belongs
        // to.
        assertEquals(0, post.get("type").getAsInt());
        assertEquals(3001, post.get("courseId").getAsLong());
    }

    @Test
    public void reviewAHandInAndCommentWithAScore() throws Exception {
        AppFlows.clickText(posts, "Scales in C major");
        TXEClassZoomHomeworkDetailActivity homework = AppFlows.go(posts, TXEClassZoomHomeworkDetailActivity.class);
        AppFlows.clickText(homework, homework.getString(R.string.txe_class_zoom_student_submitted));
        TXEClassZoomStudentHomeworkDetailActivity handIn = AppFlows.go(homework, TXEClassZoomStudentHomeworkDetailActivity.class);
        AppFlows.shows(handIn, "Here is my scale practice.");
        AppFlows.clickText(handIn, handIn.getString(R.string.txe_class_zoom_comment));
        TXEClassZoomAddEditCommentActivity comment = AppFlows.go(handIn, TXEClassZoomAddEditCommentActivity.class);
        AppFlows.type(comment, "tx_comment_view_et_content", "Even tempo, well done");
        AppFlows.click(comment, "tv_publish");
        // No score picked: the editor's own check keeps it open and nothing is sent.
        assertFalse(comment.isFinishing());
        ((RadioButton) comment.findViewById(R.id.rb_score_8)).setChecked(true);
        AppFlows.click(comment, "tv_publish");
        AppFlows.waitFor(comment::isFinishing);
        // Submission 1 is the first hand-in that handInComment and this test open. It now holds
        // the score and exactly one comment.
        JsonObject handed = Store.get().get("homeworkSubmissions", 1);
        assertEquals(8, handed.get("score").getAsInt());
        assertEquals(1, handed.getAsJsonArray("comments").size());
        AppFlows.shows(handIn, "Even tempo, well done");
    }

    @Test
    public void aTeacherEditsAndDeletesHerOwnCommentOnAHandIn() throws Exception {
        // The comment is seeded into submission 1 before the screens load it. Its staffId is the
        // signed-in staff's id, so the screen treats it as her own.
        JsonObject handed = Store.get().get("homeworkSubmissions", 1);
        JsonObject mine = new JsonObject();
        mine.addProperty("commentId", 1);
        mine.addProperty("staffId", AppFlows.staff(AppFlows.MOBILE).get("id").getAsLong());
        // Comment content is stored as a JSON array of typed parts, holding one part with type 1
        // and the comment text.
        mine.addProperty("content", "[{\"type\":1,\"value\":\"Mind the thumb\"}]");
        mine.addProperty("time", 1767660000000L);
        handed.getAsJsonArray("comments").add(mine);
        // A score and status 1 are set so the hand-in loads with the comment already in place.
        handed.addProperty("score", 8);
        handed.addProperty("status", 1);
        AppFlows.clickText(posts, "Scales in C major");
        TXEClassZoomHomeworkDetailActivity homework = AppFlows.go(posts, TXEClassZoomHomeworkDetailActivity.class);
        AppFlows.clickText(homework, homework.getString(R.string.txe_class_zoom_student_submitted));
        TXEClassZoomStudentHomeworkDetailActivity handIn = AppFlows.go(homework, TXEClassZoomStudentHomeworkDetailActivity.class);
        // her row: the teacher's avatar (which opens nothing) and the edit control
        AppFlows.shows(handIn, "Mind the thumb");
        View row = AppFlows.find(handIn.getWindow().getDecorView(), "Mind the thumb");
        // Climbs from the text view through its parents to the first ancestor containing
        // avatar_image, which is the comment's row.
        while (row.findViewById(R.id.avatar_image) == null) {
            row = (View) row.getParent();
        }
        assertTrue(row.findViewById(R.id.teacher_avatar_view).isShown());
        row.findViewById(R.id.teacher_avatar_view).performClick();
        // AppFlows.started returns null here, so the teacher avatar click opened no screen.
        assertNull(AppFlows.started(handIn));
        // A height above zero shows the row's avatar was laid out, so the click below reaches it.
        assertTrue(row.findViewById(R.id.avatar_image).getHeight() > 0);
        // Clicking the avatar image opens the list dialog offering edit and delete for her
        // comment.
        row.findViewById(R.id.avatar_image).performClick();
        choose(handIn.getString(R.string.tx_edit));
        TXEClassZoomAddEditCommentActivity edit = AppFlows.go(handIn, TXEClassZoomAddEditCommentActivity.class);
        AppFlows.type(edit, "tx_comment_view_et_content", "Mind the thumb, and the wrist");
        AppFlows.click(edit, "tv_publish");
        AppFlows.waitFor(edit::isFinishing);
        AppFlows.shows(handIn, "Mind the thumb, and the wrist");
        row.findViewById(R.id.avatar_image).performClick();
        choose(handIn.getString(R.string.tx_delete));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete answers asynchronously, so the wait lasts until the stored comments array is
        // empty.
        AppFlows.waitFor(() -> handed.getAsJsonArray("comments").size() == 0);
        AppFlows.settle();
        assertNull(AppFlows.find(handIn.getWindow().getDecorView(), "Mind the thumb, and the wrist"));
    }

    /** The item showing label in the list dialog on top. */
    private static void choose(String label) throws Exception {
        // Waits until the newest dialog is showing and contains the label, because the list dialog
        // appears after a layout pass.
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
        View item = AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        ListView items = (ListView) item.getParent();
        // performItemClick passes the item's adapter position from getPositionForView, so the
        // dialog's listener acts on the chosen entry.
        items.performItemClick(item, items.getPositionForView(item), 0);
        AppFlows.settle();
    }

    @Test
    public void aFileFromTheRepositoryIsAttachedToAComment() throws Exception {
        TXEClassZoomAddEditCommentActivity comment = handInComment(posts);
        // rl_repo opens the repository index, which the folder and the search screen are started
        // from.
        AppFlows.click(comment, "rl_repo");
        TXRepoIndexActivity index = AppFlows.go(comment, TXRepoIndexActivity.class);
        TXRepoFileActivity folder = pianoFolder(index);
        AppFlows.shows(folder, "Metronome 60.mp3");
        // The search icon sits on the index's title bar, so the search screen is started by the
        // index and returns to it.
        AppFlows.click(index, "tx_layout_title_icon");
        TXRepoFileSearchActivity search = AppFlows.go(index, TXRepoFileSearchActivity.class);
        search.searchEdit.setText("scale");
        // Sending the search editor action runs the query for the typed text.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppFlows.shows(search, "C major scale.png");
        // tv_badge selects the one matching file. ll_file_selected then opens the list of selected
        // files.
        AppFlows.click(search, "tv_badge");
        search.binding.fileInfoView.findViewById(R.id.ll_file_selected).performClick();
        TXRepoFileSelectedActivity selected = AppFlows.go(search, TXRepoFileSelectedActivity.class);
        AppFlows.shows(selected, "C major scale.png");
        // Applying the selection finishes the search screen.
        search.binding.fileInfoView.applyButton.performClick();
        AppFlows.waitFor(search::isFinishing);
        // A device parcels the reply when a screen finishes; the index clears its selection just
        // after, so the picks are copied here as the parcel would hold them.
        ArrayList<TXMediaModel> picked = new ArrayList<>(search.helper.mediaList);
        // Going back from search makes the index finish with RESULT_OK.
        AppFlows.back(search, index);
        AppFlows.waitFor(index::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(index).getResultCode());
        // The comment editor receives the copied picks under the key it reads selected media from.
        shadowOf(comment).receiveResult(index.getIntent(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("intent.out.list.selected.model", picked));
        // The one picked picture ends up among the comment's images.
        assertEquals(1, comment.binding.commentEdit.getCommentImages().size());
    }

    /** The repository's "Teaching materials" → "Piano" folder, from its index. */
    private static TXRepoFileActivity pianoFolder(TXRepoIndexActivity index) throws Exception {
        AppFlows.clickText(index, "Teaching materials");
        TXRepoFileActivity repo = AppFlows.go(index, TXRepoFileActivity.class);
        AppFlows.clickText(repo, "Piano");
        return AppFlows.go(repo, TXRepoFileActivity.class);
    }

    @Test
    public void theRepositorysMetronomeIsServedAndPlaysItsMinute() throws Exception {
        // The media player support is installed before any screen opens.
        DeviceVideo.install();
        TXEClassZoomAddEditCommentActivity comment = handInComment(posts);
        AppFlows.click(comment, "rl_repo");
        TXRepoIndexActivity index = AppFlows.go(comment, TXRepoIndexActivity.class);
        TXRepoFileActivity folder = pianoFolder(index);
        AppFlows.clickText(folder, "Metronome 60.mp3");
        TXAudioPreviewActivity preview = AppFlows.go(folder, TXAudioPreviewActivity.class);
        preview.binding.audio.performClick();
        // the player read the served file's length from its frames
        AppFlows.waitFor(() -> preview.binding.audio.player != null && preview.binding.audio.player.isPlaying());
        // getDuration is in milliseconds, and integer division gives whole seconds, so durations
        // from 60000 to 60999 all pass.
        assertEquals(60, preview.binding.audio.player.getDuration() / 1000);
    }

    @Test
    public void theSelectedAudioIsCountedUnderItsTitle() throws Exception {
        TXEClassZoomAddEditCommentActivity comment = handInComment(posts);
        AppFlows.click(comment, "rl_repo");
        TXRepoFileActivity folder = pianoFolder(AppFlows.go(comment, TXRepoIndexActivity.class));
        AppFlows.shows(folder, "Metronome 60.mp3");
        View row = AppFlows.find(folder.getWindow().getDecorView(), "Metronome 60.mp3");
        // Climbs from the file name to the row ancestor that holds the selection badge.
        while (row.findViewById(R.id.tv_badge) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_badge).performClick();
        // With one audio file selected, ll_file_selected opens the selected list, whose header
        // formats the audio count as 1 and 1.
        folder.findViewById(R.id.ll_file_selected).performClick();
        TXRepoFileSelectedActivity selected = AppFlows.go(folder, TXRepoFileSelectedActivity.class);
        AppFlows.shows(selected, selected.getString(R.string.tx_audio_selected_with_count, 1, 1));
    }

    @Test
    public void aPictureGoesToTheCaretAfterAnotherIsRemoved() throws Exception {
        TXEClassZoomAddHomeworkActivity edit = newHomework(posts);
        TXRichTextEditView content = edit.binding.richTextEdit;
        // The first picture goes between the two text fields. The fields around it then get the
        // texts before and after it.
        pictureFromRepository(edit, 7012);
        ((EditText) content.findViewById(R.id.et_text)).setText("Warm up");
        ((EditText) content.findViewById(R.id.et_end)).setText("Cool down");
        AppFlows.settle();
        // the user taps into "Warm up" and removes the picture: the texts join, the caret after "Warm up"
        content.findViewById(R.id.et_text).requestFocus();
        AppFlows.settle();
        content.findViewById(R.id.iv_menu).performClick();
        AppFlows.settle();
        // The second picture is inserted at the caret after "Warm up".
        pictureFromRepository(edit, 7014);
        List<TXRichTextLocalModel> data = content.getEditData();
        // Three items are expected: the first text, then a picture (type 2), then a text ending in
        // "Cool down".
        assertEquals(3, data.size());
        assertEquals(2, data.get(1).type);
        assertTrue(data.get(2).value.endsWith("Cool down"));
    }

    /** The repository hands the homework editor one picture. */
    private static void pictureFromRepository(TXEClassZoomAddHomeworkActivity edit, long id) throws Exception {
        AppFlows.click(edit, "rl_repo");
        // The intent the editor started is passed back as the request the reply answers.
        Intent asked = AppFlows.started(edit);
        ArrayList<TXMediaModel> picked = new ArrayList<>();
        // One media model is built with the given id and a file URL formed from it.
        picked.add(new TXMediaModel(id, "http://test-api.school-service.example/files/" + id + ".png", 0));
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("intent.out.list.selected.model", picked));
        AppFlows.settle();
    }
}
