/*
 * Builds each of the two sound views on a bare Activity, starts its playing animation, and checks
 * that the drawable the view exposes is running. The plain Application named in @Config keeps the
 * app's own startup out of this test.
 */
package com.baijiahulian.tianxiao.media;

import android.app.Activity;
import android.app.Application;

import com.baijiahulian.tianxiao.views.TXSoundView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * A voice that starts playing swaps its icon for the playing animation, which the views start as
 * an AnimationDrawable (a plain shape there threw ClassCastException).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceIconTest {

    @Test
    public void soundViewsAnimateWhilePlaying() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TXSoundView comment = new TXSoundView(activity, null);
        comment.startPlayingAnimation();
        assertTrue(comment.playingAnimation.isRunning());
        // This second view class shares the first one's simple name, so it is fully qualified
        // here.
        com.baijiahulian.tianxiao.crm.sdk.uikit.sound.TXSoundView card =
                new com.baijiahulian.tianxiao.crm.sdk.uikit.sound.TXSoundView(activity, null);
        card.playVoiceAnimation();
        assertTrue(card.voiceAnimation.isRunning());
    }
}
