/*
 * Drives the school-message screens end to end under Robolectric, starting each test from a
 * signed-in main screen. Helpers open the message home from the main screen's "+" popup, pick the
 * "Studying" group as receivers through the select-receiver and choose-student screens, and open
 * the preview. Tests then send and check what was written to the store's "schoolMessages" list and
 * what the home adapter shows. The last two tests measure and lay out the receiver tag layout by
 * hand with native graphics, and compare its children's bounds with the spec they were given.
 */
package com.baijiahulian.tianxiao.marketing;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.choose.TXCChooseStudentActivity;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.TXMWechatMessageHomeActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.TXMWechatMessageSelectReceiverActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.draft.TXMWechatMessageDraftActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.party.TXMWechatMessageEditPartyActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.holiday.TXMWechatMessageEditHolidayActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.homework.TXMWechatMessageEditHomeworkActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.other.TXMWechatMessageEditOtherActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.preview.TXMWechatMessageEditPreviewActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.record.TXMWechatMessageRecordActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.record.TXMWechatMessageRecordDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.record.receiver.TXMWechatMessageRecordReceiverActivity;
import com.baijiahulian.tianxiao.model.TXReceiverModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.tag.TXTagSetLayout;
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

import java.util.List;
import java.util.ArrayList;

