package com.baijiahulian.tianxiao.media;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.DeviceMedia;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.TXCAddEditCommentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXMainListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXStudentInfoActivity;
import com.baijiahulian.tianxiao.ui.gallery.TXVideoPickerActivity;
import com.baijiahulian.tianxiao.ui.video.TXVideoEditorActivity;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;
import com.baijiahulian.tianxiao.views.seekbar.TXVideoRangeSeekBar;
import com.baijiahulian.tianxiao.views.video.TXVideoPlayerControllerView;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import unnamed.ModuleInitializer;
import unnamed.SchemeRegisterManager;

import static com.baijiahulian.tianxiao.AppFlows.go;
import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student's follow-up record -> the video button: the picker lists the device's videos, the editor
 * shows the picked clip's frames and trims it to the chosen range, and the trimmed clip goes back to
 * the record, which uploads it with its cover when saved; the stored record's video, and a seeded
 * record's, plays in the player, and so does a clip still on the device from the record's tile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest {

    @Before
    public void setUp() throws Exception {
        AppFlows.setUp();
        DeviceMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceVideo.install();
        // as on a phone, the shared DCIM folder lies in the shared storage (the FileProvider's external path)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        SchemeRegisterManager.getManager().registerSchemes();
        ModuleInitializer.getInstance().initialize();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void aVideoIsPickedAndItsRangeTrimmed() throws Exception {
        File clip = putVideo("trial.mp4", 12);
        TXStudentInfoActivity info = openStudent();
        AppFlows.clickText(info, "Add follow-up record");
        TXCAddEditCommentActivity record = go(info, TXCAddEditCommentActivity.class);
        TXVideoPickerActivity picker = pickTheClip(record);
        TXVideoEditorActivity editor = go(picker, TXVideoEditorActivity.class);
        assertEquals(clip.getAbsolutePath(), editor.videoPath);
        // the frame strip: ten frames read off the clip, the whole 12 s chosen
        RecyclerView frames = (RecyclerView) editor.seekBar.findViewById(R.id.rv);
        waitFor(() -> frames.getAdapter().getItemCount() == 10);
        AppFlows.shows(editor, "Video duration: 12");
        // the device's player plays the clip, for the length its header gives
        waitFor(() -> editor.playerView.player.isPlaying());
        assertEquals(12000, editor.playerView.getDuration());
        AppFlows.shows(editor, "00:12");

        // the user drags the range's ends a quarter in: 3 s to 9 s
        TXVideoRangeSeekBar range = (TXVideoRangeSeekBar) editor.seekBar.findViewById(R.id.seekBar);
        int quarter = (range.getWidth() - range.getPaddingLeft() - range.getPaddingRight()) / 4;
        drag(range, range.leftPosition, quarter);
        drag(range, range.rightPosition, -quarter);
        assertEquals(3000, editor.seekBar.getStartTime());
        assertEquals(9000, editor.seekBar.getEndTime());
        editor.findViewById(R.id.tv_ok).performClick();
        assertTrue(editor.loadingView.isShown());
        waitFor(editor::isFinishing);
        DeviceMedia.returnResult(editor, picker);
        DeviceMedia.returnResult(picker, record);
        // the record holds the trimmed clip: the samples of 3 s to 9 s, from the key frame at 3 s
        TXMediaModel video = record.getVideos().get(0);
        assertEquals(6000, video.getDuration());
        assertEquals(320, video.getWidth());
        File trimmed = new File(video.getFilePath());
        String samples = new String(Files.readAllBytes(trimmed.toPath()));
        assertTrue(samples.startsWith("v3000 a3000 v3100 a3050 "));
        assertEquals(61, samples.split("v", -1).length - 1);
        assertEquals(121, samples.split("a", -1).length - 1);
        assertTrue(samples.contains("v9000 ") && samples.contains("a9000 ") && !samples.contains("9050"));
        assertTrue(new File(video.getCoverPath()).length() > 0);
        // saved: the clip is uploaded with its cover, then the record is added
        AppFlows.type(record, "tx_comment_view_et_content", "Played the first piece");
        AppFlows.clickText(record, "完成");
        waitFor(record::isFinishing);
        AppFlows.settle();
        AppFlows.shows(info, "Played the first piece");
        JsonObject uploaded = Store.get().list("uploadedFiles").stream().filter(f -> f.get("duration").getAsInt() == 6000)
                .findFirst().get();
        assertEquals(trimmed.length(), uploaded.get("size").getAsLong());
        List<JsonObject> records = Store.get().list("followRecords");
        JsonObject saved = records.get(records.size() - 1).getAsJsonArray("videoDtos").get(0).getAsJsonObject();
        assertEquals(uploaded.get("url"), saved.get("url"));
        // the stored record's video plays in the player, streamed for its own length (61 frames)
        info.findViewById(R.id.rl_video).performClick();
        TXVideoPlayerActivity player = go(info, TXVideoPlayerActivity.class);
        waitFor(() -> player.playerView.isPlaying());
        assertEquals(6100, player.playerView.getDuration());
        // no save under way: the back key leaves the player
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aClipOnTheDevicePlaysFromTheRecordBeforeItIsSaved() throws Exception {
        putVideo("lesson.mp4", 12);
        TXStudentInfoActivity info = openStudent();
        AppFlows.clickText(info, "Add follow-up record");
        TXCAddEditCommentActivity record = go(info, TXCAddEditCommentActivity.class);
        TXVideoPickerActivity picker = pickTheClip(record);
        TXVideoEditorActivity editor = go(picker, TXVideoEditorActivity.class);
        editor.findViewById(R.id.tv_ok).performClick();
        waitFor(editor::isFinishing);
        DeviceMedia.returnResult(editor, picker);
        DeviceMedia.returnResult(picker, record);
        // the clip is not uploaded yet: its tile plays its file at once (no mobile-data question)
        ViewGroup videos = (ViewGroup) record.findViewById(R.id.gv_videos);
        waitFor(() -> videos.getChildCount() == 1);
        videos.getChildAt(0).findViewById(R.id.iv_image).performClick();
        TXVideoPlayerActivity player = go(record, TXVideoPlayerActivity.class);
        waitFor(() -> player.playerView.isPlaying());
        assertEquals(12000, player.playerView.getDuration());
    }

    /** The record's video button: the picker lists the device's one clip, which is tapped. */
    private static TXVideoPickerActivity pickTheClip(TXCAddEditCommentActivity record) throws Exception {
        record.findViewById(R.id.iv_video).performClick();
        TXVideoPickerActivity picker = go(record, TXVideoPickerActivity.class);
        waitFor(() -> picker.binding.recyclerView.getChildCount() == 1);
        picker.binding.recyclerView.getChildAt(0).performClick();
        return picker;
    }

    private static void drag(View view, float x, float dx) throws InterruptedException {
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y, 0));
        AppFlows.settle();
    }

    @Test
    public void theVideoOfAFollowUpRecordPlays() throws Exception {
        TXStudentInfoActivity info = openStudent();
        AppFlows.shows(info, "Asked for the spring timetable");
        info.findViewById(R.id.rl_video).performClick();
        TXVideoPlayerActivity player = go(info, TXVideoPlayerActivity.class);
        waitFor(() -> player.playerView.isPlaying());
        assertEquals(8000, player.playerView.getDuration());
    }

    @Test
    public void pausedWhileTheStreamStallsPlayResumesWhereItWas() throws Exception {
        TXStudentInfoActivity info = openStudent();
        info.findViewById(R.id.rl_video).performClick();
        TXVideoPlayerActivity player = go(info, TXVideoPlayerActivity.class);
        waitFor(() -> player.playerView.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView play = ((TXVideoPlayerControllerView) player.playerView.controller).playButton;
        play.performClick();
        int position = player.playerView.getCurrentPosition();
        assertTrue(position >= 3000);
        // the stream stalls while paused; the user taps play
        shadowOf(player.playerView.player.mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(player.playerView.getCurrentPosition() >= position);
    }

    private static TXStudentInfoActivity openStudent() throws Exception {
        TXMainActivity main = AppFlows.signInToMain("Main Campus");
        main.findViewById(R.id.ll_students).performClick();
        TXMainListActivity students = go(main, TXMainListActivity.class);
        AppFlows.clickText(students, "Chen Jie");
        return go(students, TXStudentInfoActivity.class);
    }

    /**
     * A clip of the given length in the camera folder: an MP4's header boxes (its movie header gives
     * the duration, its track header the 320x240 size), which the device decodes.
     */
    private static File putVideo(String name, int seconds) throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        File file = new File(camera, name);
        ByteBuffer mvhd = ByteBuffer.allocate(108).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(seconds * 1000);
        ByteBuffer tkhd = ByteBuffer.allocate(92).putInt(92).put("tkhd".getBytes());
        tkhd.position(84);
        tkhd.putInt(320 << 16).putInt(240 << 16);
        ByteBuffer moov = ByteBuffer.allocate(216).putInt(216).put("moov".getBytes()).put(mvhd.array())
                .putInt(100).put("trak".getBytes()).put(tkhd.array());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ByteBuffer.allocate(16).putInt(16).put("ftypisom".getBytes()).putInt(512).array());
            out.write(moov.array());
        }
        DeviceVideo.decode(file);
        return file;
    }
}
