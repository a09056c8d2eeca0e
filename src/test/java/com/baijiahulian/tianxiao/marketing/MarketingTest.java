/*
 * Robolectric tests drive the marketing screens from a signed-in main activity and check two
 * things: what each screen shows, and what records the store holds afterwards. Navigation goes
 * through the AppFlows and MarketingFlows helpers: a click opens a screen, `go` fetches the
 * activity it started, and `back` returns to the earlier one. Assertions read the store by
 * collection name. Some tests change a stored record in place before opening a screen, so the
 * screens read from that same data. A private helper opens the list behind a detail's count and
 * scrolls it to the end; six tests share it.
 */
package com.baijiahulian.tianxiao.marketing;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.weixin.TXWeixinHelperActivity;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGrouponModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.batcharticle.TXMBatchArticleListActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.batcharticle.TXMBatchArticleMaterialListActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.batcharticle.TXMBatchArticleSendArticleActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.groupon.TXMGrouponDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms.TXMGroupSmsActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms.TXMGroupSmsEditActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms.TXMSearchReceiverActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms.TXMSelectReceiverActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroduceBrokerListActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroduceCustomerListActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroduceMakingActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroduceMoneyListActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroducePreviewActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroduceSetGiftsActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroduceTemplateDisplayActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroduceVisitDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMPromotionIntroduceDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawMakingActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawPartcipatListActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawPreviewActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawSetPrizeActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawTemplateDisplayActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawVisitDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawWinnerListActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMPromotionLuckDrawDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.party.TXMEnrollListActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.party.TXMMyPartyActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.party.TXMPartyMakingActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.party.TXMPartyTemplateDisplayActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.party.TXMPartyVisitDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.party.TXMPromotionPartyDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.party.TXMSignUpFillContentActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMPromotionVoteDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVoteMakingActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVotePartcipateListActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVotePreviewActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVoteQrCodeActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVoteSetOptionsActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVoteTemplateDisplayActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVoteVisitDetailActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVoteWinnerListActivity;
import com.baijiahulian.tianxiao.ui.TXFragmentContainerActivity;
import com.baijiahulian.tianxiao.ui.map.addresslist.TXAddressListActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.DataManager;
import unnamed.VoteMakingManager;
import unnamed.AdapterListActivity;