import static com.baijiahulian.tianxiao.AppFlows.back;
import static com.baijiahulian.tianxiao.AppFlows.click;
import static com.baijiahulian.tianxiao.AppFlows.go;
import static com.baijiahulian.tianxiao.AppFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat school messages from the main screen's "+" menu: a party notice, a homework notice with its own
 * type field, sent records with their receivers and a copy sent again, a draft sent from the box.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolMessageTest {

    /**
     * Reassigned in setUp before each test, so openHome always starts from the current test's main
     * activity.
     */
    private TXMainActivity main;
    /**
     * JUnit builds a new test instance for each test, so this field is read once per test; tests
     * read back the "schoolMessages" list from it after sending.
     */
    private final Store store = Store.get();

    @Before
    public void setUp() throws Exception {
        // Every test's navigation starts from the activity returned here, signed in to the named
        // campus.
        main = AppFlows.setUpSignedIn("Main Campus");
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test, failed ones included.
        AppFlows.tearDown();
    }

    /** Main "+" -> 给学校留言. */
    private TXMWechatMessageHomeActivity openHome() throws Exception {
        // Opens the "+" popup on the main screen. The popup entry is then matched by its exact
        // displayed Chinese label, so that text must match what the popup shows.
        main.findViewById(AppFlows.id("iv_add")).performClick();
        MarketingFlows.clickInPopup("给学校留言");
        return go(main, TXMWechatMessageHomeActivity.class);
    }

    /** The editor's receivers: the students in the "Studying" group. */
    private static void chooseStudying(Activity edit) throws Exception {
        // The order matters: the arrow opens the selector, iv_student opens the student chooser,
        // and "Studying" is tapped and confirmed there. The two back calls then unwind in the
        // reverse order of opening, chooser to selector and selector to editor, carrying the
        // choice back to the editor.
        click(edit, "txm_wechat_message_receiver_arrow");
        TXMWechatMessageSelectReceiverActivity select = go(edit, TXMWechatMessageSelectReceiverActivity.class);
        click(select, "iv_student");
        TXCChooseStudentActivity students = go(select, TXCChooseStudentActivity.class);
        AppFlows.clickText(students, "Studying");
        click(students, "tv_confirm");
        back(students, select);
        back(select, edit);
    }

    private static TXMWechatMessageEditPreviewActivity preview(Activity edit) throws Exception {
        // The editor opens the preview from its "Preview" text, and sending happens on the preview
        // screen, not the editor.
        AppFlows.clickText(edit, "Preview");
        return go(edit, TXMWechatMessageEditPreviewActivity.class);
    }

    private JsonObject lastSent() {
        // The newest send is taken as the last entry. On an empty list, get(-1) throws
        // IndexOutOfBoundsException.
        List<JsonObject> sent = store.list("schoolMessages");
        return sent.get(sent.size() - 1);
    }

    @Test
    public void partyNoticeIsWrittenAddressedPreviewedAndSent() throws Exception {
        TXMWechatMessageHomeActivity home = openHome();
        AppFlows.clickText(home, "Party notification");
        TXMWechatMessageEditPartyActivity edit = go(home, TXMWechatMessageEditPartyActivity.class);
        type(edit, "txm_wechat_message_title_et", "Sports day");
        type(edit, "tx_comment_view_et_content", "Sports day is on Friday.");
        chooseStudying(edit);
        AppFlows.shows(edit, "Studying");
        TXMWechatMessageEditPreviewActivity preview = preview(edit);
        click(preview, "tv_send");
        assertTrue(preview.isFinishing());
        // Index 1 because the store already holds one message before this send. The record test
        // confirms this, since the list has size 2 after a single resend.
        JsonObject sent = store.list("schoolMessages").get(1);
        assertEquals("Sports day", sent.get("subject").getAsString());
        // the group "Studying" stands for the campus's students in that status
        assertEquals(2, sent.getAsJsonArray("receivers").size());
        // The new message is the home list's first record, so the list shows the newest first.
        assertEquals("Sports day", home.adapter.records.get(0).title);
    }

    @Test
    public void oneStudentBoundToTheStudentCentreIsPickedAndTheMessageGoesToHer() throws Exception {
        TXMWechatMessageHomeActivity home = openHome();
        AppFlows.clickText(home, "Party notification");
        TXMWechatMessageEditPartyActivity edit = go(home, TXMWechatMessageEditPartyActivity.class);
        type(edit, "txm_wechat_message_title_et", "Piano recital");
        type(edit, "tx_comment_view_et_content", "Recital on Sunday at 3.");
        click(edit, "txm_wechat_message_receiver_arrow");
        TXMWechatMessageSelectReceiverActivity select = go(edit, TXMWechatMessageSelectReceiverActivity.class);
        click(select, "iv_student");
        TXCChooseStudentActivity students = go(select, TXCChooseStudentActivity.class);
        // Zhao Min has not bound the student centre: her row takes no tap
        AppFlows.shows(students, "Zhao Min");
        ((android.view.View) AppFlows.find(students.getWindow().getDecorView(), "Zhao Min").getParent()).performClick();
        // Zhao Min's row was tapped just above but takes no tap, so only Chen Jie ends up chosen.
        // The sent message therefore has exactly one receiver.
        AppFlows.clickText(students, "Chen Jie");
        click(students, "tv_confirm");
        back(students, select);
        back(select, edit);
        AppFlows.shows(edit, "Chen Jie");
        click(preview(edit), "tv_send");
        // Here the send is not checked through the preview finishing. Instead it polls until the
        // newest stored subject is this one, and the asserts below read lastSent afresh each time.
        AppFlows.waitFor(() -> "Piano recital".equals(lastSent().get("subject").getAsString()));
        assertEquals(1, lastSent().getAsJsonArray("receivers").size());
        assertEquals("Chen Jie", lastSent().getAsJsonArray("receivers").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void homeworkWithoutItsTypeIsRefusedThenSent() throws Exception {
        TXMWechatMessageHomeActivity home = openHome();
        AppFlows.clickText(home, "Homework notification");
        TXMWechatMessageEditHomeworkActivity edit = go(home, TXMWechatMessageEditHomeworkActivity.class);
        type(edit, "txm_wechat_message_title_et", "Maths worksheet");
        type(edit, "tx_comment_view_et_content", "Pages 12 to 14, due Monday.");
        chooseStudying(edit);
        TXMWechatMessageEditPreviewActivity preview = preview(edit);
        click(preview, "tv_send");
        // Without a homework type the send is refused with this toast and the preview stays open.
        // Backing out of it returns to the editor so the type can be filled in.
        assertEquals(edit.getString(R.string.txm_wechat_message_homework_type_empty_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
        preview.onBackPressed();

        type(edit, "et_homework_type", "Maths");
        // A fresh preview is opened after the type is typed, so this one carries the filled-in
        // fields.
        preview = preview(edit);
        // the preview page is made for a homework notice
        assertTrue(preview.getIntent().getStringExtra("intent.url").contains("msgType=2"));
        click(preview, "tv_send");
        AppFlows.waitFor(preview::isFinishing);
        // The stored msgType 2 matches msgType=2 in the preview URL, and catalog holds the typed
        // homework type. The other tests see holiday as 1 and other as 3.
        assertEquals(2, lastSent().get("msgType").getAsInt());
        assertEquals("Maths", lastSent().get("catalog").getAsString());
    }

    @Test
    public void recordShowsItsReceiversAndACopyIsSentAgain() throws Exception {
        TXMWechatMessageHomeActivity home = openHome();
        // The record list is reached through a row on the home screen rather than a text tap.
        MarketingFlows.clickRow(home, "Group message record");
        TXMWechatMessageRecordActivity records = go(home, TXMWechatMessageRecordActivity.class);
        AppFlows.clickText(records, "Spring holiday notice");
        TXMWechatMessageRecordDetailActivity detail = go(records, TXMWechatMessageRecordDetailActivity.class);
        // the detail page's "receivers" link
        WebView web = ((TXWebViewFragment) detail.getSupportFragmentManager().findFragmentById(AppFlows.id("fragment_container"))).mWebView;
        // Tapping the web page's link is simulated by handing the web view client a jockey URL
        // named toMsgReceivers with messageId "1". The receivers screen it opens is what go picks
        // up next.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jockey://action/1?{\"name\":\"toMsgReceivers\",\"token\":\"t1\",\"data\":{\"messageId\":\"1\"}}");
        TXMWechatMessageRecordReceiverActivity receivers = go(detail, TXMWechatMessageRecordReceiverActivity.class);
        // The unread line is built from the same format string with a count of 1. The seeded
        // record thus has one unread receiver, Zhao Min.
        AppFlows.shows(receivers, receivers.getString(R.string.txm_wechat_message_unread_format, 1));
        AppFlows.shows(receivers, "Zhao Min");

        // The title icon opens a holiday editor prefilled with the record's title but with no
        // receivers. That is why chooseStudying runs before this copy is sent.
        click(detail, "tx_layout_title_icon");
        TXMWechatMessageEditHolidayActivity edit = go(detail, TXMWechatMessageEditHolidayActivity.class);
        assertEquals("Spring holiday notice", ((EditText) edit.findViewById(AppFlows.id("txm_wechat_message_title_et"))).getText().toString());
        assertTrue(edit.buildMessage().isReceiversEmpty());
        chooseStudying(edit);
        click(preview(edit), "tv_send");
        // Size 2 is the seeded record plus this resend. The copy keeps the holiday msgType 1 and
        // the original subject.
        assertEquals(2, store.list("schoolMessages").size());
        assertEquals(1, lastSent().get("msgType").getAsInt());
        assertEquals("Spring holiday notice", lastSent().get("subject").getAsString());
    }

    @Test
    public void draftIsSavedFoundInTheDraftBoxAndSent() throws Exception {
        TXMWechatMessageHomeActivity home = openHome();
        AppFlows.clickText(home, "Other notification");
        TXMWechatMessageEditOtherActivity edit = go(home, TXMWechatMessageEditOtherActivity.class);
        type(edit, "txm_wechat_message_title_et", "Parents meeting");
        type(edit, "tx_comment_view_et_content", "Saturday at 10 in room 3.");
        // Backing out of an unsent editor brings up a choice dialog. Its item at position 1 is
        // "Save as draft", clicked with position 1 and id 1.
        edit.onBackPressed();
        ListView choices = MarketingFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals("Save as draft", choices.getItemAtPosition(1));
        choices.performItemClick(null, 1, 1);
        AppFlows.waitFor(edit::isFinishing);
        // Draft is checked for null first, since it is unset until the saved draft reaches the
        // home adapter.
        AppFlows.waitFor(() -> home.adapter.draft != null && "Parents meeting".equals(home.adapter.draft.title));

        AppFlows.clickText(home, "Draft box");
        TXMWechatMessageDraftActivity drafts = go(home, TXMWechatMessageDraftActivity.class);
        AppFlows.clickText(drafts, "Parents meeting");
        TXMWechatMessageEditOtherActivity draft = go(drafts, TXMWechatMessageEditOtherActivity.class);
        chooseStudying(draft);
        // From the editor, tv_right sends directly without the preview, after the confirm dialog's
        // send_start button is clicked.
        click(draft, "tv_right");
        MarketingFlows.clickInDialog(draft.getString(R.string.txm_wechat_message_send_start));
        AppFlows.waitFor(draft::isFinishing);
        assertEquals(3, lastSent().get("msgType").getAsInt());
        assertEquals("Parents meeting", lastSent().get("subject").getAsString());
        // Sending the draft also removes it, so the draft box list ends up empty.
        AppFlows.waitFor(() -> drafts.listView.getAllData().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void receiverTagsMeasuredToAtMostAWidthShowInsideIt() throws Exception {
        TXMWechatMessageHomeActivity home = openHome();
        AppFlows.clickText(home, "Homework notification");
        TXMWechatMessageEditHomeworkActivity edit = go(home, TXMWechatMessageEditHomeworkActivity.class);
        chooseStudying(edit);
        click(edit, "txm_wechat_message_receiver_tv");
        TXTagSetLayout tags = edit.tagLayout;
        // the spec a wrap_content width gets
        tags.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With AT_MOST 300 the measured width is at most 300, and the layout uses exactly the
        // measured size. The checks below then ask whether the first tag was laid out with a
        // positive width and ends inside that width.
        tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());
        View studying = tags.getChildAt(0);
        assertTrue(studying.getWidth() > 0 && studying.getRight() <= tags.getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void receiverTagsUnderATallerTagFitTheMeasuredHeight() throws Exception {
        TXMWechatMessageHomeActivity home = openHome();
        AppFlows.clickText(home, "Homework notification");
        TXMWechatMessageEditHomeworkActivity edit = go(home, TXMWechatMessageEditHomeworkActivity.class);
        chooseStudying(edit);
        // a receiver whose long name takes two lines, then the chosen group on the next row
        TXReceiverModel longName = new TXReceiverModel();
        longName.name = "Parents of the Saturday morning piano and violin beginners class";
        // A copy of the adapter's receivers gets the long name inserted at index 0, making it the
        // first tag. The group chosen earlier stays last.
        List<TXReceiverModel> receivers = new ArrayList<>(edit.receiverAdapter.getReceivers());
        receivers.add(0, longName);
        edit.receiverAdapter.setReceivers(receivers);
        click(edit, "txm_wechat_message_receiver_tv");
        TXTagSetLayout tags = edit.tagLayout;
        tags.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // An EXACTLY 300 spec with a matching layout width forces the long name to wrap onto two
        // lines inside 300 pixels.
        tags.layout(0, 0, 300, tags.getMeasuredHeight());
        View first = tags.getChildAt(0);
        View last = tags.getChildAt(tags.getChildCount() - 1);
        // The two-line first tag is taller than the last one. The measured height must still equal
        // the last tag's bottom plus bottom padding, so it follows the last row.
        assertTrue(first.getHeight() > last.getHeight());
        assertEquals(last.getBottom() + tags.getPaddingBottom(), tags.getMeasuredHeight());
    }
}
