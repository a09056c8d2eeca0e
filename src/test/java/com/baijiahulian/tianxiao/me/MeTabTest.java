/*
 * Checks the Me tab's rows against the seeded org and account. setUp signs in with camera and
 * storage permissions already granted, then shows the tab. Each test taps a row in the fragment's
 * view and follows the screen or dialog it opens. It then checks what leaves the app: a share or
 * dial intent, the clipboard, or the feedback list that FeedbackAPI records.
 */
package com.baijiahulian.tianxiao.me;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.ui.TXPMpQrCodeActivity;
import com.baijiahulian.tianxiao.ui.TXPQrCodeActivity;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.PersonMainFragment;

import static com.baijiahulian.tianxiao.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Me" tab's own rows: share the org QR code to a chat app, the campus's mini-program code,
 * call customer service and copy the campus phone, send feedback (seed: org 1001 "Demo School", its site, phone
 * 010-62345678 ext. 8001; Main Campus's mini-program code).
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private TXMainActivity main;
    /**
     * The shown Me fragment. Rows are found in its view, and binding gives the telephone text and
     * the feedback dot.
     */
    private PersonMainFragment me;

    @Before
    public void setUp() throws Exception {
        AppFlows.setUp();
        // Grants the permissions before signing in, so the screens these rows open do not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = AppFlows.signInToMain("Main Campus");
        me = MeFlows.meTab(main);
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void qrCodeSharesOrgSiteToWeChat() throws Exception {
        me.getView().findViewById(R.id.rl_qrcode).performClick();
        TXPQrCodeActivity qr = MeFlows.next(main, TXPQrCodeActivity.class);
        AppFlows.clickText(qr, qr.getString(R.string.tx_wechat));

        // Takes the queued share intent off the queue. Its text is the org name, a fixed line and
        // the org's site address built from org id 1001, joined by line breaks.
        Intent sent = shadowOf(qr).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Demo School\nScan the QR code to visit us.\nhttp://test-m.service.example/site/1001",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        // After sending, a toast shows the share-sent text formatted with the app's name.
        assertEquals(qr.getString(R.string.tx_share_sent, "WeChat"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void miniProgramCodeShowsTheCampusCode() throws Exception {
        me.getView().findViewById(R.id.rl_mp_qrcode).performClick();
        TXPMpQrCodeActivity mp = MeFlows.next(main, TXPMpQrCodeActivity.class);
        // The screen shows the seeded code image for the campus. It also shows the org display
        // name, which differs from the org name used in the share text.
        assertEquals("http://test-m.service.example/mpcode/2001.png", mp.binding.ivMpCode.uri);
        assertEquals("Demo Training School", mp.binding.tvOrgName.getText().toString());
    }

    @Test
    public void customerServiceDialsAndCampusPhoneCopies() throws Exception {
        me.getView().findViewById(R.id.rl_customer).performClick();
        // The customer row opens a dialog, and its call option starts a dial intent. The test
        // polls for that intent before AppFlows.started reads it.
        MeFlows.clickInDialog(main.getString(R.string.txp_person_call_phone));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent dial = AppFlows.started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialler with the number filled in; it does not place the
        // call.
        assertEquals("tel:4000000000", dial.getDataString());

        // The phone text fills in after the tab shows, so the test waits for some text before
        // long-pressing it.
        waitFor(() -> me.binding.tvTelephone.length() > 0);
        // The long press puts a text formatted from the org name and the campus phone into the
        // primary clip.
        me.binding.tvTelephone.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(main.getString(R.string.txp_org_name_x_telephone_x_service, "Demo School", "010-62345678 ext. 8001"),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackIsSentWithTheAccountsContact() throws Exception {
        me.getView().findViewById(R.id.rl_feedback).performClick();
        FeedbackActivity page = MeFlows.next(main, FeedbackActivity.class);
        AppFlows.type(page, R.id.feedback_content, "The timetable should show room numbers");
        page.findViewById(R.id.feedback_send).performClick();

        // Each send is appended to FeedbackAPI.sent(), so this test's feedback is the last
        // element.
        List<FeedbackAPI.Feedback> sent = FeedbackAPI.sent();
        FeedbackAPI.Feedback last = sent.get(sent.size() - 1);
        assertEquals("The timetable should show room numbers", last.content);
        // The contact is the signed-in account's mobile and the nick is the teacher's name. The
        // campus name travels in appExtInfo under "orgName".
        assertEquals(AppFlows.MOBILE, last.contact);
        assertEquals("Teacher Zhang", last.nick);
        assertEquals("Main Campus", last.appExtInfo.getString("orgName"));
        // nobody has answered: the unread dot stays hidden
        assertEquals(android.view.View.INVISIBLE, me.binding.ivFeedbackDot.getVisibility());
    }
}
