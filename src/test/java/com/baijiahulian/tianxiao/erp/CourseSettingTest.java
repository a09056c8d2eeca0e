/*
 * Exercises course settings reached through the action router: adding and editing a course,
 * managing categories and reading a course's QR code. setUp waits for the seeded course list, and
 * every screen is then opened with open, which runs a Step, either a title-menu or a
 * course-row-menu action, and goes to the activity that step started. Results are checked in the
 * Store's "courses" and "courseCategories" records, where a typed price is stored as one hundred
 * times its value. A local confirm helper presses the positive button of the latest ConfirmDialog.
 */
package com.baijiahulian.tianxiao.erp;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXEAddEditCourseActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXEAddEditCourseCategoryActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXEAddEditCourseSuccessActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXECategoryCourseListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXECourseCategoryManageActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXECourseQrCodeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXECourseSettingMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXEMultiSelectCategoryActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXEMultiSelectCourseActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.ActionRouter;
import unnamed.ConfirmDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Course settings from the grid's Courses tile: a course added with its category (the empty
 * name and the category the campus requires refused first) and an existing one edited; the
 * categories added (an empty name refused), filled with courses and deleted; a course's QR code,
 * which reads as the course's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CourseSettingTest {

    private TXMainActivity main;
    /**
     * The course settings screen from setUp; open always goes from it, since both menus live on
     * this screen.
     */
    private TXECourseSettingMainActivity settings;

    @Before
    public void setUp() throws Exception {
        main = AppFlows.setUpSignedIn("Main Campus");
        assertTrue(ActionRouter.getInstance().handleUrl(main, "tianxiao://action_to_course_setting", false));
        settings = AppFlows.follow(main, TXECourseSettingMainActivity.class);
        // Waiting for a seeded course means the list and its row menus exist before a test uses
        // them.
        AppFlows.shows(settings, "Piano Class A");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void addCourseWithCategoryThenEditOne() throws Exception {
        TXEAddEditCourseActivity add = open(titleMenu(0), TXEAddEditCourseActivity.class);
        // The add screen marks the category as required for this campus before anything is typed.
        AppFlows.shows(add, add.getString(R.string.txe_cs_category_required));
        AppFlows.clickText(add, "Save");
        // With nothing typed, Save toasts the name requirement first; the category check only
        // comes after the name is filled in.
        assertEquals(add.getString(R.string.tx_add_course_name_require), ShadowToast.getTextOfLatestToast());
        AppFlows.type(add, R.id.tx_add_course_name, "Violin Basics");
        AppFlows.type(add, R.id.tx_add_course_times, "10");
        AppFlows.type(add, R.id.tx_add_course_people, "8");
        AppFlows.type(add, R.id.tx_add_course_price, "150");
        AppFlows.clickText(add, "Save");
        assertEquals(add.getString(R.string.txe_course_category_required_tips), ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.tx_add_course_category_required_rl).performClick();
        // The category picker is a separate screen whose pick returns to the add screen through
        // back.
        TXEMultiSelectCategoryActivity pick = AppFlows.go(add, TXEMultiSelectCategoryActivity.class);
        AppFlows.clickText(pick, "Arts");
        pick.findViewById(R.id.tx_layout_multi_select_container_tv).performClick();
        AppFlows.back(pick, add);
        AppFlows.clickText(add, "Save");
        // Saving a complete course asks for confirmation before the request is sent.
        confirm();
        AppFlows.waitFor(add::isFinishing);
        JsonObject course = Store.get().where("courses", "name", "Violin Basics").get(0);
        // A typed price of 150 is stored as 15000, one hundred times the typed value, and the Arts
        // pick is stored as category id 1.
        assertEquals(15000, course.get("price").getAsLong());
        assertEquals("[1]", course.get("courseCategoryIds").toString());
        // After saving, the success screen shows the class-course message.
        AppFlows.shows(AppFlows.follow(add, TXEAddEditCourseSuccessActivity.class), "Class course added");

        TXEAddEditCourseActivity edit = open(rowMenu("Piano Class A", "Edit"), TXEAddEditCourseActivity.class);
        // The stored price of Piano Class A is shown with two decimals as "120.00" and is replaced
        // by the typed 130, stored as 13000.
        AppFlows.shows(edit, "120.00");
        AppFlows.type(edit, R.id.tx_add_course_price, "130");
        AppFlows.clickText(edit, "Save");
        AppFlows.waitFor(edit::isFinishing);
        assertEquals(13000, Store.get().get("courses", 3001).get("price").getAsLong());
        // Editing only the price leaves the course's categories as they were.
        assertEquals("[1]", Store.get().get("courses", 3001).get("courseCategoryIds").toString());
    }

    @Test
    public void categoriesAddedFilledAndDeleted() throws Exception {
        TXECourseCategoryManageActivity manage = open(titleMenu(1), TXECourseCategoryManageActivity.class);
        // The manage screen lists each category with its course count, here two for one category.
        AppFlows.shows(manage, "2 courses");
        AppFlows.clickText(manage, "+ Add category");
        TXEAddEditCourseCategoryActivity name = AppFlows.go(manage, TXEAddEditCourseCategoryActivity.class);
        // Tapping the complete text with an empty name only toasts the empty-name tip and keeps
        // the screen open.
        AppFlows.clickText(name, "完成");
        assertEquals(name.getString(R.string.txe_main_config_category_name_not_null), ShadowToast.getTextOfLatestToast());
        AppFlows.type(name, R.id.txe_upset_category_et_name, "Strings");
        AppFlows.clickText(name, "完成");
        AppFlows.waitFor(name::isFinishing);
        AppFlows.back(name, manage);

        AppFlows.clickText(manage, "Strings");
        TXECategoryCourseListActivity courses = AppFlows.go(manage, TXECategoryCourseListActivity.class);
        AppFlows.clickText(courses, "+ Add courses");
        TXEMultiSelectCourseActivity pick = AppFlows.go(courses, TXEMultiSelectCourseActivity.class);
        AppFlows.clickText(pick, "Math 1v1");
        pick.findViewById(R.id.tx_layout_multi_select_container_tv).performClick();
        AppFlows.back(pick, courses);
        AppFlows.shows(courses, "Math 1v1");
        // The new category's id is assigned when it is saved, so it is read from the Store rather
        // than assumed.
        long strings = Store.get().where("courseCategories", "name", "Strings").get(0).get("id").getAsLong();
        // Course 3002 keeps its category 2 and gains the new one after it.
        assertEquals("[2," + strings + "]", Store.get().get("courses", 3002).get("courseCategoryIds").toString());

        View arts = AppFlows.find(manage.getWindow().getDecorView(), "Arts");
        ((View) arts.getParent().getParent()).findViewById(R.id.txe_item_course_category_delete).performClick();
        confirm();
        AppFlows.waitFor(() -> Store.get().where("courseCategories", "name", "Arts").isEmpty());
        // Deleting Arts also takes it out of course 3001's categories, leaving an empty array.
        assertEquals("[]", Store.get().get("courses", 3001).get("courseCategoryIds").toString());
    }

    @Test
    public void courseQrCodeReadsAsItsPage() throws Exception {
        TXECourseQrCodeActivity qr = open(rowMenu("Piano Class A", "QR code"), TXECourseQrCodeActivity.class);
        AppFlows.shows(qr, "Piano Class A");
        // qrBitmap stays null until the code has been drawn, so it is read only after this wait.
        AppFlows.waitFor(() -> qr.qrBitmap != null);
        Bitmap b = qr.qrBitmap;
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Decodes the bitmap's pixels with ZXing; the pure-barcode hint fits a bitmap that holds
        // only the code and no surrounding image.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded text is the course page address for site 1001 and course 3001.
        assertEquals("http://test-m.service.example/site/1001/course/3001", text);
    }

    /**
     * Lets a menu action throw checked exceptions, which a Runnable could not.
     */
    private interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the action, then goes from the settings screen to the activity it started, whichever
     * menu the step used.
     */
    private <T extends Activity> T open(Step action, Class<T> cls) throws Exception {
        action.run();
        return AppFlows.go(settings, cls);
    }

    /** The title bar's "more" menu item with that id (0 add a course, 1 categories). */
    private Step titleMenu(int id) {
        return () -> {
            // Opens the title bar's menu and fires the item through the shadow's listener, since
            // no menu view is tapped.
            settings.findViewById(R.id.tx_layout_title_more).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        };
    }

    /** The action of a course row's menu. */
    private Step rowMenu(String course, String action) {
        return () -> {
            View title = AppFlows.find(settings.getWindow().getDecorView(), course);
            ((ViewGroup) title.getParent()).findViewById(R.id.txe_cell_fragment_min_course_list_course_more).performClick();
            AppFlows.settle();
            // The row menu is a popup window owned by the course list fragment, and the action is
            // found by its text inside its content view.
            View item = AppFlows.find(settings.courseListFragment.popupMenu.popupWindow.popupWindow.getContentView(), action);
            // The action's text view may have no click listener, so the loop climbs to the nearest
            // ancestor that has one.
            while (!item.hasOnClickListeners()) {
                item = (View) item.getParent();
            }
            item.performClick();
        };
    }

    private static void confirm() throws InterruptedException {
        // Waits until a ConfirmDialog is both latest and showing, then presses its positive
        // button.
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
