/*
 * The test walks four routes to screens that show pictures from seeded records and waits on each
 * image view until it holds a loaded image. Native graphics mode gives Robolectric real bitmap
 * drawing for the decoded pictures. Between routes the session is torn down and, where needed,
 * signed in again, so each route starts from a fresh main screen. loaded polls the image
 * hierarchy. next waits until any of several activities has a started intent, then checks its
 * class and builds it.
 */
package com.baijiahulian.tianxiao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.erp.ClassZoomTest;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.comment.TXEClassZoomAddEditCommentActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.classes.TXEClassZoomClassListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.list.TXEClassZoomListActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.TXMWechatMessageHomeActivity;
import com.baijiahulian.tianxiao.netschool.MiniWebsiteTest;
import com.baijiahulian.tianxiao.netschool.sdk.ui.TXNSMiniOfficialWebsiteActivity;
import com.baijiahulian.tianxiao.netschool.sdk.ui.TXNSPhotoGalleryActivity;
import com.baijiahulian.tianxiao.ui.repo.TXRepoFileActivity;
import com.baijiahulian.tianxiao.ui.repo.TXRepoIndexActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.TXWLGuideActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.TXWLLessonLiveActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.blackboard.TXWLBlackboardActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.room.TXWLRoomHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.baijiahulian.tianxiao.AppFlows.id;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pictures the records name, loaded where the screens show them: the school-message home's
 * banner, the photo album's seeded photos, the file repository's thumbnail and a live lesson's
 * blackboard picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeededPicturesTest {

    @Before
    public void setUp() throws Exception {
        AppFlows.setUpSignedIn("Main Campus");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    /** Waits until the picture view shows the picture it loaded (not its placeholder or failure image). */
    private static void loaded(View view) throws Exception {
        AppFlows.waitFor(() -> ((CommonImageView) view).getHierarchy().hasImage());
    }

    /** The screen one of `from` (or the application) starts, once the app asks for it; it must be of class cls. */
    private static <T extends Activity> T next(Class<T> cls, Activity... from) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must hand the found intent back.
        Intent[] next = new Intent[1];
        AppFlows.waitFor(() -> {
            // Checks the screens in the order given and stops at the first with a started intent,
            // so the earlier one wins if several started something.
            for (int i = 0; i < from.length && next[0] == null; i++) {
                next[0] = AppFlows.started(from[i]);
            }
            return next[0] != null;
        });
        // Compares class names, so a different screen fails here with both names shown instead of
        // building the wrong activity.
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    private static TXMainActivity signedIn() throws Exception {
        // Tears down first, so signing in again works even when the previous route's session is
        // still open.
        AppFlows.tearDown();
        return AppFlows.signInToMain("Main Campus");
    }

    @Test
    public void seededPicturesLoadWhereTheScreensShowThem() throws Exception {
        // "+" -> 给学校留言: the banner
        TXMainActivity main = signedIn();
        main.findViewById(id("iv_add")).performClick();
        View entry = AppFlows.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "给学校留言");
        // The text sits in a child view; this climbs to the nearest ancestor with a click
        // listener, the view that reacts to the tap.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        loaded(AppFlows.go(main, TXMWechatMessageHomeActivity.class).findViewById(id("iv_banner")));

        // Mini website -> Photo album: the two seeded photos
        AppFlows.tearDown();
        TXNSMiniOfficialWebsiteActivity hub = MiniWebsiteTest.openHub();
        hub.findViewById(id("ll_photo_gallery")).performClick();
        GridView grid = (GridView) AppFlows.follow(hub, TXNSPhotoGalleryActivity.class).findViewById(id("gridView"));
        // Waits for three cells, but only the first two, the seeded photos, are checked for
        // images.
        AppFlows.waitFor(() -> grid.getChildCount() == 3);
        loaded(grid.getChildAt(0).findViewById(id("imageView")));
        loaded(grid.getChildAt(1).findViewById(id("imageView")));

        // a class circle's hand-in comment -> the file repository: a picture file's thumbnail
        TXMainAllAppActivity all = AppFlows.clickLastTile(signedIn(), "Class circles");
        TXEClassZoomClassListActivity classes = AppFlows.follow(all, TXEClassZoomClassListActivity.class);
        AppFlows.clickText(classes, "Piano Class A");
        TXEClassZoomListActivity posts = AppFlows.follow(classes, TXEClassZoomListActivity.class);
        TXEClassZoomAddEditCommentActivity comment = ClassZoomTest.handInComment(posts);
        AppFlows.click(comment, "rl_repo");
        TXRepoIndexActivity index = AppFlows.go(comment, TXRepoIndexActivity.class);
        AppFlows.clickText(index, "Teaching materials");
        TXRepoFileActivity repo = AppFlows.go(index, TXRepoFileActivity.class);
        AppFlows.shows(repo, "Term plan.png");
        // Two levels up from the text view is the row that holds the thumbnail.
        View row = (View) AppFlows.find(repo.getWindow().getDecorView(), "Term plan.png").getParent().getParent();
        loaded(row.findViewById(id("iv_thumbnail")));

        // Live lessons -> the guide -> Piano basics -> its blackboard
        main = signedIn();
        // The guide may be started by the all-apps screen or by the main screen, so both are
        // watched.
        TXWLGuideActivity guide = next(TXWLGuideActivity.class, AppFlows.clickLastTile(main, "Live lessons"), main);
        guide.findViewById(id("tv_start")).performClick();
        TXWLRoomHomeActivity room = next(TXWLRoomHomeActivity.class, guide);
        AppFlows.clickText(room, "Piano basics");
        TXWLLessonLiveActivity live = next(TXWLLessonLiveActivity.class, room);
        live.findViewById(id("ll_blackboard")).performClick();
        TXWLBlackboardActivity blackboard = next(TXWLBlackboardActivity.class, live);
        // The picture view may not exist right after setup, so the test waits for it before
        // waiting on its image.
        AppFlows.waitFor(() -> blackboard.findViewById(id("iv")) != null);
        loaded(blackboard.findViewById(id("iv")));
    }
}
