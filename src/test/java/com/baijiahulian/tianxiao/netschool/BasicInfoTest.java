/*
 * Exercises the basic info screen from the mini website hub under Robolectric, with the device
 * media hooks installed so the logo can be picked from a picture on the device. Saving is tried
 * three times: without a logo, with a short introduction, and finally with everything valid. The
 * first two attempts are checked through their toasts, and the last through the org stored under
 * 1001.
 */
package com.baijiahulian.tianxiao.netschool;

import android.graphics.Color;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.DeviceMedia;
import com.baijiahulian.tianxiao.netschool.sdk.ui.TXNSBasicInfoActivity;
import com.baijiahulian.tianxiao.netschool.sdk.ui.TXNSMiniOfficialWebsiteActivity;
import com.baijiahulian.tianxiao.ui.gallery.TXImagePickerActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.baijiahulian.tianxiao.AppFlows.follow;
import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Mini website -> Basic info: saving is refused without a logo and with a short introduction (the
 * screen's own checks); a logo picked, cropped and uploaded, a longer introduction and a new tag
 * are then saved on the org.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BasicInfoTest {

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
    public void logoIntroductionAndTagAreSavedAfterTheChecks() throws Exception {
        // The only picture on the device, so the picker shows exactly one row.
        DeviceMedia.putPicture("logo.jpg", 240, 160, Color.BLUE);
        TXNSMiniOfficialWebsiteActivity hub = MiniWebsiteTest.openHub();
        hub.findViewById(R.id.ll_basic_info).performClick();
        TXNSBasicInfoActivity info = follow(hub, TXNSBasicInfoActivity.class);
        AppFlows.shows(info, "A small demo school");

        // Saving with no logo yet must show the upload-image error toast.
        AppFlows.clickText(info, info.getString(R.string.tx_save));
        assertEquals(info.getString(R.string.txns_basic_info_upload_image_error), ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.iv_logo).performClick();
        TXImagePickerActivity picker = follow(info, TXImagePickerActivity.class);
        waitFor(() -> picker.binding.recyclerView.getChildCount() == 1);
        picker.binding.recyclerView.getChildAt(0).performClick();
        // DeviceMedia answers the crop step, so the picker can finish with the cropped logo.
        DeviceMedia.answerCrop(picker);
        waitFor(picker::isFinishing);
        DeviceMedia.returnResult(picker, info);
        // A positive logoStorageId means the logo's upload has completed.
        waitFor(() -> info.model.logoStorageId > 0);

        AppFlows.type(info, R.id.et_introduce, "Too short");
        AppFlows.clickText(info, info.getString(R.string.tx_save));
        // The length check runs only once a logo is present, so this toast is the word-count
        // error.
        assertEquals(info.getString(R.string.txns_basic_info_word_error), ShadowToast.getTextOfLatestToast());
        AppFlows.type(info, R.id.et_introduce, "Small classes for maths and reading");

        info.findViewById(R.id.fl_tag).performClick();
        // The tag dialog opens asynchronously; the wait lasts until its input field exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_add_tag) != null);
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_add_tag)).setText("Music");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_complete).performClick();
        AppFlows.shows(info, "Music");

        AppFlows.clickText(info, info.getString(R.string.tx_save));
        waitFor(info::isFinishing);
        JsonObject org = Store.get().get("orgs", 1001);
        assertEquals("Small classes for maths and reading", org.get("introduce").getAsString());
        // The new tag is appended after the existing tags, and the saved string joins them with
        // spaces.
        assertEquals("Maths English Music", org.get("tags").getAsString());
        // The org's logo must be the url the screen received from the upload.
        assertEquals(info.model.logoUrl, org.get("logo").getAsString());
    }
}
