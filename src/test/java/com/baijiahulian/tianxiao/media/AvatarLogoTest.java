/*
 * Drives the avatar and campus-logo changes from the Me tab through settings, the picker and the
 * crop, to the upload and back. DeviceMedia.install in setUp puts the device's picture store in
 * place, and each test adds the pictures it needs. pickAndCrop() follows the picker the settings
 * screen started, taps its only picture, answers the crop and hands the result back to settings,
 * which then runs the upload. The test waits on settings.uploadResult for the stored URL.
 */
package com.baijiahulian.tianxiao.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.DeviceMedia;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;
import com.baijiahulian.tianxiao.ui.gallery.TXImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;

import unnamed.TXAccountManager;
import unnamed.PersonMainFragment;

import static com.baijiahulian.tianxiao.AppFlows.follow;
import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Me -> Settings -> account avatar: the picker shows the device's picture, the crop screen crops it
 * square, the upload chain (upload token, the OSS SDK's PUT, storage id exchange) stores it, the
 * avatar is saved and the Me tab shows the stored picture's URL; then the campus logo the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarLogoTest {

    @Before
    public void setUp() {
        AppFlows.setUp();
        DeviceMedia.install();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShownOnMeTab() throws Exception {
        // A 300x200 picture: the square crop keeps the shorter side, so the stored picture is
        // expected at 200x200.
        DeviceMedia.putPicture("IMG_0001.jpg", 300, 200, Color.RED);
        TXMainActivity main = AppFlows.signInToMain("Main Campus");
        main.findViewById(R.id.tab_me).performClick();
        // The Me fragment is added after the tab tap, so it is looked up only once it exists.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_ME) != null);
        PersonMainFragment me = (PersonMainFragment) main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_ME);
        me.getView().findViewById(R.id.rl_setting).performClick();
        TXPSettingActivity settings = follow(main, TXPSettingActivity.class);

        settings.findViewById(R.id.rl_account_avatar).performClick();
        pickAndCrop(settings);
        // The URL appears once the upload chain has returned a stored picture.
        waitFor(() -> settings.uploadResult.url != null);
        String url = settings.uploadResult.url;
        assertEquals(url, TXAccountManager.getInstance().getAccountAvatar());
        assertEquals(url, settings.accountAvatarImage.uri);
        // The Me tab receives the new avatar asynchronously, so this waits instead of asserting at
        // once.
        waitFor(() -> url.equals(me.binding.ivAvatar.uri));
        // Fetches the stored bytes from the URL to check the size that was actually uploaded.
        try (InputStream in = new URL(url).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            assertEquals(200, stored.getWidth());
            assertEquals(200, stored.getHeight());
        }

        // the campus logo: the same route, saved for the campus
        settings.findViewById(R.id.rl_campus_logo).performClick();
        pickAndCrop(settings);
        // uploadResult still holds the avatar's URL at this point, so a different URL marks the
        // logo's upload as done.
        waitFor(() -> !url.equals(settings.uploadResult.url));
        assertEquals(settings.uploadResult.url, settings.campusLogoImage.uri);
        assertEquals(settings.uploadResult.url, TXAccountManager.getInstance().getCampusLogo());
    }

    /** The picker the settings screen started: the device's one picture, cropped; its result back. */
    private static void pickAndCrop(TXPSettingActivity settings) throws Exception {
        TXImagePickerActivity picker = follow(settings, TXImagePickerActivity.class);
        // The grid fills asynchronously; one child stands for the one picture put on the device.
        waitFor(() -> picker.binding.recyclerView.getChildCount() == 1);
        picker.binding.recyclerView.getChildAt(0).performClick();
        DeviceMedia.answerCrop(picker);
        waitFor(picker::isFinishing);
        // Delivers the picker's result to settings, as the system would on return.
        DeviceMedia.returnResult(picker, settings);
    }
}
