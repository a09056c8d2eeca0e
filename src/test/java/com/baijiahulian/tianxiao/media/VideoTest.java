package com.baijiahulian.tianxiao.media;

import android.Manifest;
import android.media.MediaMetadataRetriever;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.DeviceMedia;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.TXCAddEditCommentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.detail.TXCLeadDetailActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.TXCLeadListActivity;
import com.baijiahulian.tianxiao.ui.gallery.TXVideoPickerActivity;
import com.baijiahulian.tianxiao.ui.video.TXVideoEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import unnamed.ModuleInitializer;
import unnamed.SchemeRegisterManager;

import static com.baijiahulian.tianxiao.AppFlows.follow;
import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A lead's follow-up record -> the video button: the picker lists the videos of the device's
 * media store, a video opens in the editor, which plays it on the player stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest {

    @Before
    public void setUp() {
        AppFlows.setUp();
        DeviceMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void aVideoOfTheDeviceIsPickedAndPlayedInTheEditor() throws Exception {
        File clip = DeviceMedia.putVideo("trial.mp4", 8);
        SchemeRegisterManager.getManager().registerSchemes();
        ModuleInitializer.getInstance().initialize();
        // the device's player and its metadata reader know the clip's length
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        TXMainActivity main = AppFlows.signInToMain("Main Campus");
        main.findViewById(R.id.ll_clue).performClick();
        TXCLeadListActivity leads = follow(main, TXCLeadListActivity.class);
        waitFor(() -> AppFlows.find(leads.getWindow().getDecorView(), "Li Lei") != null);
        AppFlows.clickText(leads, "Li Lei");
        TXCLeadDetailActivity lead = follow(leads, TXCLeadDetailActivity.class);
        waitFor(() -> AppFlows.find(lead.getWindow().getDecorView(), "Teacher Zhang") != null);
        AppFlows.drainStarted(lead);
        AppFlows.clickText(lead, "Add follow-up record");
        TXCAddEditCommentActivity record = next(lead, TXCAddEditCommentActivity.class);
        AppFlows.drainStarted(record);
        record.findViewById(R.id.iv_video).performClick();
        TXVideoPickerActivity picker = next(record, TXVideoPickerActivity.class);
        waitFor(() -> picker.binding.recyclerView.getChildCount() == 1);
        assertEquals(8000, picker.videoAdapter.videos.get(0).getDuration());
        picker.binding.recyclerView.getChildAt(0).performClick();
        TXVideoEditorActivity editor = next(picker, TXVideoEditorActivity.class);
        assertEquals(clip.getAbsolutePath(), editor.videoPath);
        waitFor(() -> editor.playerView.isPlaying());
        assertEquals(8000, editor.playerView.getDuration());
    }

    /**
     * The screen that from starts next (once the requests in flight have answered), built; an
     * intent without a class goes to the app's screen whose manifest filter takes it.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> cls) throws Exception {
        android.content.Intent[] next = new android.content.Intent[1];
        waitFor(() -> next[0] != null || (next[0] = AppFlows.started(from)) != null);
        if (next[0].getComponent() == null) {
            android.content.pm.ResolveInfo info = from.getPackageManager().resolveActivity(next[0], 0);
            next[0].setClassName(from, info.activityInfo.name);
        }
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(cls, next[0]).setup().get();
    }
}
