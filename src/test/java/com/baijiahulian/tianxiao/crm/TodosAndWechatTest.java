package com.baijiahulian.tianxiao.crm;

import android.os.Environment;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.DeviceMedia;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCAddToDoActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCToDoDetailActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCToDoFilterActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCToDoMainAcitivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.weixin.TXMyWeixinPublicActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.weixin.TXWeixinFansDetailActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.weixin.TXWeixinFansListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.weixin.TXWeixinHelperActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.weixin.TXWeixinMenuActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.weixin.TXWeixinReplyActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ActionRouter;

import static com.baijiahulian.tianxiao.AppFlows.click;
import static com.baijiahulian.tianxiao.crm.CrmFlows.clickInDialog;
import static com.baijiahulian.tianxiao.crm.CrmFlows.clickInPopup;
import static com.baijiahulian.tianxiao.AppFlows.go;
import static com.baijiahulian.tianxiao.AppFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** To-dos from the all-apps grid and the "+" menu; the WeChat official account helper. */
@RunWith(RobolectricTestRunner.class)
public class TodosAndWechatTest {

    private final Store store = Store.get();
    /**
     * Reassigned by the permission test, which signs in again after changing settings.
     */
    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppFlows.setUpSignedIn("Main Campus");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void todoIsAddedDoneFilteredAndDeleted() throws Exception {
        // The "+" popup's entry opens the add to-do screen.
        main.findViewById(R.id.iv_add).performClick();
        clickInPopup("提报跟进");
        TXCAddToDoActivity add = go(main, TXCAddToDoActivity.class);
        type(add, "txc_add_to_do_content_et", "Send the term report");
        AppFlows.clickText(add, "To do finish");
        // With content but no end time, saving is refused with this toast and the screen stays
        // open.
        assertEquals("To do tips require end time", ShadowToast.getTextOfLatestToast());
        click(add, "txc_add_to_do_end_time_tv");
        clickInDialog("OK");
        AppFlows.clickText(add, "To do finish");
        AppFlows.settle();
        // After a valid save and a settle, the add screen is finishing, which means the to-do was
        // accepted.
        assertTrue(add.isFinishing());

        // The main screen's "全部" tile opens the all-apps grid.
        AppFlows.clickText(main, "全部");
        TXMainAllAppActivity all = go(main, TXMainAllAppActivity.class);
        AppFlows.clickText(all, "To-dos");
        TXCToDoMainAcitivity todos = go(all, TXCToDoMainAcitivity.class);
        AppFlows.shows(todos, "Send the term report");
        // Toggling done writes finish 1 to the stored to-do.
        AppFlows.clickText(todos, "Done / not done");
        AppFlows.settle();
        JsonObject added = store.where("todos", "content", "Send the term report").get(0);
        assertEquals(1, added.get("finish").getAsInt());

        // The list's title icon opens the filter screen.
        click(todos, "tx_layout_title_icon");
        TXCToDoFilterActivity filter = go(todos, TXCToDoFilterActivity.class);
        AppFlows.clickText(filter, "To do filter all");
        // Filtering to completed keeps the finished to-do and hides the seeded one that is not
        // completed.
        clickInPopup("To do filter completed");
        AppFlows.shows(filter, "Send the term report");
        assertNull(AppFlows.find(filter.getWindow().getDecorView(), "Call Li Lei about the trial lesson"));

        AppFlows.clickText(filter, "Send the term report");
        TXCToDoDetailActivity detail = go(filter, TXCToDoDetailActivity.class);
        CrmFlows.menu(detail, "To do menu delete");
        // contains compares JsonObjects by content, so this checks that no stored to-do equals the
        // deleted one.
        assertFalse(store.list("todos").contains(added));
        // back on the list (the filter tells it something changed), the to-do is gone
        DeviceMedia.returnResult(detail, filter);
        filter.finish();
        DeviceMedia.returnResult(filter, todos);
        // The list refreshes asynchronously after receiving the filter's result, so the test waits
        // for the row to disappear.
        AppFlows.waitFor(() -> AppFlows.find(todos.getWindow().getDecorView(), "Send the term report") == null);
    }

