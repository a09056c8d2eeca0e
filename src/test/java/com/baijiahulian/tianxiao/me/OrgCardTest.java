/*
 * Walks the organisation-card screen from Settings through the two refused saves to a saved card.
 * setUp installs DeviceMedia before signing in, and the test puts one picture on the device, so
 * the image picker shows exactly one item. Picking that item, cropping it and returning the result
 * to the card makes the card's presenter fill logoUrl. After the save, the test reads org 1001
 * from the Store and the name and logo from TXAccountManager.
 */
package com.baijiahulian.tianxiao.me;

import android.graphics.Color;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.DeviceMedia;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;
import com.baijiahulian.tianxiao.ui.card.TXPOrgCardSettingActivity;
import com.baijiahulian.tianxiao.ui.gallery.TXImagePickerActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.TXAccountManager;

import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Me -> Settings -> Organisation card: the card starts from the org's name and slogan; it is not
 * saved without a logo or a name; with a picked, uploaded logo it is saved for the org (server
 * and account) and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrgCardTest {

    @Before
    public void setUp() throws Exception {
        AppFlows.setUp();
        // Installs DeviceMedia before sign-in, so the pictures the test puts later are what the
        // image picker lists.
        DeviceMedia.install();
        AppFlows.signIn("Main Campus");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void cardNeedsLogoAndNameThenIsSavedForTheOrg() throws Exception {
        // A 240 by 240 blue picture, the only one on the device, which is why the picker's grid
        // waits for one child.
        DeviceMedia.putPicture("IMG_0002.jpg", 240, 240, Color.BLUE);
        TXPSettingActivity settings = AppFlows.openSettings();
        settings.findViewById(R.id.rl_org_card).performClick();
        TXPOrgCardSettingActivity card = MeFlows.next(settings, TXPOrgCardSettingActivity.class);
        // The card opens filled with the org's seeded name and slogan.
        assertEquals("Demo Training School", card.binding.tvName.getText().toString());
        assertEquals("Learn every day", card.binding.tvSlogan.getText().toString());

        // The logo is checked before anything else: with a name filled in and no logo, the
        // logo-empty toast shows.
        card.binding.tvSave.performClick();
        assertEquals(card.getString(R.string.txp_org_card_logo_empty), ShadowToast.getTextOfLatestToast());

        card.binding.rlAddLogo.performClick();
        TXImagePickerActivity picker = AppFlows.follow(card, TXImagePickerActivity.class);
        waitFor(() -> picker.binding.recyclerView.getChildCount() == 1);
        picker.binding.recyclerView.getChildAt(0).performClick();
        // DeviceMedia supplies the crop answer, the picker finishes, and returnResult hands the
        // picked picture to the card.
        DeviceMedia.answerCrop(picker);
        waitFor(picker::isFinishing);
        DeviceMedia.returnResult(picker, card);
        // The logo URL appears only after the card has handled the returned picture, so the test
        // polls until it is set and non-empty.
        waitFor(() -> card.presenter.getData().logoUrl != null && !card.presenter.getData().logoUrl.isEmpty());
        String logo = card.presenter.getData().logoUrl;

        // With a logo set, an emptied name is the next thing refused, with the name-empty toast.
        AppFlows.type(card, R.id.et_org_card_name, "");
        card.binding.tvSave.performClick();
        assertEquals(card.getString(R.string.txp_org_card_name_empty), ShadowToast.getTextOfLatestToast());

        AppFlows.type(card, R.id.et_org_card_name, "Demo School Group");
        AppFlows.type(card, R.id.et_org_card_slogan, "Small classes, big steps");
        card.binding.tvSave.performClick();
        // A valid save closes the screen, so the test waits for that before reading the results.
        waitFor(card::isFinishing);
        // The save reaches both the server's org record and the signed-in account, so screens that
        // read the account see the new name.
        JsonObject org = Store.get().get("orgs", 1001);
        assertEquals(logo, org.get("logo").getAsString());
        assertEquals("Demo School Group", org.get("name").getAsString());
        assertEquals("Small classes, big steps", org.get("slogan").getAsString());
        assertEquals("Demo School Group", TXAccountManager.getInstance().getOrgName());
        // The saved logo is the address the upload handed back, under the test upload host.
        assertTrue(logo.startsWith("http://test-oss.example/"));
        assertFalse(TXAccountManager.getInstance().getOrgLogo().isEmpty());
    }
}
