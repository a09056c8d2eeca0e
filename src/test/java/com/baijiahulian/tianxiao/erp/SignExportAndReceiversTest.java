/*
 * Exercises the sign-in table export and the group-message receiver picker through Robolectric
 * while signed in to Main Campus. The export test reaches its screen the way the class's web
 * report does, by passing a jockey URL to the WebView client, and then reads the shared
 * spreadsheet back through the content resolver. The picker tests build TXEStudentChoiceActivity
 * directly from an intent that carries the campus, and read the choice back from its result
 * intent. pickDate drives the platform DatePickerDialog and idles the main looper, so the chosen
 * date reaches the screen before the next click.
 */
package com.baijiahulian.tianxiao.erp;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.SignInTest;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.TXEExportSignTableSelectActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.groupmsg.TXEStudentChoiceActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignClassInfoActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignMainActivity;
import com.baijiahulian.tianxiao.ui.TXFragmentContainerActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;

import unnamed.ActionRouter;
import unnamed.CampusUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A class's sign-in table exported for a chosen period (from the class's sign-in page, whose web
 * report asks for it), and group-message receivers picked among students and classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SignExportAndReceiversTest {

    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppFlows.setUpSignedIn("Main Campus");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    /** Sets the date picker that the click opens to today plus days, and presses OK. */
    private static void pickDate(android.view.View field, int days) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls the month and year over as needed. For example, -10 on the 5th lands
        // in the previous month.
        day.add(Calendar.DAY_OF_MONTH, days);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback before the caller reads a value or clicks
        // again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void exportAClassSignInTableForACustomPeriod() throws Exception {
        // The Attendance tile: the sign-in home, a lesson, its class, the class's sign-in report.
        assertTrue(ActionRouter.getInstance().handleUrl(main, "tianxiao://action_to_sign_home", false));
        TXESignMainActivity home = AppFlows.follow(main, TXESignMainActivity.class);
        TXESignClassInfoActivity info = SignInTest.classInfo(SignInTest.pianoLesson(home));
        AppFlows.clickText(info, info.getString(R.string.txe_sign_excel));
        TXFragmentContainerActivity report = AppFlows.follow(info, TXFragmentContainerActivity.class);
        WebView web = ((TXWebViewFragment) report.fragment).mWebView;
        // Calls shouldOverrideUrlLoading with the message the report page sends, naming
        // courseSignRecord and course 3001. The client is expected to open the export screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jockey://action/1?{\"name\":\"courseSignRecord\","
                + "\"token\":\"t1\",\"data\":{\"courseId\":\"3001\",\"courseName\":\"Piano Class A\"}}");
        TXEExportSignTableSelectActivity export = AppFlows.follow(report, TXEExportSignTableSelectActivity.class);

        // A period that starts after it ends is refused.
        export.binding.rlCustom.performClick();
        // A start date of tomorrow makes the period start after it ends.
        pickDate(export.binding.rlStartTime, 1);
        export.binding.tvExportSignTable.performClick();
        AppFlows.waitFor(() -> export.getString(R.string.txe_export_sign_time_invalid).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No activity was started, so nothing was exported.
        assertEquals(null, shadowOf(export).peekNextStartedActivity());

        // The last ten days: the week-old lesson's sign-ins, not the lessons to come.
        pickDate(export.binding.rlStartTime, -10);
        export.binding.tvExportSignTable.performClick();
        AppFlows.waitFor(() -> shadowOf(export).peekNextStartedActivity() != null);
        // The started intent wraps the share intent in EXTRA_INTENT, which is where the file type
        // and stream are found.
        Intent share = shadowOf(export).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-excel", share.getType());
        String table;
        // try-with-resources closes the stream, and the file content is decoded as UTF-8 text.
        try (InputStream in = export.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            table = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The table is passed as the assertion message so that a failure prints it. Rows are
        // matched with their trailing remark and newline.
        assertTrue(table, table.contains(",1 Scales,") && table.contains(",Chen Jie,Present,\n") && table.contains(",Zhao Min,Leave,Sick\n"));
        // Rhythm and Duets, the lessons still to come, must be absent, which shows the period
        // filter worked.
        assertFalse(table, table.contains("Rhythm") || table.contains("Duets"));
    }

    @Test
    public void pickStudentsAndClassesAsMessageReceivers() throws Exception {
        // Nothing in the app opens the picker; it is started as the module's screens start theirs.
        Intent intent = new Intent(main, TXEStudentChoiceActivity.class);
        CampusUtils.putCampusToIntent(intent, main);
        TXEStudentChoiceActivity choice = Robolectric.buildActivity(TXEStudentChoiceActivity.class, intent).setup().get();
        // Zhao Min has no WeChat: she cannot be picked.
        AppFlows.clickText(choice, "Zhao Min");
        AppFlows.clickText(choice, "Chen Jie");
        // 已选1人 counts one picked student, so the earlier tap did not select anyone.
        AppFlows.shows(choice, "已选1人");
        // Page 1 of the pager holds the classes.
        choice.pagerFragment.viewPager.setCurrentItem(1);
        // The class name is matched as it is displayed, cut short with an ellipsis.
        AppFlows.clickText(choice, "Piano Clas\u2026");
        AppFlows.shows(choice, "已选1班");
        choice.findViewById(R.id.tx_activity_all_student_confirm).performClick();

        Intent result = shadowOf(choice).getResultIntent();
        // Each picked name is followed by a comma, including the last one.
        assertEquals("Chen Jie,Piano Class A,", result.getStringExtra("choiceNameResult"));
        // studentMap must hold only student 8001.
        assertEquals(java.util.Set.of(8001L), ((Map<?, ?>) result.getSerializableExtra("studentMap")).keySet());
        assertEquals(2, ((Map<?, Map<?, ?>>) result.getSerializableExtra("courseMap")).get(3001L).get("count"));
    }

    @Test
    public void selectAllStaysOffWhenOnlyAnUnlistedReceiverIsPicked() throws Exception {
        Intent intent = new Intent(main, TXEStudentChoiceActivity.class);
        CampusUtils.putCampusToIntent(intent, main);
        // Preselects id 9999, which matches no row in the list, through the same studentMap extra
        // that the result uses.
        intent.putExtra("studentMap", new java.util.HashMap<>(Map.of(9999L, new java.util.HashMap<>(Map.of("id", 9999L)))));
        TXEStudentChoiceActivity choice = Robolectric.buildActivity(TXEStudentChoiceActivity.class, intent).setup().get();
        // Clicking a listed student twice leaves only the unlisted preset picked, and select-all
        // must stay unchecked.
        AppFlows.clickText(choice, "Chen Jie");
        AppFlows.clickText(choice, "Chen Jie");
        assertFalse(choice.selectAllCheckBox.isChecked());
    }
}