    @Test
    public void todoHomeIsRefusedWithoutTheTodoPermission() throws Exception {
        // The first session is torn down so the changed permissions are read by a new sign-in.
        AppFlows.tearDown();
        com.google.gson.JsonArray permissions = (com.google.gson.JsonArray) store.setting("permissions");
        // Removing 134 from the permissions setting leaves the new session without it.
        permissions.remove(new com.google.gson.JsonPrimitive(134));
        main = AppFlows.signInToMain("Main Campus");
        // handleUrl returns true because the route is handled. Handling here means a no-permission
        // toast and no started screen.
        assertTrue(ActionRouter.getInstance().handleUrl(main, "tianxiao://action_to_crm_todo_home", false));
        assertEquals(main.getString(R.string.tx_no_permission), ShadowToast.getTextOfLatestToast());
        assertNull(AppFlows.started(main));
    }

    @Test
    public void wechatHelperShowsTheAccountFansRepliesAndMenu() throws Exception {
        // clickLastTile returns the activity the tile click came from, and go then takes the
        // helper it started.
        TXWeixinHelperActivity helper = go(AppFlows.clickLastTile(main, "WeChat helper"), TXWeixinHelperActivity.class);
        AppFlows.clickText(helper, "My official account");
        AppFlows.shows(go(helper, TXMyWeixinPublicActivity.class), "Tianxiao Music School");
        AppFlows.clickText(helper, "My fans");
        AppFlows.shows(go(helper, TXWeixinFansListActivity.class), "Piano Mum");
        AppFlows.clickText(helper, "Auto-reply");
        AppFlows.shows(go(helper, TXWeixinReplyActivity.class), "price");
        AppFlows.clickText(helper, "Custom menu");
        TXWeixinMenuActivity menu = go(helper, TXWeixinMenuActivity.class);
        click(menu, "weixin_menu_autoCreate_btn");
        // Confirming auto-create builds a default menu. Its first entry is stored as the first
        // menu of the first wechatMenus record.
        clickInDialog("OK");
        AppFlows.shows(menu, "Home page");
        assertEquals("Home page", store.list("wechatMenus").get(0).getAsJsonArray("menus").get(0)
                .getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void officialAccountQrCodeIsSavedToTheGallery() throws Exception {
        TXWeixinHelperActivity helper = go(AppFlows.clickLastTile(main, "WeChat helper"), TXWeixinHelperActivity.class);
        AppFlows.clickText(helper, "My official account");
        TXMyWeixinPublicActivity account = go(helper, TXMyWeixinPublicActivity.class);
        click(account, "tx_activity_my_weixin_public_tv_save");
        // The save runs asynchronously and ends with this toast, so the directory is read only
        // after it appears.
        AppFlows.waitFor(() -> "My weixin public save success".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // A null listing counts as zero files, so a missing directory fails the assertion before
        // saved[0] is read.
        assertEquals(1, saved == null ? 0 : saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void fanDetailShowsWhenTheFanSubscribed() throws Exception {
        TXWeixinHelperActivity helper = go(AppFlows.clickLastTile(main, "WeChat helper"), TXWeixinHelperActivity.class);
        AppFlows.clickText(helper, "My fans");
        TXWeixinFansListActivity fans = go(helper, TXWeixinFansListActivity.class);
        AppFlows.clickText(fans, "Piano Mum");
        TXWeixinFansDetailActivity detail = go(fans, TXWeixinFansDetailActivity.class);
        // Fan 2's subscribeTime in milliseconds is formatted with the device's default locale and
        // time zone to build the expected text.
        long subscribed = store.get("wechatFans", 2).get("subscribeTime").getAsLong();
        AppFlows.shows(detail, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(subscribed)));
    }
}
