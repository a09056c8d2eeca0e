package com.baijiahulian.tianxiao.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import com.example.device.MediaStoreStandIn;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * The device's video decoding, for the tests and the start command: its player plays any clip (as
 * 8 s long), and a clip put on the device is known to its metadata reader by the length its MP4
 * header gives, with a frame (a solid colour) at each tenth of it.
 */
public final class DeviceVideo {

    private DeviceVideo() {
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        // screens redraw as the clock goes: a clip that replays for as long as its screen is open
        // would otherwise keep the app from ever being idle (each frame moves the clock on)
        ShadowChoreographer.setPaused(true);
    }

    public static void decode(File clip) {
        int length = MediaStoreStandIn.mp4Info(clip)[2];
        String path = clip.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
        for (int i = 0; i < 10; i++) {
            Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            frame.eraseColor(i % 2 == 0 ? Color.BLUE : Color.GREEN);
            // the editor's frame strip asks for the frame just past each tenth (in microseconds)
            ShadowMediaMetadataRetriever.addFrame(path, length * 100L * i + 1, frame);
        }
    }
}
