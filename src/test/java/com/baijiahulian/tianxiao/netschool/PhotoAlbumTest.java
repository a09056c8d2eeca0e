/*
 * Exercises the mini website photo album under Robolectric, with the device media hooks and two
 * device pictures. The album's grid shows the stored photos followed by an add tile. Picking both
 * pictures uploads them in parallel and adds two items, whose links are checked against the store.
 * One of the new photos is then opened in the media browser, and finally the first photo is
 * selected in edit mode and deleted after the confirmation dialog.
 */
package com.baijiahulian.tianxiao.netschool;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.DeviceMedia;
import com.baijiahulian.tianxiao.netschool.sdk.ui.TXNSMiniOfficialWebsiteActivity;
import com.baijiahulian.tianxiao.netschool.sdk.ui.TXNSPhotoGalleryActivity;
import com.baijiahulian.tianxiao.ui.gallery.TXImagePickerActivity;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.baijiahulian.tianxiao.AppFlows.follow;
import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Mini website -> Photo album: two pictures of the device picked from the add tile are uploaded
 * through the upload chain and added to the album; a photo opens in the media browser with the
 * album's photos; a seeded photo is selected in edit mode and deleted after the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoAlbumTest {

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
    public void photosAreUploadedBrowsedAndDeleted() throws Exception {
        DeviceMedia.putPicture("class1.jpg", 320, 240, Color.GREEN);
        DeviceMedia.putPicture("class2.jpg", 320, 240, Color.YELLOW);
        TXNSMiniOfficialWebsiteActivity hub = MiniWebsiteTest.openHub();
        hub.findViewById(R.id.ll_photo_gallery).performClick();
        TXNSPhotoGalleryActivity album = follow(hub, TXNSPhotoGalleryActivity.class);
        GridView grid = (GridView) album.findViewById(R.id.gridView);
        // Three cells: the two stored photos plus the add tile, which is why the add icon is read
        // from index 2.
        waitFor(() -> grid.getChildCount() == 3);

        grid.getChildAt(2).findViewById(R.id.iv_add).performClick();
        TXImagePickerActivity picker = follow(album, TXImagePickerActivity.class);
        waitFor(() -> picker.binding.recyclerView.getChildCount() == 2);
        // Each row's content area is tapped, which selects the picture; confirming then returns
        // both.
        picker.binding.recyclerView.getChildAt(0).findViewById(R.id.fl_content).performClick();
        picker.binding.recyclerView.getChildAt(1).findViewById(R.id.fl_content).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        waitFor(picker::isFinishing);
        DeviceMedia.returnResult(picker, album);
        // Four stored photos for org 1001 means both uploads reached the server.
        waitFor(() -> Store.get().where("photos", "orgId", 1001).size() == 4);
        // Items 2 and 3 are the new pictures; both must reach upload status 2 before their urls
        // are compared.
        waitFor(() -> album.adapter.getItem(2).uploadStatus == 2 && album.adapter.getItem(3).uploadStatus == 2);
        // the two uploads run side by side: the album shows the links the server added, in either order
        List<JsonObject> photos = Store.get().where("photos", "orgId", 1001);
        assertEquals(new HashSet<>(Arrays.asList(photos.get(2).get("link").getAsString(), photos.get(3).get("link").getAsString())),
                new HashSet<>(Arrays.asList(album.adapter.getItem(2).url, album.adapter.getItem(3).url)));

        // Five cells: four photos plus the add tile.
        waitFor(() -> grid.getChildCount() == 5);
        // Position 3 is the second new photo, so the browser receives all 4 photos and starts at
        // index 3.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        TXMediaBrowserActivity browser = follow(album, TXMediaBrowserActivity.class);
        waitFor(() -> browser.pagerAdapter != null);
        assertEquals(4, browser.pagerAdapter.models.size());
        assertEquals(3, browser.startIndex);
        // the picture is on screen, its view as big as the page
        View photo = browser.pagerAdapter.photoViews.get(3);
        waitFor(() -> photo.getHeight() > 0 && photo.getGlobalVisibleRect(new android.graphics.Rect()));
        // The page's photo view must be as tall as the pager itself.
        assertEquals(browser.binding.viewPager.getHeight(), photo.getHeight());

        album.findViewById(R.id.tv_edit).performClick();
        // In edit mode a tap selects the first photo rather than opening it.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        album.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View confirm = AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), album.getString(R.string.tx_confirm));
        // The confirm text view has no click listener of its own, so the search climbs to the
        // clickable ancestor.
        while (!confirm.hasOnClickListeners()) {
            confirm = (View) confirm.getParent();
        }
        confirm.performClick();
        // The wait lasts until the stored photo with id 1 is gone and the album counts three
        // photos.
        waitFor(() -> Store.get().get("photos", 1) == null);
        waitFor(() -> album.adapter.getPhotoCount() == 3);
    }
}