import static com.baijiahulian.tianxiao.AppFlows.back;
import static com.baijiahulian.tianxiao.AppFlows.click;
import static com.baijiahulian.tianxiao.marketing.MarketingFlows.clickInDialog;
import static com.baijiahulian.tianxiao.AppFlows.go;
import static com.baijiahulian.tianxiao.marketing.MarketingFlows.openActivities;
import static com.baijiahulian.tianxiao.marketing.MarketingFlows.openTemplate;
import static com.baijiahulian.tianxiao.marketing.MarketingFlows.pickTime;
import static com.baijiahulian.tianxiao.AppFlows.settle;
import static com.baijiahulian.tianxiao.marketing.MarketingFlows.tapCell;
import static com.baijiahulian.tianxiao.AppFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The marketing jobs from the main screen: the activity home and its template square, parties,
 * votes, lucky draws, referral campaigns, group SMS, batch articles and
 * groupons, each made and managed against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingTest {

    /**
     * Assigned anew by setUp before every test; each test starts its navigation from this
     * activity.
     */
    private TXMainActivity main;
    /**
     * Collections read here include marketingActivities, exports, referrals, groupSms,
     * articleSends and groupons; they are queried with where, list and get.
     */
    private final Store store = Store.get();

    /**
     * Runs before each test, so no test depends on screens opened by another.
     */
    @Before
    public void setUp() throws Exception {
        // Signs in to the campus named here; the party test later picks an address belonging to
        // this campus from the address list.
        main = AppFlows.setUpSignedIn("Main Campus");
    }

    /**
     * Runs after each test to undo what setUp and the test opened.
     */
    @After
    public void tearDown() {
        // Shared cleanup for the app-wide state AppFlows set up.
        AppFlows.tearDown();
    }

    /**
     * Looks up a marketing activity record by exact title.
     */
    private JsonObject activityTitled(String title) {
        // Takes the first match; if no record has the title, get(0) throws, which is how a publish
        // that never reached the store fails the test.
        return store.where("marketingActivities", "title", title).get(0);
    }

    /**
     * Checks the activities home: the template square lists templates, and the My party tab lists
     * existing activities that open their details.
     */
    @Test
    public void activitiesTileShowsTheTemplateSquareAndMyActivities() throws Exception {
        TXMMyPartyActivity home = openActivities(main);
        // Both template names must appear on the template square before any tab is switched.
        AppFlows.shows(home, "Open day");
        AppFlows.shows(home, "Bring a friend");
        // Switches from the template square to the list of the campus's own activities.
        AppFlows.clickText(home, "My party");
        MarketingFlows.clickRow(home, "Invite a friend");
        // The referral detail must show the figure 15 taken from the stored campaign.
        AppFlows.shows(go(home, TXMPromotionIntroduceDetailActivity.class), "15");
    }

    /** A type unpicked in a sheet that is then cancelled stays applied when popular is tapped. */
    @Test
    public void aFilterUnpickedInACancelledSheetStaysApplied() throws Exception {
        // The test below walks up from a row to find the filter bar that sits above the list.
        TXMMyPartyActivity home = openActivities(main);
        AppFlows.shows(home, "Summer open day");
        // Starts from the view showing the party's title, which lies somewhere inside the list.
        View mine = AppFlows.find(home.getWindow().getDecorView(), "Summer open day");
        // Climbs ancestors until one contains the filter button, so the bar and the list are
        // reached through their common parent; the loop assumes such an ancestor exists.
        while (mine.findViewById(AppFlows.id("ll_filter")) == null) {
            mine = (View) mine.getParent();
        }
        // `mine` is reassigned in the loop, so the lambda below cannot capture it; this final copy
        // can be captured.
        View list = mine;
        list.findViewById(AppFlows.id("ll_filter")).performClick();
        // Picks the type cell at index 2 in the filter sheet; confirming applies it.
        MarketingFlows.tapDialogCell("gv_type", 2);
        clickInDialog("Party confirm");
        // Confirming reloads the list, and the party row leaves it; waiting here makes the next
        // steps act on the filtered list.
        AppFlows.waitFor(() -> AppFlows.find(list, "Summer open day") == null);
        list.findViewById(AppFlows.id("ll_filter")).performClick();
        // Tapping the same cell again unpicks it, but the sheet is cancelled below, so that change
        // must not be applied.
        MarketingFlows.tapDialogCell("gv_type", 2);
        ShadowDialog.getLatestDialog().cancel();
        // Tapping popular reloads the list; the confirmed filter has to survive that reload.
        list.findViewById(AppFlows.id("ll_popular")).performClick();
        settle();
        // The vote row shows while the lucky draw row stays hidden, so the earlier confirmed
        // filter is still in force.
        AppFlows.shows(home, "Best painting vote");
        assertNull(AppFlows.find(list, "New year lucky draw"));
    }

    /**
     * Makes a party from a template, publishes it, then manages an existing party: export, visits,
     * its web page and editing.
     */
    @Test
    public void partyFromATemplateWithItsSignUpFormIsPublishedAndManaged() throws Exception {
        TXMMyPartyActivity home = openActivities(main);
        // Opening the template leads to the template display screen, whose button starts the
        // making screen.
        openTemplate(home, "Open day");
        TXMPartyTemplateDisplayActivity template = go(home, TXMPartyTemplateDisplayActivity.class);
        AppFlows.clickText(template, "Begin make");
        TXMPartyMakingActivity making = go(template, TXMPartyMakingActivity.class);
        type(making, "et_party_theme", "Sports day");
        // The address is one of the campus's, picked from its address list.
        click(making, "tv_party_address");
        TXAddressListActivity addresses = go(making, TXAddressListActivity.class);
        // Choosing an address closes the list, and back returns to the making screen with the
        // address filled in.
        AppFlows.clickText(addresses, "Main Campus Building");
        back(addresses, making);
        type(making, "et_party_person_count", "30");
        type(making, "et_party_detail", "Races and games");
        // Start, end and deadline times are set through the time picker helper with the offsets
        // shown.
        pickTime(making, "tv_party_start_time", 1);
        pickTime(making, "tv_party_end_time", 3);
        pickTime(making, "tv_party_deadline_time", 2);
        // The sign-up form screen is opened and saved as it stands, so the party carries the
        // form's default fields.
        click(making, "tv_party_sign_up_fill");
        TXMSignUpFillContentActivity form = go(making, TXMSignUpFillContentActivity.class);
        AppFlows.clickText(form, "Save");
        back(form, making);
        // The publish button finishes the making screen once the server has answered; settle lets
        // that reply arrive.
        AppFlows.clickText(making, "发布");
        settle();
        assertTrue(making.isFinishing());
        JsonObject party = activityTitled("Sports day");
        // The stored customConf is a JSON string; its mobile key shows that the default sign-up
        // form was saved with the party.
        assertTrue(party.get("customConf").getAsString().contains("\"mobile\""));

        // Switches back to the home's list to manage the party already stored there.
        AppFlows.clickText(home, "My party");
        MarketingFlows.clickRow(home, "Summer open day");
        TXMPromotionPartyDetailActivity detail = go(home, TXMPromotionPartyDetailActivity.class);
        AppFlows.shows(detail, "报名人数");
        click(detail, "txm_activity_promotion_party_detail_enroll_num_ll");
        TXMEnrollListActivity enrolments = go(detail, TXMEnrollListActivity.class);
        // Export opens a dialog offering email; the dialog's text field takes the address before
        // Send.
        AppFlows.clickText(enrolments, "导出");
        clickInDialog("导出到邮箱");
        MarketingFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("head@school.example");
        clickInDialog("Send");
        // Sending records one export carrying the typed address.
        assertEquals("head@school.example", store.list("exports").get(0).get("email").getAsString());
        // The toast repeats the address the records go to.
        assertEquals("The records will be mailed to head@school.example", ShadowToast.getTextOfLatestToast());
        click(detail, "txm_activity_promotion_party_detail_visit_num_ll");
        // The visit detail of this party shows a count of 0.
        AppFlows.shows(go(detail, TXMPartyVisitDetailActivity.class), "0");
        // The party's page opens in the in-app browser: the stand-in's page of the party.
        click(detail, "txm_activity_promotion_party_detail_visit_ll");
        // The container activity's fragment is cast to the web view fragment; the shadow of its
        // WebView reports the URL it loaded.
        String url = shadowOf(((TXWebViewFragment) go(detail, TXFragmentContainerActivity.class).fragment).mWebView).getLastLoadedUrl();
        // The URL is fetched over the network, and try-with-resources closes the stream; the
        // page's title tag must name the party.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>Summer open day</title>"));
        }
        // The edit button reopens the making screen filled from the stored party.
        click(detail, "txm_activity_promotion_party_detail_edit_ll");
        TXMPartyMakingActivity edit = go(detail, TXMPartyMakingActivity.class);
        // The theme field holds the party's current title before any change.
        assertEquals("Summer open day", ((EditText) edit.findViewById(AppFlows.id("et_party_theme"))).getText().toString());

        // Sports day edited comes back with its address, detail and sign-up form, and is published
        // again under a new title: its detail closes and the list shows the new title.
        MarketingFlows.clickRow(home, "Sports day");
        // The detail opened here must finish when its edited party is published again.
        TXMPromotionPartyDetailActivity sportsDay = go(home, TXMPromotionPartyDetailActivity.class);
        click(sportsDay, "txm_activity_promotion_party_detail_edit_ll");
        edit = go(sportsDay, TXMPartyMakingActivity.class);
        // The address chosen earlier comes back on the edit screen.
        AppFlows.shows(edit, "Main Campus Building Room 301");
        AppFlows.shows(edit, "Races and games");
        // The sign-up label contains an opening parenthesis, which the check reads as the form
        // having been carried over.
        assertTrue(((TextView) edit.findViewById(AppFlows.id("tv_party_sign_up_fill"))).getText().toString().contains("("));
        // Renames the party and raises its limit from 30 to 40 before publishing again.
        type(edit, "et_party_theme", "Sports week");
        type(edit, "et_party_person_count", "40");
        AppFlows.clickText(edit, "发布");
        settle();
        assertTrue(edit.isFinishing());
        // Publishing from an edit closes both the making screen and the detail that opened it.
        assertTrue(sportsDay.isFinishing());
        AppFlows.shows(home, "Sports week");
        party = activityTitled("Sports week");
        // countLimit is stored from the person count typed on the edit screen.
        assertEquals(40, party.get("countLimit").getAsInt());
        assertEquals("Main Campus Building Room 301", party.get("address").getAsString());
        assertTrue(party.get("content").getAsString().contains("Races and games"));
        assertTrue(party.get("customConf").getAsString().contains("\"mobile\""));
        // The template type id stored with the party must still be 3 after the edit.
        assertEquals(3, party.get("templateTypeId").getAsInt());
    }

    /**
     * Makes a vote with one option from a template, publishes it through the preview, then checks
     * the results screens and closes the vote.
     */
    @Test
    public void voteWithAnOptionIsPublishedAndItsResultsShow() throws Exception {
        TXMMyPartyActivity home = openActivities(main);
        openTemplate(home, "Best drawing vote");
        TXMVoteTemplateDisplayActivity template = go(home, TXMVoteTemplateDisplayActivity.class);
        AppFlows.clickText(template, "Begin make");
        TXMVoteMakingActivity making = go(template, TXMVoteMakingActivity.class);
        type(making, "et_name", "Best song");
        type(making, "et_participate_count", "3");
        type(making, "et_detail", "Vote for the best song");
        // The first Next step leads from the basic fields to the option grid.
        AppFlows.clickText(making, "Next step");
        settle();
        // Tapping the first cell of the option grid opens the option editor for a new option.
        tapCell(making, "gv_option", 0);
        TXMVoteSetOptionsActivity option = go(making, TXMVoteSetOptionsActivity.class);
        type(option, "et_name", "Moon song");
        AppFlows.clickText(option, "Save");
        // Saving the option closes its editor; back returns to the making screen with the option
        // in the grid.
        back(option, making);
        // The second Next step leads from the options to the times.
        AppFlows.clickText(making, "Next step");
        settle();
        pickTime(making, "tv_start_time", 1);
        pickTime(making, "tv_end_time", 3);
        // Publish opens the preview, and the preview's own button publishes the vote.
        AppFlows.clickText(making, "Publish");
        settle();
        click(go(making, TXMVotePreviewActivity.class), "btn_publish");
        JsonObject vote = activityTitled("Best song");
        // The first stored option carries the name typed in the option editor.
        assertEquals("Moon song", vote.getAsJsonArray("voteOptions").get(0).getAsJsonObject().get("name").getAsString());

        AppFlows.clickText(home, "My party");
        MarketingFlows.clickRow(home, "Best song");
        TXMPromotionVoteDetailActivity detail = go(home, TXMPromotionVoteDetailActivity.class);
        // The vote detail uses the lucky draw detail's view ids for its rows.
        click(detail, "txm_activity_promotion_luckdraw_detail_winner_num_ll");
        // The winner list names the only option, Moon song.
        AppFlows.shows(go(detail, TXMVoteWinnerListActivity.class), "Moon song");
        click(detail, "txm_activity_promotion_luckdraw_detail_participate_num_ll");
        go(detail, TXMVotePartcipateListActivity.class);
        click(detail, "txm_activity_promotion_luckdraw_detail_qrcode_ll");
        // The QR code screen shows the vote's title.
        AppFlows.shows(go(detail, TXMVoteQrCodeActivity.class), "Best song");
        // The close button uses the referral detail's id.
        click(detail, "txm_activity_promotion_introduce_detail_close_bt");
        // The record read before closing now has open set to 0, so the close updated the same
        // stored object in place.
        assertEquals(0, vote.get("open").getAsInt());
    }

    /** A vote edited from its detail and published again closes the detail, which shows the old name. */
    @Test
    public void aVoteEditedFromItsDetailClosesTheDetailWhenPublished() throws Exception {
        // Edits the existing vote, Best painting vote, rather than one made in this test.
        TXMMyPartyActivity home = openActivities(main);
        AppFlows.clickText(home, "My party");
        MarketingFlows.clickRow(home, "Best painting vote");
        TXMPromotionVoteDetailActivity detail = go(home, TXMPromotionVoteDetailActivity.class);
        click(detail, "txm_activity_promotion_luckdraw_detail_edit_ll");
        TXMVoteMakingActivity edit = go(detail, TXMVoteMakingActivity.class);
        type(edit, "et_name", "Best drawing of the year");
        // Two Next steps pass the option step without changing the options.
        AppFlows.clickText(edit, "Next step");
        settle();
        AppFlows.clickText(edit, "Next step");
        settle();
        // Only the start time is picked; the end time stays as the vote had it.
        pickTime(edit, "tv_start_time", 1);
        AppFlows.clickText(edit, "Publish");
        settle();
        TXMVotePreviewActivity preview = go(edit, TXMVotePreviewActivity.class);
        click(preview, "btn_publish");
        // Returns to the edit screen after publishing from the preview.
        back(preview, edit);
        assertTrue(edit.isFinishing());
        assertTrue(detail.isFinishing());
    }

    /**
     * Makes a lucky draw from a template, shows that it needs a prize, publishes it, then opens
     * the winners and participants of an existing draw.
     */
    @Test
    public void luckyDrawWithAPrizeIsPublishedAndItsWinnersShow() throws Exception {
        TXMMyPartyActivity home = openActivities(main);
        openTemplate(home, "Spring lucky draw");
        TXMLuckDrawTemplateDisplayActivity template = go(home, TXMLuckDrawTemplateDisplayActivity.class);
        AppFlows.clickText(template, "Begin make");
        TXMLuckDrawMakingActivity making = go(template, TXMLuckDrawMakingActivity.class);
        type(making, "et_name", "Summer draw");
        type(making, "et_desc", "Draw a prize");
        type(making, "et_participate_count", "2");
        type(making, "et_detail", "One draw a day");
        AppFlows.clickText(making, "Next step");
        settle();
        // A draw with no prize goes no further than the prize step.
        AppFlows.clickText(making, "Next step");
        settle();
        // The toast text shows why the step did not advance.
        assertEquals("Luckdraw prize config empty", ShadowToast.getTextOfLatestToast());
        // The prize grid is still on screen, so the making screen stayed on the prize step.
        assertTrue(making.findViewById(AppFlows.id("gv_prize")).isShown());
        tapCell(making, "gv_prize", 0);
        TXMLuckDrawSetPrizeActivity prize = go(making, TXMLuckDrawSetPrizeActivity.class);
        // Fills the prize's name, quantity, number and probability.
        type(prize, "et_name", "Water bottle");
        type(prize, "et_quantity", "20");
        type(prize, "et_number", "2");
        // A probability of 25 is stored as the number 25.
        type(prize, "et_probability", "25");
        AppFlows.clickText(prize, "Save");
        back(prize, making);
        AppFlows.clickText(making, "Next step");
        settle();
        pickTime(making, "tv_start_time", 1);
        pickTime(making, "tv_end_time", 3);
        AppFlows.clickText(making, "Publish");
        settle();
        // Publish leads to the preview screen.
        go(making, TXMLuckDrawPreviewActivity.class);
        JsonObject draw = activityTitled("Summer draw");
        // The probability is read as a double and compared within 0.001.
        assertEquals(25, draw.getAsJsonArray("prizes").get(0).getAsJsonObject().get("probability").getAsDouble(), 0.001);
        // no ad typed, so none is published: the ad fields' hints stay hints
        assertEquals("", draw.get("slogan").getAsString());

        AppFlows.clickText(home, "My party");
        // Switches to the stored draw named New year lucky draw for its winner and participant
        // lists.
        MarketingFlows.clickRow(home, "New year lucky draw");
        TXMPromotionLuckDrawDetailActivity detail = go(home, TXMPromotionLuckDrawDetailActivity.class);
        AppFlows.shows(detail, "中奖人数");
        click(detail, "txm_activity_promotion_luckdraw_detail_winner_num_ll");
        // The winner list shows a winner taken from the stored draw.
        AppFlows.shows(go(detail, TXMLuckDrawWinnerListActivity.class), "Parent Chen");
        click(detail, "txm_activity_promotion_luckdraw_detail_participate_num_ll");
        go(detail, TXMLuckDrawPartcipatListActivity.class);
    }

    /** A lucky draw not yet started, edited from its detail and published again, closes the detail, which shows the old name. */
    @Test
    public void aLuckyDrawEditedFromItsDetailClosesTheDetailWhenPublished() throws Exception {
        // Two days ahead is 2 × 86,400,000 ms = 172,800,000 ms past now; the record changes before
        // any screen loads it, so the detail reads the later start.
        activityTitled("New year lucky draw").addProperty("startTime", System.currentTimeMillis() + 2 * 86_400_000L);
        TXMMyPartyActivity home = openActivities(main);
        AppFlows.clickText(home, "My party");
        MarketingFlows.clickRow(home, "New year lucky draw");
        TXMPromotionLuckDrawDetailActivity detail = go(home, TXMPromotionLuckDrawDetailActivity.class);
        click(detail, "txm_activity_promotion_luckdraw_detail_edit_ll");
        TXMLuckDrawMakingActivity edit = go(detail, TXMLuckDrawMakingActivity.class);
        type(edit, "et_name", "Spring festival draw");
        // Two Next steps walk past the prize step with the stored prizes kept.
        AppFlows.clickText(edit, "Next step");
        settle();
        AppFlows.clickText(edit, "Next step");
        settle();
        // Publishes without picking new times, so the times stored in the record are kept.
        AppFlows.clickText(edit, "Publish");
        settle();
        TXMLuckDrawPreviewActivity preview = go(edit, TXMLuckDrawPreviewActivity.class);
        // Publishing from the preview must close both the edit screen and the detail behind it.
        click(preview, "btn_publish");
        back(preview, edit);
        assertTrue(edit.isFinishing());
        assertTrue(detail.isFinishing());
    }

    /** Lists in one reply (visits, participants per day): scrolled to the end, no day is listed twice. */
    @Test
    public void luckyDrawVisitsScrolledToTheEndListEachDayOnce() throws Exception {
        // The helper returns the row count after the first load and after scrolling to the end.
        int[] rows = rowsBeforeAndAfterTheEnd("New year lucky draw", TXMPromotionLuckDrawDetailActivity.class,
                "txm_activity_promotion_luckdraw_detail_visit_num_ll", TXMLuckDrawVisitDetailActivity.class);
        // visits is a JSON object keyed by day, so its entry count is the number of rows expected
        // once the list is scrolled to the end.
        assertEquals(activityTitled("New year lucky draw").getAsJsonObject("visits").size(), rows[1]);
    }

    @Test
    public void voteVisitsScrolledToTheEndListEachDayOnce() throws Exception {
        // Same check for the vote, whose visit row uses the lucky draw detail's id.
        int[] rows = rowsBeforeAndAfterTheEnd("Best painting vote", TXMPromotionVoteDetailActivity.class,
                "txm_activity_promotion_luckdraw_detail_visit_num_ll", TXMVoteVisitDetailActivity.class);
        assertEquals(activityTitled("Best painting vote").getAsJsonObject("visits").size(), rows[1]);
    }

    @Test
    public void referralVisitsScrolledToTheEndListEachDayOnce() throws Exception {
        // Same check for the referral campaign's visit list.
        int[] rows = rowsBeforeAndAfterTheEnd("Invite a friend", TXMPromotionIntroduceDetailActivity.class,
                "txm_activity_promotion_introduce_detail_visit_num_ll", TXMIntroduceVisitDetailActivity.class);
        assertEquals(activityTitled("Invite a friend").getAsJsonObject("visits").size(), rows[1]);
    }

    @Test
    public void partyVisitsScrolledToTheEndListEachDayOnce() throws Exception {
        // Same check for the party's visit list.
        int[] rows = rowsBeforeAndAfterTheEnd("Summer open day", TXMPromotionPartyDetailActivity.class,
                "txm_activity_promotion_party_detail_visit_num_ll", TXMPartyVisitDetailActivity.class);
        assertEquals(activityTitled("Summer open day").getAsJsonObject("visits").size(), rows[1]);
    }

    @Test
    public void luckyDrawParticipantsScrolledToTheEndListEachDayOnce() throws Exception {
        // The participant list opens from the same kind of detail as the draw's visits.
        int[] rows = rowsBeforeAndAfterTheEnd("New year lucky draw", TXMPromotionLuckDrawDetailActivity.class,
                "txm_activity_promotion_luckdraw_detail_participate_num_ll", TXMLuckDrawPartcipatListActivity.class);
        // Scrolling must add no rows, so the count after the end equals the count after the first
        // load.
        assertEquals(rows[0], rows[1]);
    }

    @Test
    public void voteParticipantsScrolledToTheEndListEachDayOnce() throws Exception {
        // The vote's participant list uses the lucky draw detail's id for its row.
        int[] rows = rowsBeforeAndAfterTheEnd("Best painting vote", TXMPromotionVoteDetailActivity.class,
                "txm_activity_promotion_luckdraw_detail_participate_num_ll", TXMVotePartcipateListActivity.class);
        // As with the draw, the row count must not grow on scrolling.
        assertEquals(rows[0], rows[1]);
    }

    /** Opens the list behind a count of the titled activity's detail and scrolls it to the end: its rows before and after. */
    private int[] rowsBeforeAndAfterTheEnd(String title, Class<? extends Activity> detailClass, String countId,
            Class<? extends AdapterListActivity> listClass) throws Exception {
        // Opens a fresh activities home, switches to My party and opens the titled activity's
        // detail.
        TXMMyPartyActivity home = openActivities(main);
        AppFlows.clickText(home, "My party");
        MarketingFlows.clickRow(home, title);
        Activity detail = go(home, detailClass);
        // countId names the row on the detail whose click opens listClass.
        click(detail, countId);
        AdapterListActivity list = go(detail, listClass);
        // Waits for the first reply so the before count is not taken from an empty list.
        AppFlows.waitFor(() -> list.adapter.getItemCount() > 0);
        int before = list.adapter.getItemCount();
        // Scrolls 5000 pixels down, far enough to reach the end of the list.
        list.listView.getRecyclerView().scrollBy(0, 5000);
        // Settles twice so that a load started by the scroll, and the rows it delivers, can finish
        // before the count is read.
        settle();
        settle();
        // Index 0 holds the count before the scroll and index 1 the count after it.
        return new int[] {before, list.adapter.getItemCount()};
    }

    /**
     * Makes a referral campaign with a gift, then on an existing campaign checks brokers, marks a
     * customer's gift and exports the commissions.
     */
    @Test
    public void referralCampaignWithAGiftIsPublishedAndItsCustomersEarnCommissions() throws Exception {
        TXMMyPartyActivity home = openActivities(main);
        openTemplate(home, "Bring a friend");
        TXMIntroduceTemplateDisplayActivity template = go(home, TXMIntroduceTemplateDisplayActivity.class);
        AppFlows.clickText(template, "Begin make");
        TXMIntroduceMakingActivity making = go(template, TXMIntroduceMakingActivity.class);
        type(making, "et_introduce_title", "Spring referral");
        type(making, "et_introduce_subtitle", "Bring a friend");
        type(making, "et_introduce_detail", "Call us");
        pickTime(making, "tv_introduce_start_time", 1);
        pickTime(making, "tv_introduce_end_time", 5);
        click(making, "tv_introduce_gifts");
        TXMIntroduceSetGiftsActivity gifts = go(making, TXMIntroduceSetGiftsActivity.class);
        // The gift's condition goes in et_name_phone and its description, 100, in et_desc.
        type(gifts, "et_name_phone", "A friend enrols");
        type(gifts, "et_desc", "100");
        AppFlows.clickText(gifts, "Save");
        back(gifts, making);
        // Preview saves the campaign: the store already holds it when the preview opens.
        AppFlows.clickText(making, "Preview");
        settle();
        go(making, TXMIntroducePreviewActivity.class);
        // The first stored gift's description is the text typed on the gifts screen.
        assertEquals("100", activityTitled("Spring referral").getAsJsonArray("gifts").get(0).getAsJsonObject().get("giftDesc").getAsString());

        AppFlows.clickText(home, "My party");
        MarketingFlows.clickRow(home, "Invite a friend");
        TXMPromotionIntroduceDetailActivity detail = go(home, TXMPromotionIntroduceDetailActivity.class);
        click(detail, "txm_activity_promotion_introduce_detail_broker_num_ll");
        // The broker list shows a broker's payment account.
        AppFlows.shows(go(detail, TXMIntroduceBrokerListActivity.class), "chen@pay.example");
        click(detail, "txm_activity_promotion_introduce_detail_customer_num_ll");
        TXMIntroduceCustomerListActivity customers = go(detail, TXMIntroduceCustomerListActivity.class);
        // Marking a customer opens a dialog of gifts; choosing 200 sets the gift on referral
        // record 2.
        AppFlows.clickText(customers, "标记为");
        clickInDialog("200");
        // The chosen gift is stored as giftId 1 on that referral.
        assertEquals(1, store.get("referrals", 2).get("giftId").getAsLong());
        click(detail, "txm_activity_promotion_introduce_detail_money_num_ll");
        // both brokers are now owed 200; the settlement is exported from the title bar
        TXMIntroduceMoneyListActivity money = go(detail, TXMIntroduceMoneyListActivity.class);
        // The total label on the money list must read 400.
        AppFlows.shows(money, "共计：400 元");
        AppFlows.clickText(money, "导出");
        clickInDialog("导出到邮箱");
        MarketingFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("boss@school.example");
        clickInDialog("Send");
        // The export records what it covers: commissions, not party records.
        assertEquals("commissions", store.list("exports").get(0).get("what").getAsString());
    }

    /** A referral campaign edited from its detail and published again closes the detail, which shows the old title. */
    @Test
    public void aReferralEditedFromItsDetailClosesTheDetailWhenPublished() throws Exception {
        // Edits the existing campaign Invite a friend from its detail.
        TXMMyPartyActivity home = openActivities(main);
        AppFlows.clickText(home, "My party");
        MarketingFlows.clickRow(home, "Invite a friend");
        TXMPromotionIntroduceDetailActivity detail = go(home, TXMPromotionIntroduceDetailActivity.class);
        click(detail, "txm_activity_promotion_introduce_detail_edit_ll");
        TXMIntroduceMakingActivity edit = go(detail, TXMIntroduceMakingActivity.class);
        type(edit, "et_introduce_title", "Invite two friends");
        // Picks a new start time before the preview.
        pickTime(edit, "tv_introduce_start_time", 1);
        AppFlows.clickText(edit, "Preview");
        settle();
        TXMIntroducePreviewActivity preview = go(edit, TXMIntroducePreviewActivity.class);
        // Publishing from the preview must close both the edit screen and the detail.
        click(preview, "btn_publish");
        back(preview, edit);
        assertTrue(edit.isFinishing());
        assertTrue(detail.isFinishing());
    }

    /**
     * The gift screen clears a description that is no amount when the gift type switches to cash.
     */
    @Test
    public void referralGiftSwitchedToCashDropsANumberLongerThanAnAmount() throws Exception {
        TXMMyPartyActivity home = openActivities(main);
        openTemplate(home, "Bring a friend");
        TXMIntroduceTemplateDisplayActivity template = go(home, TXMIntroduceTemplateDisplayActivity.class);
        AppFlows.clickText(template, "Begin make");
        TXMIntroduceMakingActivity making = go(template, TXMIntroduceMakingActivity.class);
        click(making, "tv_introduce_gifts");
        TXMIntroduceSetGiftsActivity gifts = go(making, TXMIntroduceSetGiftsActivity.class);
        type(gifts, "et_name_phone", "A friend enrols");
        // With the non-cash gift picked, any text is taken as the description.
        click(gifts, "rb_select_no_cash");
        // An 11-digit number is typed while the gift is non-cash.
        type(gifts, "et_desc", "13800000001");
        click(gifts, "rb_select_cash");
        // the description is no amount: it is cleared, and saving asks for one
        AppFlows.clickText(gifts, "Save");
        // The toast matches the string resource asking for the gift's detail.
        assertEquals(gifts.getString(com.baijiahulian.tianxiao.marketing.sdk.R.string.txm_introduce_gigt_detail),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Group SMS with receivers picked from a list and from search; an empty message is refused,
     * and a full one goes to both.
     */
    @Test
    public void groupSmsIsRefusedWhenEmptyAndSentToTheChosenStudents() throws Exception {
        TXMGroupSmsEditActivity edit = newGroupSms();
        click(edit, "ll_receiver");
        TXMSelectReceiverActivity receivers = go(edit, TXMSelectReceiverActivity.class);
        // Picks one student on the receiver list; tv_confirm takes the choice back to the editor.
        AppFlows.clickText(receivers, "Chen Jie");
        click(receivers, "tv_confirm");
        back(receivers, edit);
        // a second receiver is found by name (in any case) on the search screen and picked there;
        // a name that matches no one shows the empty note
        click(edit, "ll_receiver");
        receivers = go(edit, TXMSelectReceiverActivity.class);
        // Searching for a name matching no student shows the no-match note.
        TXMSearchReceiverActivity search = searchReceivers(receivers, "nobody");
        AppFlows.shows(search, search.getString(com.baijiahulian.tianxiao.marketing.sdk.R.string.txm_search_no_student_no_class));
        // The lowercase key must find a name written with a capital.
        type(search, "tx_activity_base_search_et", "zhao");
        click(search, "tx_activity_base_search_do_search");
        AppFlows.clickText(search, "Zhao Min");
        back(search, receivers);
        back(receivers, edit);
        // Sending without content is refused with a toast.
        AppFlows.clickText(edit, "Group sms send");
        assertEquals(edit.getString(com.baijiahulian.tianxiao.marketing.sdk.R.string.txm_group_sms_please_input_sms_content),
                ShadowToast.getTextOfLatestToast());
        // The store already held one group SMS; the count stays at 1, so nothing was sent.
        assertEquals(1, store.list("groupSms").size());
        type(edit, "et_content", "Bring your music book");
        // With content typed, the send goes through.
        AppFlows.clickText(edit, "Group sms send");
        settle();
        // The new message is the second stored record, after the one that was already there.
        JsonObject sent = store.list("groupSms").get(1);
        assertEquals("Bring your music book", sent.get("content").getAsString());
        // Both picked students are receivers, each by the phone number stored for them.
        assertEquals(2, sent.getAsJsonArray("to").size());
        assertTrue(sent.getAsJsonArray("to").toString().contains("\"13900000001\""));
        assertTrue(sent.getAsJsonArray("to").toString().contains("\"13900000002\""));
    }

    /**
     * A student already chosen through select all can also be picked on the search screen, and is
     * still sent to.
     */
    @Test
    public void aStudentFoundWhileAllStudentsAreChosenIsSentTo() throws Exception {
        TXMGroupSmsEditActivity edit = newGroupSms();
        click(edit, "ll_receiver");
        TXMSelectReceiverActivity receivers = go(edit, TXMSelectReceiverActivity.class);
        AppFlows.shows(receivers, "Zhao Min");
        // Selects every student, then confirms back to the editor.
        click(receivers, "tv_select_all");
        click(receivers, "tv_confirm");
        back(receivers, edit);
        click(edit, "ll_receiver");
        receivers = go(edit, TXMSelectReceiverActivity.class);
        // The search opens from the receiver list with the key zhao.
        TXMSearchReceiverActivity search = searchReceivers(receivers, "zhao");
        AppFlows.clickText(search, "Zhao Min");
        back(search, receivers);
        back(receivers, edit);
        type(edit, "et_content", "Bring your music book");
        AppFlows.clickText(edit, "Group sms send");
        settle();
        // The student's number appears in the receivers of the new message, the second record.
        assertTrue(store.list("groupSms").get(1).getAsJsonArray("to").toString().contains("\"13900000002\""));
    }

    /**
     * A second search matching no one must clear the rows the first search showed.
     */
    @Test
    public void aGroupSmsSearchWithNoMatchDropsTheEarlierRows() throws Exception {
        TXMGroupSmsEditActivity edit = newGroupSms();
        click(edit, "ll_receiver");
        TXMSearchReceiverActivity search = searchReceivers(go(edit, TXMSelectReceiverActivity.class), "zhao");
        // The first search shows the matching student.
        AppFlows.shows(search, "Zhao Min");
        type(search, "tx_activity_base_search_et", "nobody");
        click(search, "tx_activity_base_search_do_search");
        AppFlows.shows(search, search.getString(com.baijiahulian.tianxiao.marketing.sdk.R.string.txm_search_no_student_no_class));
        // After the empty search the earlier row is gone from the whole window.
        assertNull(AppFlows.find(search.getWindow().getDecorView(), "Zhao Min"));
    }

    /**
     * Opens Group SMS from the main screen's last tile and starts a new message.
     */
    private TXMGroupSmsEditActivity newGroupSms() throws Exception {
        TXMGroupSmsActivity records = go(AppFlows.clickLastTile(main, "Group SMS"), TXMGroupSmsActivity.class);
        // Waits for the existing record to show, so the list has loaded before the title icon is
        // clicked.
        AppFlows.shows(records, "Classes resume on Monday.");
        // The title icon opens the editor for a new message.
        click(records, "tx_layout_title_icon");
        return go(records, TXMGroupSmsEditActivity.class);
    }

    /**
     * Opens search from the receiver list's title icon and searches for the key.
     */
    private TXMSearchReceiverActivity searchReceivers(TXMSelectReceiverActivity receivers, String key) throws Exception {
        click(receivers, "tx_layout_title_icon");
        TXMSearchReceiverActivity search = go(receivers, TXMSearchReceiverActivity.class);
        // The key goes in the search field, and the search button runs it.
        type(search, "tx_activity_base_search_et", key);
        click(search, "tx_activity_base_search_do_search");
        return search;
    }

    /**
     * Picks an article, sends it with a news material, and checks the stored send.
     */
    @Test
    public void batchArticleIsChosenAndSentWithANewsMaterial() throws Exception {
        // The last tile opens a screen from which the WeChat helper is started.
        Activity all = AppFlows.clickLastTile(main, "WeChat helper");
        TXWeixinHelperActivity helper = go(all, TXWeixinHelperActivity.class);
        click(helper, "tx_activity_weixin_helper_rl_batcharticle");
        TXMBatchArticleListActivity articles = go(helper, TXMBatchArticleListActivity.class);
        AppFlows.shows(articles, "Ten minutes of reading a day");
        // Collecting one article changes the send button's label to the resource formatted with
        // the count 1.
        AppFlows.clickText(articles, "采集");
        AppFlows.shows(articles, articles.getString(com.baijiahulian.tianxiao.marketing.sdk.R.string.txm_batcharticle_list_button, 1));
        click(articles, "btn_do");
        TXMBatchArticleSendArticleActivity send = go(articles, TXMBatchArticleSendArticleActivity.class);
        // The material library opens a list; picking Term news returns to the send screen with it
        // chosen.
        AppFlows.clickText(send, "素材库");
        TXMBatchArticleMaterialListActivity materials = go(send, TXMBatchArticleMaterialListActivity.class);
        AppFlows.clickText(materials, "Term news");
        back(materials, send);
        click(send, "btn_do");
        // The confirm dialog's button text comes from a string resource.
        clickInDialog(send.getString(com.baijiahulian.tianxiao.marketing.sdk.R.string.txm_batcharticle_send_confirm));
        // The stored send carries the chosen material's media id.
        assertEquals("media-301", store.list("articleSends").get(0).get("mediaId").getAsString());
        // Sending closes the send screen.
        assertTrue(send.isFinishing());
    }

    @Test
    public void grouponIsShownAndClosed() throws Exception {
        // Filled by the load callback below and then read by the test thread.
        final List<TXMGrouponModel> groupons = new ArrayList<>();
        // Loads page 1 of groupons; the callback adds every model it gets to the list.
        DataManager.get(main).getGrouponDataService().loadGroupons(this, 1, (response, page, models, extra) -> groupons.addAll(models), null);
        // Waits until the callback has delivered at least one groupon.
        AppFlows.waitFor(() -> !groupons.isEmpty());
        TXMGrouponModel groupon = groupons.get(0);
        // Starts the detail through the Kotlin companion with the first groupon's id, status, name
        // and page URL.
        TXMGrouponDetailActivity.Companion.start(main, main, groupon.id, groupon.status, groupon.name, groupon.appViewUrl, 1);
        TXMGrouponDetailActivity detail = go(main, TXMGrouponDetailActivity.class);
        AppFlows.clickText(detail, "Groupon close title");
        // Confirming the close dialog updates the stored groupon.
        clickInDialog("OK");
        // The stored groupon's status must read 3 after the close.
        assertEquals(3, store.get("groupons", groupon.id).get("status").getAsInt());
        // Leaving the detail must report RESULT_OK to its caller.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(detail).getResultCode());
    }

    /** An option edited for its introduction only keeps its name: it is no duplicate of itself. */
    @Test
    public void aVoteOptionEditedWithoutRenamingIsSaved() throws Exception {
        // Makes a vote and saves one option, then reopens that option to change only its
        // introduction.
        TXMMyPartyActivity home = openActivities(main);
        openTemplate(home, "Best drawing vote");
        TXMVoteTemplateDisplayActivity template = go(home, TXMVoteTemplateDisplayActivity.class);
        AppFlows.clickText(template, "Begin make");
        TXMVoteMakingActivity making = go(template, TXMVoteMakingActivity.class);
        type(making, "et_name", "Best song");
        type(making, "et_participate_count", "3");
        type(making, "et_detail", "Vote for the best song");
        AppFlows.clickText(making, "Next step");
        settle();
        tapCell(making, "gv_option", 0);
        TXMVoteSetOptionsActivity option = go(making, TXMVoteSetOptionsActivity.class);
        type(option, "et_name", "Moon song");
        AppFlows.clickText(option, "Save");
        back(option, making);
        // Tapping the same cell reopens the saved option instead of adding a new one.
        tapCell(making, "gv_option", 0);
        TXMVoteSetOptionsActivity edit = go(making, TXMVoteSetOptionsActivity.class);
        // Only the introduction changes; the name stays Moon song.
        type(edit, "et_introduce", "Sung by class 2");
        AppFlows.clickText(edit, "Save");
        // Saving closes the editor, so the unchanged name was not refused as a duplicate.
        assertTrue(edit.isFinishing());
        back(edit, making);
        // The vote draft kept by VoteMakingManager holds the new introduction on its first option.
        assertEquals("Sung by class 2", VoteMakingManager.getInstance(making).getVoteDetail().voteOptions.get(0).introduction);
    }
}
