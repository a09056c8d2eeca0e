/*
 * Robolectric tests that drive the enrolment screens end to end and then check both what the views
 * show and the records kept in Store (orders, students, coupons, courses, lessons, refunds and
 * transfers). Each test starts from the signed-in main screen that setUp builds and reaches the
 * enrolment home through ActionRouter. From there it moves by clicks and typed text, and next()
 * builds every screen that gets started. A screen started for a result gets its answer back only
 * through returnResult, once the child has finished. The transfer helpers store the roll-out and
 * chooser screens in fields, so tests can later assert that the whole chain of screens closed.
 */
package com.baijiahulian.tianxiao.erp;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXClassListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXMainListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXStudentInfoActivity;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseStudentDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollCashChargeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollCertificateActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollChargeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollChooseCourseActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollChooseExtraActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollChooseStudentActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollQuickChargeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollQuickChargeSuccessActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollQuitClassActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollQuitClassSuccessActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.quitclassrecord.TXEQuitClassRecordActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollRechargeSuccessActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollRecordActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollRecordSearchActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollSuccessActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.recharge.TXEEnrollRechargeSettingActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.rechargedetail.TXEEnrollRechargeDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollScheduleSuccessActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.schedule.TXEEnrollScheduleActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.signup.TXESignUpActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.rollin.choosecourse.TXETransferChooseCourseActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.rollin.signup.TXETransferRollInSignUpActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.rollout.TXETransferRollOutActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.detail.TXETransferDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.record.TXETransferRecordActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.refund.TXETransferRefundActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollTransferSuccessActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.ActionRouter;
import unnamed.ArrangeLessonsPresenter;
import unnamed.ConfirmDialog;
import unnamed.DialogFragmentBase;
import unnamed.NetworkClient;
import unnamed.ViewPagerTabFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Enrolment and money, from the enrolment home the grid's Sign-up tile opens: finding or adding
 * the student, signing up for courses with the price worked out and a coupon, paying an order,
 * recharging a balance, quick charge, the records, and quitting a class with its refund.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EnrollTest {
    /**
     * The signed-in main screen for the current test. openHome routes from it, and
     * classesOfZhaoMin taps its students tile, so both need setUp to have run first.
     */
    private TXMainActivity main;

    /**
     * JUnit runs this before every test, so each test begins on the main screen of a session
     * signed in for the named campus.
     */
    @Before
    public void setUp() throws Exception {
        // Every later step hangs off this activity; if sign-in fails here, no test body runs.
        main = AppFlows.setUpSignedIn("Main Campus");
    }

    /**
     * JUnit runs this after every test, even one that failed, so AppFlows can undo what
     * setUpSignedIn built.
     */
    @After
    public void tearDown() throws Exception {
        AppFlows.tearDown();
    }

    /**
     * Opens the enrolment home through its action URL instead of tapping the grid, which keeps the
     * tests independent of the grid layout.
     */
    private TXEEnrollMainActivity openHome() throws Exception {
        // The assertion fails at once when the router does not handle the URL, rather than letting
        // follow wait for a screen that never starts.
        assertTrue(ActionRouter.getInstance().handleUrl(main, "tianxiao://action_to_enroll_main", false));
        return AppFlows.follow(main, TXEEnrollMainActivity.class);
    }

    /** Sign-up for Chen (13900000001), its course group shown. */
    private TXESignUpActivity openSignUp() throws Exception {
        // The name search shows matching students; tapping the listed mobile picks the existing
        // Chen, whose fields are then filled in.
        TXEEnrollMainActivity home = openHome();
        AppFlows.type(home, R.id.et_name, "Chen");
        AppFlows.clickText(home, "13900000001");
        home.findViewById(R.id.tv_choose_course).performClick();
        TXESignUpActivity signUp = next(home, TXESignUpActivity.class);
        // The sign-up screen fills its groups only after its own requests answer, so callers wait
        // until the add icon exists before using it.
        AppFlows.waitFor(() -> signUp.findViewById(R.id.iv_add) != null);
        return signUp;
    }

    /** Waits until `from` (or the application) starts a screen, then builds it; it must be of class cls. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // Screens may be started from the activity or from the application context, so both queues
        // are polled. peekNextStartedActivity only looks and does not remove, which leaves the
        // intent for follow to take.
        AppFlows.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppFlows.follow(from, cls);
    }

    /** The screen `to` gets back what `from` (started by it for a result) finished with. */
    private static void returnResult(Activity from, Activity to) {
        // Robolectric finds the request code by matching from's original intent against what `to`
        // started for a result. So `from` must already have set its result, typically by
        // finishing, before this runs.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Idling the main looper runs whatever onActivityResult posted, such as a reload of the
        // chosen items, before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the positive button of the newest dialog once it is a ConfirmDialog that is showing.
     */
    private static void confirm() throws Exception {
        // Confirmations often appear only after a server answer, so this waits on the newest
        // dialog. A different dialog opened later would keep this waiting.
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the button's handler run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so assertEquals reports a
        // mismatch and contains() does not throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static JsonObject order(long id) {
        // Reads one order by its id from the "orders" collection of Store.
        return Store.get().get("orders", id);
    }

    private static JsonObject lastOrder() {
        // Takes the last element of the list Store returns for "orders", which the tests treat as
        // the order just made.
        List<JsonObject> all = Store.get().list("orders");
        // On an empty list, get(-1) throws IndexOutOfBoundsException, so this must follow a step
        // that creates an order.
        return all.get(all.size() - 1);
    }

    @Test
    public void homeFindsAStudentChecksTheMobileAndAddsANewStudent() throws Exception {
        TXEEnrollMainActivity home = openHome();
        // A partial name brings up suggestions; picking the mobile fills in the full stored name
        // and mobile, as the next two checks show.
        AppFlows.type(home, R.id.et_name, "Chen");
        AppFlows.clickText(home, "13900000001");
        assertEquals("Chen Jie", text(home, R.id.et_name));
        assertEquals("13900000001", text(home, R.id.et_mobile));
        home.findViewById(R.id.tv_choose_course).performClick();
        TXESignUpActivity signUp = next(home, TXESignUpActivity.class);
        // Closing the sign-up brings the home back on top, so the same screen can be used for the
        // next two cases.
        signUp.finish();

        AppFlows.type(home, R.id.et_name, "Lin Tao");
        // A seven-digit mobile is rejected before anything is started, and only the validity toast
        // shows.
        AppFlows.type(home, R.id.et_mobile, "1391111");
        home.findViewById(R.id.tv_choose_course).performClick();
        assertEquals(home.getString(R.string.txe_enroll_choose_student_valid_mobile), toast());

        // A mobile nobody has: the server offers to create the student, who then signs up.
        AppFlows.type(home, R.id.et_mobile, "13911112222");
        home.findViewById(R.id.tv_choose_course).performClick();
        // The server answers an unknown mobile with a confirmation; accepting it creates the
        // student before the sign-up opens.
        confirm();
        next(home, TXESignUpActivity.class);
        // Looks up the new student by the typed mobile. Store holds exactly the typed name and the
        // signed-in campus's id.
        JsonObject added = Store.get().where("students", "mobile", "13911112222").get(0);
        assertEquals("Lin Tao", added.get("name").getAsString());
        assertEquals(2001, added.get("campusId").getAsLong());
    }

    @Test
    public void signUpPricesTheCoursesWithTheBestCouponAndMakesTheOrder() throws Exception {
        TXESignUpActivity signUp = openSignUp();
        // the empty course and fee groups are all its rows: no "Loading more…" under them
        assertNull(AppFlows.find(signUp.findViewById(R.id.list_view), signUp.getString(R.string.tx_list_load_more)));
        // Submitting with no course or fee chosen only shows a toast and starts nothing.
        signUp.findViewById(R.id.tv_submit).performClick();
        assertEquals(signUp.getString(R.string.txe_enroll_pls_select_item), toast());

        signUp.findViewById(R.id.iv_add).performClick();
        TXEEnrollChooseCourseActivity choose = next(signUp, TXEEnrollChooseCourseActivity.class);
        // Course names appear with two leading spaces in the chooser, so they are matched with
        // those spaces as shown.
        AppFlows.shows(choose, "  Art Term");
        choose.findViewById(R.id.tv_complete).performClick();
        // Completing with nothing ticked leaves the chooser open and shows the no-course toast.
        assertEquals(choose.getString(R.string.txe_enroll_choose_course_no_course), toast());
        AppFlows.clickText(choose, "  Piano Class A");
        AppFlows.clickText(choose, "  Art Term");
        choose.findViewById(R.id.tv_complete).performClick();
        // The chooser has finished with the two ticked courses, and the sign-up receives them as
        // its result.
        returnResult(choose, signUp);

        // 120 + 2400, less the student's best coupon that the order reaches (100 off from 1000).
        String total = signUp.getString(R.string.tx_money_text, "2420.00");
        // The total arrives from a pricing request after the result, so the test waits for the
        // text instead of reading it at once.
        AppFlows.waitFor(() -> total.equals(text(signUp, R.id.tv_amount)));
        // the coupon picker lists the coupons in one answer, with no "Loading more…" row
        signUp.findViewById(R.id.layout_coupon).performClick();
        // The coupon dialog counts as loaded once its "use no coupon" entry is present.
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() != null && AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), signUp.getString(R.string.txe_coupons_no_use_coupons)) != null);
        assertNull(AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), signUp.getString(R.string.tx_list_load_more)));
        ShadowDialog.getLatestDialog().dismiss();
        // the details show each amount under its caption
        signUp.findViewById(R.id.tv_amount_detail).performClick();
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() != null && AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), signUp.getString(R.string.txe_sign_up_amount_total)) != null);
        // The caption's parent is its row, so the total is looked for in that row only and not
        // elsewhere in the dialog.
        View totalRow = (View) AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), signUp.getString(R.string.txe_sign_up_amount_total)).getParent();
        assertTrue(AppFlows.find(totalRow, total) != null);
        ShadowDialog.getLatestDialog().dismiss();
        signUp.findViewById(R.id.tv_submit).performClick();
        next(signUp, TXEEnrollChargeActivity.class);
        // The order just made is checked: student 8001 is Chen, 2420.00 is stored as 242000 cents,
        // and both courses are listed.
        JsonObject order = lastOrder();
        assertEquals(8001, order.get("studentId").getAsLong());
        assertEquals(242000, order.get("payCents").getAsLong());
        assertEquals(2, order.getAsJsonArray("courses").size());
        // Applying the coupon on submit marks coupon 5001 as used in Store.
        assertTrue(Store.get().get("coupons", 5001).get("used").getAsBoolean());
    }

    @Test
    public void theCourseChooserShowsEachCoursesClassroomInPlainText() throws Exception {
        TXESignUpActivity signUp = openSignUp();
        signUp.findViewById(R.id.iv_add).performClick();
        TXEEnrollChooseCourseActivity choose = next(signUp, TXEEnrollChooseCourseActivity.class);
        AppFlows.shows(choose, "Room 101");
        // the classroom line (its layout gives no text size) is drawn in a size and colour one sees
        TextView room = (TextView) AppFlows.find(choose.getWindow().getDecorView(), "Room 101");
        // A size of zero or a fully transparent colour would leave the room line invisible while
        // its text still matched, so both are checked.
        assertTrue(room.getTextSize() > 0);
        assertTrue(Color.alpha(room.getCurrentTextColor()) > 0);
    }

    @Test
    public void aRecordWaitingForPaymentIsPaidFromTheBalanceThenInCash() throws Exception {
        // Chen's unpaid order on the "To pay" tab, whose checks below show it as order 100002 with
        // Art Term.
        TXEEnrollCertificateActivity certificate = recordOf("To pay", "Chen Jie");
        AppFlows.shows(certificate, "Art Term");
        certificate.findViewById(R.id.txe_enroll_certificate_bottom_tv).performClick();
        TXEEnrollChargeActivity charge = next(certificate, TXEEnrollChargeActivity.class);
        // The charge screen first asks for the full 2400.00 of the order.
        AppFlows.shows(charge, charge.getString(R.string.txe_enroll_charge_amount, "2400.00"));

        // The balance (1200) pays part; the order is read again and cash pays the rest.
        charge.findViewById(R.id.tv_balance_pay).performClick();
        // Chen's 1200 balance pays half, so 2400 − 1200 leaves 1200.00 due, and her balance in
        // Store drops to 0.00.
        AppFlows.shows(charge, charge.getString(R.string.txe_enroll_charge_amount, "1200.00"));
        assertEquals("0.00", Store.get().get("students", 8001).get("leftAmount").getAsString());
        charge.findViewById(R.id.tv_cash_pay).performClick();
        TXEEnrollCashChargeActivity cash = next(charge, TXEEnrollCashChargeActivity.class);
        AppFlows.shows(cash, "Front desk cash");
        cash.findViewById(R.id.tv_do_charge).performClick();
        confirm();
        // The cash screen sets its result and finishes after the confirmation's request answers,
        // so the test waits for finishing before handing the result back.
        AppFlows.waitFor(cash::isFinishing);
        returnResult(cash, charge);
        next(charge, TXEEnrollSuccessActivity.class);
        // Balance and cash together give 1200 + 1200 = 2400, stored as 240000 paid cents. The
        // order is left with status 3, and course 3010 now lists student 8001.
        assertEquals(3, order(100002).get("status").getAsInt());
        assertEquals(240000, order(100002).get("paidCents").getAsLong());
        assertTrue(Store.get().get("courses", 3010).getAsJsonArray("studentIds").toString().contains("8001"));
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsRecord() throws Exception {
        TXEEnrollCertificateActivity certificate = recordOf("To pay", "Chen Jie");
        AppFlows.shows(certificate, "Art Term");
        // not paid nor signed up yet: no pay or sign-up time rows (they showed 1970-01-01 00:00)
        assertEquals(View.GONE, certificate.findViewById(R.id.enroll_certificate_pay_msg_ll).getVisibility());
        AppFlows.clickText(certificate, certificate.getString(R.string.txe_enroll_certificate_cancel_enroll));
        confirm();
        // Cancelling is an async request, so the test polls the order until its status reads 4.
        AppFlows.waitFor(() -> order(100002).get("status").getAsInt() == 4);
    }

    /** Home, records, the tab, then the student's order. */
    private TXEEnrollCertificateActivity recordOf(String tab, String student) throws Exception {
        TXEEnrollMainActivity home = openHome();
        // The records entry on the home opens the record list with its tabs.
        AppFlows.clickText(home, home.getString(R.string.txe_enroll_record));
        TXEEnrollRecordActivity records = next(home, TXEEnrollRecordActivity.class);
        AppFlows.clickText(records, tab);
        // the row on the tab's own page (the pager keeps its neighbours)
        ViewPagerTabFragment tabs = (ViewPagerTabFragment) records.getSupportFragmentManager().findFragmentById(R.id.txe_fragment_container);
        AppFlows.waitFor(() -> tabs.getCurrentFragment() != null && tabs.getCurrentFragment().getView() != null && AppFlows.find(tabs.getCurrentFragment().getView(), student) != null);
        View row = AppFlows.find(tabs.getCurrentFragment().getView(), student);
        // The matched text is usually a child of the row, so this climbs to the nearest ancestor
        // with a click listener. A view with no such ancestor would end in a cast failure at the
        // root.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return next(records, TXEEnrollCertificateActivity.class);
    }

    private static String text(Activity activity, int id) {
        // EditText extends TextView, so this also reads typed fields such as et_name and et_money.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeAddsToTheBalanceAndAQuickChargeWaitsForItsStudent() throws Exception {
        TXEEnrollMainActivity home = openHome();
        home.findViewById(R.id.ll_recharge).performClick();
        // Recharge first asks for a student, picked here by name and mobile.
        TXEEnrollChooseStudentActivity pick = next(home, TXEEnrollChooseStudentActivity.class);
        AppFlows.type(pick, R.id.et_name, "Zhao Min");
        AppFlows.type(pick, R.id.et_mobile, "13900000002");
        pick.findViewById(R.id.tv_next).performClick();
        TXEEnrollRechargeSettingActivity setting = next(pick, TXEEnrollRechargeSettingActivity.class);
        // 300 is recharged, and the check below expects Zhao's balance to become 1100.00.
        AppFlows.type(setting, R.id.et_money, "300");
        setting.findViewById(R.id.tv_next).performClick();
        TXEEnrollChargeActivity charge = next(setting, TXEEnrollChargeActivity.class);
        payInCash(charge);
        // The success screen follows once the cash payment's result reaches the charge screen.
        TXEEnrollRechargeSuccessActivity recharged = next(charge, TXEEnrollRechargeSuccessActivity.class);
        // its detail shows the recharge below the title bar (which takes its own height only)
        AppFlows.clickText(recharged, recharged.getString(R.string.txe_enroll_certificate));
        TXEEnrollRechargeDetailActivity detail = next(recharged, TXEEnrollRechargeDetailActivity.class);
        AppFlows.shows(detail, "Zhao Min");
        // getGlobalVisibleRect returns false when no part of the view is on screen, such as when
        // it is pushed under or past the title bar.
        assertTrue(detail.findViewById(R.id.tv_student_name).getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals("1100.00", Store.get().get("students", 8002).get("leftAmount").getAsString());

        // A quick charge takes the money first; its order then waits to be given to a student.
        home.findViewById(R.id.ll_quick_charge).performClick();
        // The home is still on the stack, so its quick charge tile is tapped directly.
        TXEEnrollQuickChargeActivity quick = next(home, TXEEnrollQuickChargeActivity.class);
        // the amount and its Charge button are on the screen, below the title bar
        assertTrue(quick.findViewById(R.id.tv_charge).getGlobalVisibleRect(new android.graphics.Rect()));
        // 88.5 is stored as 8850 cents, as the check on the last order shows.
        AppFlows.type(quick, R.id.et_money, "88.5");
        quick.findViewById(R.id.tv_charge).performClick();
        payInCash(next(quick, TXEEnrollChargeActivity.class));
        // The quick charge's success screen is started from the home, not from the charge screen,
        // so the test follows the home.
        next(home, TXEEnrollQuickChargeSuccessActivity.class);
        // The quick-charge order is left with status 1, and no student is attached yet.
        assertEquals(1, lastOrder().get("status").getAsInt());
        assertEquals(8850, lastOrder().get("paidCents").getAsLong());
    }

    private static void payInCash(TXEEnrollChargeActivity charge) throws Exception {
        // The amount is loaded by a request; the decimal point shows the formatted money has
        // arrived, so the cash button acts on a priced order.
        AppFlows.waitFor(() -> text(charge, R.id.tv_amount).contains("."));
        charge.findViewById(R.id.tv_cash_pay).performClick();
        // Cash payment opens its own screen for a result; its payee entry must have loaded before
        // paying.
        TXEEnrollCashChargeActivity cash = next(charge, TXEEnrollCashChargeActivity.class);
        AppFlows.shows(cash, "Front desk cash");
        cash.findViewById(R.id.tv_do_charge).performClick();
        confirm();
        // The result must be set before it is handed back to the charge screen, so the test waits
        // for the cash screen to finish.
        AppFlows.waitFor(cash::isFinishing);
        returnResult(cash, charge);
    }

    @Test
    public void quittingAClassRefundsWhatItsLessonsLeftAreWorth() throws Exception {
        // Zhao's completed order holds the piano course worth 1200.00 for its ten lessons left.
        TXEEnrollCertificateActivity certificate = recordOf("Completed", "Zhao Min");
        AppFlows.clickText(certificate, certificate.getString(R.string.txe_certificate_quit_class));
        TXEEnrollQuitClassActivity quit = next(certificate, TXEEnrollQuitClassActivity.class);
        // The refund field is filled in with the whole 1200.00 the lessons left are worth once the
        // quit screen's data loads.
        AppFlows.waitFor(() -> "1200.00".equals(text(quit, R.id.et_enroll_money)));
        View confirm = quit.findViewById(R.id.txe_activity_enroll_quit_class_confirm_tv);

        // More than the ten lessons left are worth is brought down to what they are worth.
        AppFlows.type(quit, R.id.et_enroll_money, "1300");
        // 1300 is more than the 1200 left, so the field puts 1200.00 back as soon as the text is
        // typed.
        assertEquals("1200.00", text(quit, R.id.et_enroll_money));

        AppFlows.type(quit, R.id.et_enroll_money, "600");
        confirm.performClick();
        confirm();
        // 600 is stored as 60000 cents in the first refund; the balance ends at 1400.00, and
        // course 3001 no longer lists student 8002.
        next(quit, TXEEnrollQuitClassSuccessActivity.class);
        JsonObject refund = Store.get().list("refunds").get(0);
        assertEquals(60000, refund.get("amount").getAsLong());
        assertEquals("1400.00", Store.get().get("students", 8002).get("leftAmount").getAsString());
        assertFalse(Store.get().get("courses", 3001).getAsJsonArray("studentIds").toString().contains("8002"));

        // The order's quit records list the refund; a record opens its summary.
        certificate = recordOf("Completed", "Zhao Min");
        AppFlows.clickText(certificate, certificate.getString(R.string.txe_certificate_quit_record));
        TXEQuitClassRecordActivity records = next(certificate, TXEQuitClassRecordActivity.class);
        // the row tells the ten lessons given up and the money refunded for them
        AppFlows.shows(records, "Refunded 10 lessons, \u00a5600.00");
        // Tapping the refund's destination opens the summary, reusing the quit success screen.
        AppFlows.clickText(records, "Student balance");
        next(records, TXEEnrollQuitClassSuccessActivity.class);
    }

    @Test
    public void aStudentsCourseShowsWhatIsLeftAndStartsItsQuit() throws Exception {
        TXCourseStudentDetailActivity detail = pianoCourseOfZhaoMin();
        AppFlows.shows(detail, "Piano Class A");
        AppFlows.shows(detail, detail.getString(R.string.txe_course_student_detail_lesson_remain_tuition, "1200.00"));
        // her four lessons, none signed in yet
        AppFlows.shows(detail, detail.getString(R.string.txe_activity_course_student_detail_list_header_sign_up_info, "0", 4));
        // Her fourth lesson's index row being shown proves the list loaded all four.
        AppFlows.shows(detail, detail.getString(R.string.txe_cell_cs_course_student_detail_lesson_index, "4"));
        AppFlows.clickText(detail, detail.getString(R.string.txe_certificate_quit_class));
        TXEEnrollQuitClassActivity quit = next(detail, TXEEnrollQuitClassActivity.class);
        // all that is left refunded: the course's record, which no longer stands, closes
        AppFlows.waitFor(() -> "1200.00".equals(text(quit, R.id.et_enroll_money)));
        quit.findViewById(R.id.txe_activity_enroll_quit_class_confirm_tv).performClick();
        confirm();
        next(quit, TXEEnrollQuitClassSuccessActivity.class);
        // The detail closes itself once the quit succeeds, rather than showing a course she has
        // left.
        assertTrue(detail.isFinishing());
    }

    /** Students -> Zhao Min -> her classes. */
    private TXClassListActivity classesOfZhaoMin() throws Exception {
        main.findViewById(R.id.ll_students).performClick();
        TXMainListActivity students = next(main, TXMainListActivity.class);
        AppFlows.clickText(students, "Zhao Min");
        TXStudentInfoActivity info = next(students, TXStudentInfoActivity.class);
        // the row answers once the student's classes have loaded: tapped until it opens them
        AppFlows.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null
                || info.findViewById(R.id.txc_student_info_tv_class_layout).performClick() && shadowOf(info).peekNextStartedActivity() != null);
        return next(info, TXClassListActivity.class);
    }

    /** Students -> Zhao Min -> her classes -> her piano course (¥1200.00 left). */
    private TXCourseStudentDetailActivity pianoCourseOfZhaoMin() throws Exception {
        TXClassListActivity classes = classesOfZhaoMin();
        // Her piano course is found by its remaining value, as it is shown.
        AppFlows.clickText(classes, "\u00a51200.00");
        TXCourseStudentDetailActivity detail = next(classes, TXCourseStudentDetailActivity.class);
        return detail;
    }

    /** Zhao Min's piano course, its roll-out screen. */
    private TXETransferRollOutActivity rollOut() throws Exception {
        TXCourseStudentDetailActivity detail = pianoCourseOfZhaoMin();
        // The change button appears only after the course detail has loaded.
        AppFlows.waitFor(() -> detail.findViewById(R.id.activity_course_student_detail_btn_change).isShown());
        detail.findViewById(R.id.activity_course_student_detail_btn_change).performClick();
        // Stored in the field so transfer tests can later check this screen finished.
        rollOut = next(detail, TXETransferRollOutActivity.class);
        // The roll-out screen shows the 1200.00 her piano lessons left are worth.
        AppFlows.shows(rollOut, "\u00a51200.00");
        return rollOut;
    }

    /**
     * The roll-out screen of the current transfer test, set by rollOut(); it stays null until a
     * transfer helper runs.
     */
    private TXETransferRollOutActivity rollOut;
    /**
     * The course chooser of the current transfer, set by rollIn(). Success tests assert it
     * finished together with the others.
     */
    private TXETransferChooseCourseActivity chooser;

    /** Zhao Min's piano course, lesson 3 (or all) of what is left moved out, Art Term chosen to move into. */
    private TXETransferRollInSignUpActivity rollIn(boolean all) throws Exception {
        TXETransferRollOutActivity out = rollOut();
        // a lesson row of the list is picked by a tap; the select-all box then takes the rest
        AppFlows.clickText(out, out.getString(R.string.txe_transfer_lesson_index_and_name, 3, "Rhythm"));
        AppFlows.shows(out, out.getString(R.string.txe_transfer_roll_out, out.getString(R.string.txe_transfer_number, 1), out.getString(R.string.txe_transfer_number, 0)));
        if (all) {
            // Select-all is tapped only after lesson 3 is ticked, and then takes in the rest, so
            // all ten move.
            out.findViewById(R.id.cb_select_all).performClick();
        }
        out.findViewById(R.id.tv_next).performClick();
        TXETransferChooseCourseActivity choose = next(out, TXETransferChooseCourseActivity.class);
        chooser = choose;
        AppFlows.clickText(choose, "  Art Term");
        TXETransferRollInSignUpActivity in = next(choose, TXETransferRollInSignUpActivity.class);
        // The roll-in sign-up has loaded its course cell when the charge type view exists; the
        // price is typed into that view.
        AppFlows.waitFor(() -> in.findViewById(R.id.txe_cell_enroll_sign_up_charge_type_tv) != null);
        return in;
    }

    /** All that is left moved to Art Term, priced at termPrice a term, and the transfer confirmed. */
    private TXETransferRollInSignUpActivity transferAtTermPrice(String termPrice) throws Exception {
        TXETransferRollInSignUpActivity in = rollIn(true);
        // The price typed here is Art Term's price per term, which fixes what its lessons cost
        // against the 1200 moved.
        AppFlows.type(in, R.id.txe_cell_enroll_sign_up_charge_type_tv, termPrice);
        in.findViewById(R.id.tv_transfer).performClick();
        confirm();
        return in;
    }

    @Test
    public void aStudentIsTransferredToAnotherCourseWithWhatIsLeft() throws Exception {
        TXETransferRollInSignUpActivity in = rollIn(true);
        in.findViewById(R.id.tv_transfer).performClick();
        confirm();
        // Transferring is an async request, so the test waits for the first transfer to appear in
        // Store.
        AppFlows.waitFor(() -> !Store.get().list("transfers").isEmpty());
        // the moved value pays the new course's order as far as it goes; the rest is due
        JsonObject moved = Store.get().list("transfers").get(0);
        // The transfer's inOrderId links to the new order made for Art Term, which is checked
        // next.
        JsonObject order = order(moved.get("inOrderId").getAsLong());
        assertEquals(1, order.get("orderType").getAsInt());
        // At the default price Art Term costs more than what is moved. The order's paid cents
        // equal the moved amount, and a balance is still due.
        assertTrue(order.get("payCents").getAsLong() > order.get("paidCents").getAsLong());
        assertEquals(moved.get("amount").getAsLong(), order.get("paidCents").getAsLong());
        // The moved amount is positive and at most 120000 cents, the 1200.00 her lessons were
        // worth.
        assertTrue(moved.get("amount").getAsLong() > 0 && moved.get("amount").getAsLong() <= 120000);

        // The old order's course now lists the transfer, whose detail shows both courses.
        TXEEnrollCertificateActivity certificate = recordOf("Completed", "Zhao Min");
        AppFlows.clickText(certificate, certificate.getString(R.string.txe_certificate_transfer_record));
        TXETransferRecordActivity records = next(certificate, TXETransferRecordActivity.class);
        // The record row's text joins the count of ten moved with the course it went to.
        AppFlows.clickText(records, records.getString(R.string.txe_transfer_record_transfer_to,
                records.getString(R.string.txe_transfer_record_count_by_freq, 10), "Art Term"));
        TXETransferDetailActivity detail = next(records, TXETransferDetailActivity.class);
        AppFlows.shows(detail, "Piano Class A");
        AppFlows.shows(detail, "Art Term");
    }

    @Test
    public void aTransferOfSomeLessonsLeavesTheRestInTheOldCourse() throws Exception {
        // lesson 3 of the ten moved out (¥120.00)
        TXETransferRollInSignUpActivity in = rollIn(false);
        in.findViewById(R.id.tv_transfer).performClick();
        confirm();
        // Moving one lesson does not cover Art Term, so the charge screen follows the transfer.
        next(in, TXEEnrollChargeActivity.class);
        TXClassListActivity classes = classesOfZhaoMin();
        // Lesson 3 was worth 120, so the piano course now shows 1200 − 120 = 1080.00, with nine of
        // ten lessons left.
        AppFlows.shows(classes, "\u00a51080.00");
        assertEquals("9", text(classes, R.id.tx_item_roster_class_tv_left_count));
        // The moved lesson 4003 no longer lists student 8002, while her other lessons stay.
        assertFalse(Store.get().get("lessons", 4003).getAsJsonArray("studentIds").contains(new JsonPrimitive(8002)));
    }

    @Test
    public void aPaidTransferClosesItsScreens() throws Exception {
        TXETransferRollInSignUpActivity in = rollIn(true);
        in.findViewById(R.id.tv_transfer).performClick();
        confirm();
        // With everything moved, Art Term at its default price still leaves money due, so the
        // charge screen opens.
        TXEEnrollChargeActivity charge = next(in, TXEEnrollChargeActivity.class);
        payInCash(charge);
        next(charge, TXEEnrollTransferSuccessActivity.class);
        // back from the success screen goes to the course the transfer started from
        assertTrue(in.isFinishing() && chooser.isFinishing() && rollOut.isFinishing());
    }

    @Test
    public void aTransferThatNeedsNoChargeClosesItsScreens() throws Exception {
        // Art Term at 1440 a term: ten of its twelve lessons cost exactly the 1200 moved
        TXETransferRollInSignUpActivity in = transferAtTermPrice("1440");
        // With nothing due, the transfer goes straight to the success screen and skips both charge
        // and refund.
        next(in, TXEEnrollTransferSuccessActivity.class);
        assertTrue(in.isFinishing() && chooser.isFinishing() && rollOut.isFinishing());
    }

    @Test
    public void aListAskedForAgainShowsNoFailure() throws Exception {
        // The roll-out screen keeps two lists, arranged and not arranged, each refreshed by its
        // own request.
        TXETransferRollOutActivity out = rollOut();
        String lesson = out.getString(R.string.txe_transfer_lesson_index_and_name, 3, "Rhythm");
        AppFlows.shows(out, lesson);
        // The next answer's body comes only after its call is cancelled (reading it then fails, as
        // on a closed socket): a pull on one list, then on the other while the first answer is read.
        CountDownLatch reading = new CountDownLatch(1);
        // The test swaps the client that NetworkClient's default holds, and the finally block puts
        // the original back even when an assertion fails.
        NetworkClient network = NetworkClient.getDefault();
        OkHttpClient client = network.client;
        // Each answer keeps its headers, but its body is wrapped so that every read blocks and
        // never passes data on.
        network.client = client.newBuilder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            Source late = new ForwardingSource(response.body().source()) {
                @Override
                public long read(Buffer sink, long count) throws IOException {
                    // The latch tells the test that the first answer's body is being read, which
                    // means the first request is in flight.
                    reading.countDown();
                    // Polls the call's cancelled flag every 50 ms, for at most 200 × 50 ms = 10 s,
                    // before failing the read.
                    for (int i = 0; i < 200 && !chain.call().isCanceled(); i++) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                    }
                    // Every read ends with this error, whether the call was cancelled or the wait
                    // ran out.
                    throw new SocketException("Socket closed");
                }
            };
            // Passing −1 leaves the body's length unknown, so nothing is read ahead of time and
            // the blocking read stays in the reader's own path.
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), -1, Okio.buffer(late))).build();
        }).build();
        try {
            // The first pull uses the wrapped client and blocks in its body read.
            out.arrangedList.startRefresh();
            assertTrue(reading.await(10, TimeUnit.SECONDS));
            // The original client is restored before the second pull, so only the first answer is
            // held back.
            network.client = client;
            // The second pull then runs on the other list while the first answer is still being
            // read.
            out.notArrangedList.startRefresh();
            AppFlows.settle();
            AppFlows.shows(out, lesson);
            // The test expects no failure toast carrying the code (-1) for the held-back answer,
            // and expects the lesson row to stay shown.
            assertFalse(toast().contains("(-1)"));
        } finally {
            network.client = client;
        }
    }

    @Test
    public void aTransferToACheaperCourseRefundsTheRestToTheBalance() throws Exception {
        // Art Term at 1200 a term: ten of its twelve lessons cost 1000, 200 less than what is moved.
        TXETransferRollInSignUpActivity in = transferAtTermPrice("1200");
        // Art Term at 1200 a term is 100 a lesson; ten lessons cost 1000, and the 200 over the
        // moved 1200 opens the refund screen.
        TXETransferRefundActivity refund = next(in, TXETransferRefundActivity.class);
        AppFlows.shows(refund, "\u00a5200.00");
        refund.findViewById(R.id.tv_refund).performClick();
        // Refunding before an account is chosen leaves the screen open and shows the refund toast.
        assertEquals(refund.getString(R.string.txe_transfer_refund), toast());
        // Choosing the account row is what lets the second refund tap go through.
        refund.findViewById(R.id.rl_account).performClick();
        refund.findViewById(R.id.tv_refund).performClick();
        TXEEnrollTransferSuccessActivity done = next(refund, TXEEnrollTransferSuccessActivity.class);
        // back from the success screen goes to the course the transfer started from
        assertTrue(in.isFinishing() && chooser.isFinishing() && rollOut.isFinishing());
        // The 200 goes to the balance, and the first refund holds 20000 cents.
        assertEquals("1000.00", Store.get().get("students", 8002).get("leftAmount").getAsString());
        assertEquals(20000, Store.get().list("refunds").get(0).get("amount").getAsLong());
        AppFlows.clickText(done, done.getString(R.string.txe_enroll_certificate));
        TXETransferDetailActivity detail = next(done, TXETransferDetailActivity.class);
        // The transfer detail opened from the success screen names the balance as where the refund
        // went.
        AppFlows.shows(detail, "Student balance");
    }

    @Test
    public void recordsAreSearchedByTheStudentsMobile() throws Exception {
        TXEEnrollMainActivity home = openHome();
        AppFlows.clickText(home, home.getString(R.string.txe_enroll_record));
        TXEEnrollRecordActivity records = next(home, TXEEnrollRecordActivity.class);
        ((ViewGroup) records.findViewById(R.id.tx_layout_title_ll_buttons)).getChildAt(0).performClick();
        TXEEnrollRecordSearchActivity search = next(records, TXEEnrollRecordSearchActivity.class);
        EditText key = search.findViewById(R.id.tx_search_et);
        key.setText("13900000002");
        // Sending the search action through onEditorAction runs the search as the keyboard's
        // search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppFlows.clickText(search, "Zhao Min");
        // Only Zhao's record matches her mobile, so Chen's record must not be listed.
        assertNull(AppFlows.find(search.getWindow().getDecorView(), "Chen Jie"));
        next(search, TXEEnrollCertificateActivity.class);
    }

    @Test
    public void anOrderPaidFromTheSearchShowsPaidThere() throws Exception {
        TXEEnrollMainActivity home = openHome();
        AppFlows.clickText(home, home.getString(R.string.txe_enroll_record));
        TXEEnrollRecordActivity records = next(home, TXEEnrollRecordActivity.class);
        ((ViewGroup) records.findViewById(R.id.tx_layout_title_ll_buttons)).getChildAt(0).performClick();
        // The search is built with a Robolectric controller from the intent AppFlows.started gives
        // for records, so the test can drive its lifecycle by hand.
        ActivityController<TXEEnrollRecordSearchActivity> shown = Robolectric.buildActivity(TXEEnrollRecordSearchActivity.class,
                AppFlows.started(records)).setup();
        TXEEnrollRecordSearchActivity search = shown.get();
        EditText key = search.findViewById(R.id.tx_search_et);
        key.setText("13900000001");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Chen's order first shows on the search under the unpaid label.
        AppFlows.shows(search, search.getString(R.string.txe_enroll_record_no_pay));
        AppFlows.clickText(search, "Chen Jie");
        TXEEnrollCertificateActivity certificate = next(search, TXEEnrollCertificateActivity.class);
        // Pausing and stopping the search mirrors it going into the background under the
        // certificate.
        shown.pause().stop();
        AppFlows.shows(certificate, "Art Term");
        certificate.findViewById(R.id.txe_enroll_certificate_bottom_tv).performClick();
        // Paying from the certificate goes through the same cash steps as elsewhere.
        payInCash(next(certificate, TXEEnrollChargeActivity.class));
        // back on the search, the order shows paid
        shown.restart().resume();
        AppFlows.shows(search, search.getString(R.string.txe_enroll_record_complete));
    }

    @Test
    public void aNewStudentPaysAndIsArrangedIntoTheComingLessons() throws Exception {
        TXEEnrollMainActivity home = openHome();
        AppFlows.type(home, R.id.et_name, "Lin Tao");
        AppFlows.type(home, R.id.et_mobile, "13911112222");
        home.findViewById(R.id.tv_choose_course).performClick();
        confirm();
        // The new student has no coupon, so Piano Class A totals its full 120.00.
        TXESignUpActivity signUp = addPiano(next(home, TXESignUpActivity.class), "120.00");
        signUp.findViewById(R.id.tv_submit).performClick();
        TXEEnrollChargeActivity charge = next(signUp, TXEEnrollChargeActivity.class);
        payInCash(charge);
        TXEEnrollSuccessActivity success = next(charge, TXEEnrollSuccessActivity.class);
        // The success screen's schedule entry opens lesson arranging for the course just bought.
        AppFlows.clickText(success, success.getString(R.string.txe_enroll_schedule));

        // The next lesson to come is chosen for the one bought; the user picks the last one instead.
        TXEEnrollScheduleActivity schedule = next(success, TXEEnrollScheduleActivity.class);
        // Clicks are only sent once the presenter holds its arrangement data; earlier taps would
        // hit an empty list.
        AppFlows.waitFor(() -> ((ArrangeLessonsPresenter) schedule.presenter).arrangeModel != null);
        // Unselecting first clears the lesson chosen by default, so only the tapped fourth lesson
        // stays picked.
        AppFlows.clickText(schedule, schedule.getString(R.string.tx_unselect));
        AppFlows.clickText(schedule, schedule.getString(R.string.txe_sign_lesson_name, 4, "Duets"));
        schedule.findViewById(R.id.label).performClick();
        next(schedule, TXEEnrollScheduleSuccessActivity.class);
        // Lin's id is taken from Store by the mobile typed, so the test does not depend on which
        // id was given.
        JsonPrimitive lin = new JsonPrimitive(Store.get().where("students", "mobile", "13911112222").get(0).get("id").getAsLong());
        int in = 0;
        // Counts the lessons of course 3001 that list Lin; exactly one should, and it should be
        // lesson 4004.
        for (JsonObject lesson : Store.get().where("lessons", "courseId", 3001)) {
            in += lesson.getAsJsonArray("studentIds").contains(lin) ? 1 : 0;
        }
        assertEquals(1, in);
        assertTrue(Store.get().get("lessons", 4004).getAsJsonArray("studentIds").contains(lin));
    }

    /** Piano Class A added on the sign-up screen, which then totals the given price. */
    private TXESignUpActivity addPiano(TXESignUpActivity signUp, String price) throws Exception {
        // A caller may pass a sign-up screen that is still loading, so this waits for the add
        // icon.
        AppFlows.waitFor(() -> signUp.findViewById(R.id.iv_add) != null);
        signUp.findViewById(R.id.iv_add).performClick();
        TXEEnrollChooseCourseActivity choose = next(signUp, TXEEnrollChooseCourseActivity.class);
        AppFlows.clickText(choose, "  Piano Class A");
        choose.findViewById(R.id.tv_complete).performClick();
        returnResult(choose, signUp);
        // The caller gives the expected total after any coupon, and the method returns only once
        // the screen shows it.
        String total = signUp.getString(R.string.tx_money_text, price);
        AppFlows.waitFor(() -> total.equals(text(signUp, R.id.tv_amount)));
        return signUp;
    }

    /** Chen Jie signs up for Piano Class A (¥120, less her ¥20 coupon). */
    private TXESignUpActivity signUpForPiano() throws Exception {
        TXEEnrollMainActivity home = openHome();
        AppFlows.type(home, R.id.et_name, "Chen");
        AppFlows.clickText(home, "13900000001");
        home.findViewById(R.id.tv_choose_course).performClick();
        // Chen's coupon takes 20 off the 120 of Piano Class A, so the total waits for 100.00.
        TXESignUpActivity signUp = addPiano(next(home, TXESignUpActivity.class), "100.00");
        return signUp;
    }

    /** Submits the sign-up, then opens its order from the unpaid records. */
    private TXEEnrollCertificateActivity submitAndOpen(TXESignUpActivity signUp, String total) throws Exception {
        // Waiting for the expected total makes sure the submit uses the final price, not an older
        // amount.
        String amount = signUp.getString(R.string.tx_money_text, total);
        AppFlows.waitFor(() -> amount.equals(text(signUp, R.id.tv_amount)));
        signUp.findViewById(R.id.tv_submit).performClick();
        next(signUp, TXEEnrollChargeActivity.class);
        // Opens the unpaid records again and picks the row by course name, since the order's
        // record lists its course.
        return recordOf("To pay", "Piano Class A");
    }

    /** What the order screen's line for a course or fee shows in the view with that id. */
    private static String lineShows(Activity certificate, String name, int id) throws Exception {
        AppFlows.shows(certificate, name);
        View line = AppFlows.find(certificate.getWindow().getDecorView(), name);
        // View.findViewById also checks the view itself, so the climb stops at the first ancestor
        // holding the wanted id. That is the line for this course or fee.
        while (line.findViewById(id) == null) {
            line = (View) line.getParent();
        }
        return ((TextView) line.findViewById(id)).getText().toString();
    }

    @Test
    public void anExtraFeeShowsItsOwnPriceOnTheOrder() throws Exception {
        TXESignUpActivity signUp = signUpForPiano();
        // the fee group shows once the campus rule (its own request) allows extra fees
        AppFlows.waitFor(() -> signUp.findViewById(R.id.iv_add) != null);
        signUp.findViewById(R.id.iv_add).performClick();
        TXEEnrollChooseExtraActivity extra = next(signUp, TXEEnrollChooseExtraActivity.class);
        AppFlows.clickText(extra, "Uniform");
        extra.findViewById(R.id.tv_complete).performClick();
        returnResult(extra, signUp);
        // The total is 100 for the piano after the coupon plus 120 for the uniform, giving 220.00.
        TXEEnrollCertificateActivity certificate = submitAndOpen(signUp, "220.00");
        // The uniform line shows its own 120.00 both as paid and as its price; its paid amount is
        // not spread with the course coupon.
        assertEquals("\u00a5120.00", lineShows(certificate, "Uniform", R.id.txe_course_cetificate_mv_pay_money));
        assertTrue(lineShows(certificate, "Uniform", R.id.txe_course_cetificate_mv_course_price).startsWith("\u00a5120.00"));
        // The format takes a double here, so 220.0 is passed to match how the screen formats it.
        assertEquals(certificate.getString(R.string.txe_course_pay, 220.0), text(certificate, R.id.txe_enroll_certificate_with_all_fee));
    }

    @Test
    public void aCoursesPriceIsEditedAndTheOrderTotalsTheNewPrice() throws Exception {
        TXESignUpActivity signUp = signUpForPiano();
        assertTrue(signUp.findViewById(R.id.tv_edit_price).isShown());
        signUp.findViewById(R.id.tv_edit_price).performClick();
        // The price editor is a dialog fragment tagged "SIGN_UP"; it is looked up once it has been
        // added.
        AppFlows.waitFor(() -> signUp.getSupportFragmentManager().findFragmentByTag("SIGN_UP") != null);
        android.app.Dialog edit = ((DialogFragmentBase) signUp.getSupportFragmentManager().findFragmentByTag("SIGN_UP")).getDialog();
        ((EditText) edit.findViewById(R.id.et_price)).setText("95.5");
        edit.findViewById(R.id.btn_confirm).performClick();
        // The edited 95.5 less Chen's 20 coupon gives 75.50, and the order stores 7550 cents.
        TXEEnrollCertificateActivity certificate = submitAndOpen(signUp, "75.50");
        assertEquals("\u00a595.50", lineShows(certificate, "Piano Class A", R.id.txe_course_cetificate_mv_pay_money));
        // The student price on the line keeps the course's original 120.00, while the paid amount
        // shows the edited 95.50.
        assertTrue(lineShows(certificate, "Piano Class A", R.id.txe_course_cetificate_mv_student_price).startsWith("\u00a5120.00"));
        assertEquals(certificate.getString(R.string.txe_course_pay, 75.5), text(certificate, R.id.txe_enroll_certificate_with_all_fee));
        assertEquals(7550, lastOrder().get("payCents").getAsLong());
    }
}
