package com.baijiahulian.tianxiao.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.model.TXSharePosterModel;
import com.baijiahulian.tianxiao.ui.poster.TXSharePosterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;

import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A lesson comment's poster (TXSharePosterActivity, as the comment list starts it with the comment's
 * poster model): "share" draws the chosen template into a picture and opens the share sheet; the
 * chosen chat app gets that picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTest {

    @Before
    public void setUp() {
        AppFlows.setUp();
        // as on a phone, the shared Pictures folder lies in the shared storage (the FileProvider's external path)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void posterGoesAsAPictureToTheChosenApp() throws Exception {
        TXMainActivity main = AppFlows.signInToMain("Main Campus");
        TXSharePosterModel model = new TXSharePosterModel();
        model.type = 1;
        model.studentName = "Chen Jie";
        model.teacherName = "Teacher Zhang";
        model.score = 5;
        model.isShowScore = true;
        model.content = "Great progress on scales today";
        model.shareUrl = "http://test-m.service.example/comment/1";
        model.audioSeconds.add(0);
        TXSharePosterActivity.start(main, model);
        TXSharePosterActivity poster = MeFlows.next(main, TXSharePosterActivity.class);

        AppFlows.clickText(poster, poster.getString(R.string.tx_poster_share));
        MeFlows.clickInDialog(poster.getString(R.string.tx_wechat));
        waitFor(() -> shadowOf(poster).peekNextStartedActivity() != null);
        Intent sent = AppFlows.started(poster);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("image/*", sent.getType());
        try (InputStream in = poster.getContentResolver().openInputStream((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM))) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
        }
    }
}
