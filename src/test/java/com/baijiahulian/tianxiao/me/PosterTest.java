/*
 * Adds a lesson comment to Chen Jie's records and follows it to the poster screen and on to the
 * share sheet. setUp registers schemes, initialises modules and points external storage at the
 * parent of the public Pictures folder. The test then checks that the share intent's stream opens
 * through the content resolver as a real picture. tearDown deletes the added record, so the Store
 * holds only the seed's records again.
 */
package com.baijiahulian.tianxiao.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXMainListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXStudentInfoActivity;
import com.baijiahulian.tianxiao.ui.poster.TXSharePosterActivity;

import com.example.standin.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;

import unnamed.ModuleInitializer;
import unnamed.SchemeRegisterManager;

import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Students -> Chen Jie -> his lesson comment among his records -> Share: the poster screen
 * (TXSharePosterActivity) draws the chosen template into a picture and opens the share sheet;
 * the chosen chat app gets that picture. The lesson comment is added to his records here (the
 * seed's records are follow-ups only).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTest {
    /**
     * The record this test adds. It is kept so tearDown can delete it even when an assertion
     * fails, and it stays null if the test stops before adding it.
     */
    private JsonObject record;

    @Before
    public void setUp() throws Exception {
        AppFlows.setUp();
        // Registers schemes and initialises modules before any screen starts; the screens this
        // test walks through are reached only after that.
        SchemeRegisterManager.getManager().registerSchemes();
        ModuleInitializer.getInstance().initialize();
        // as on a phone, the shared Pictures folder lies in the shared storage (the FileProvider's external path)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    @After
    public void tearDown() {
        // Deletes by the id that Store.add gave the record, so later tests see only the seed's
        // follow-ups.
        if (record != null) {
            Store.get().delete("followRecords", record.get("id").getAsLong());
        }
        AppFlows.tearDown();
    }

    @Test
    public void posterGoesAsAPictureToTheChosenApp() throws Exception {
        // Adds a comment record for student 8001, who is Chen Jie. Its content is the text the
        // poster must show, and the Store's returned object supplies the id for cleanup.
        record = Store.get().add("followRecords", JsonParser.parseString("{\"studentId\": 8001, \"studentType\": 1, \"type\": 2,"
                + " \"createTime\": 1779300000000, \"comment\": {\"commentId\": 1, \"score\": 5, \"type\": 1,"
                + " \"content\": \"Great progress on scales today\", \"shareQrUrl\": \"http://test-m.service.example/comment/1\","
                + " \"teacher\": {\"id\": 9001, \"name\": \"Teacher Wang\"}, \"student\": {\"id\": 8001, \"name\": \"Chen Jie\"}}}").getAsJsonObject());
        TXMainActivity main = AppFlows.signInToMain("Main Campus");
        AppFlows.clickText(main, "Students");
        // The Students entry on the main screen opens the roster, and Chen Jie's row opens his
        // info screen with his records.
        TXMainListActivity students = MeFlows.next(main, TXMainListActivity.class);
        AppFlows.clickText(students, "Chen Jie");
        TXStudentInfoActivity info = MeFlows.next(students, TXStudentInfoActivity.class);
        // The share-poster text under the added comment opens the poster screen for that comment.
        AppFlows.clickText(info, info.getString(R.string.tx_comment_share_poster));
        TXSharePosterActivity poster = MeFlows.next(info, TXSharePosterActivity.class);
        AppFlows.shows(poster, "Great progress on scales today");

        AppFlows.clickText(poster, poster.getString(R.string.tx_poster_share));
        // Share opens a dialog of apps, and the chat app's entry is picked by its label.
        MeFlows.clickInDialog(poster.getString(R.string.tx_wechat));
        waitFor(() -> shadowOf(poster).peekNextStartedActivity() != null);
        Intent sent = AppFlows.started(poster);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // The poster goes out as an image share to a named package; the picture itself is passed
        // as a URI in EXTRA_STREAM.
        assertEquals("image/*", sent.getType());
        // Reading the URI back through the content resolver shows the file was written where the
        // provider can serve it. A decode with non-zero width and height shows it holds a picture.
        try (InputStream in = poster.getContentResolver().openInputStream((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM))) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
        }
    }
}
