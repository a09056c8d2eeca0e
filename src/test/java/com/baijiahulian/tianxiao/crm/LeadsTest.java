package com.baijiahulian.tianxiao.crm;

import android.content.Intent;
import android.view.View;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCConsultClassItemModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCTraceModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXConsultClassListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXConsultListNewModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXGroupDataModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.TXCAddEditCommentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXInvalidClueActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXWorkmateActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.detail.TXCLeadDetailActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.edit.TXCLeadAddEditActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.TXCBatchLeadListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.TXCLeadListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.record.TXCLeadPullRecordActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCAddToDoActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCToDoSelectStudentActivity;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXRadioGroup;
import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.ActionRouter;
import unnamed.CacheManager;
import unnamed.DateFormatter;
import unnamed.EventBus;
import unnamed.ICacheIterator;
import unnamed.PresenterFactory;

import static com.baijiahulian.tianxiao.AppFlows.click;
import static com.baijiahulian.tianxiao.crm.CrmFlows.clickInDialog;
import static com.baijiahulian.tianxiao.crm.CrmFlows.clickInPopup;
import static com.baijiahulian.tianxiao.AppFlows.go;
import static com.baijiahulian.tianxiao.AppFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leads from the work tab's big entry: the list and its filters, a lead's detail and its changes,
 * adding and editing, marking invalid, transferring, the pull history, follow-up records, a batch
 * and the phone pool, calling through a virtual number.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadsTest {

    /**
     * Tests write records into this Store before a screen loads, as the call-record test does.
     * They read it back after an action to check what the screens saved, for example clue 7001's
     * fields.
     */
    private final Store store = Store.get();
    /**
     * The signed-in main screen. Tests use it as the starting point for entries other than the
     * lead list, such as the scheme URL router and the "+" popup.
     */
    private TXMainActivity main;
    private TXCLeadListActivity list;

    @Before
    public void setUp() throws Exception {
        // The campus chosen here decides which seeded leads, students and staff the screens load.
        // The count test depends on that data.
        main = AppFlows.setUpSignedIn("Main Campus");
        // The click starts the lead list, and go then returns that started activity. go can only
        // find it after the click has run.
        main.findViewById(R.id.ll_clue).performClick();
        list = go(main, TXCLeadListActivity.class);
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    /**
     * Clicks the row showing the given name and returns the detail activity that click started.
     * The name must be on screen in the list, so a newly added lead has to be scrolled into view
     * first.
     */
    private TXCLeadDetailActivity open(String lead) throws Exception {
        AppFlows.clickText(list, lead);
        return go(list, TXCLeadDetailActivity.class);
    }

    @Test
    public void filteringByStatusAndSourceNarrowsTheList() throws Exception {
        // The unfiltered list must show this lead first. Otherwise the null check below could not
        // prove that the filter removed it.
        AppFlows.shows(list, "Li Lei");
        AppFlows.clickText(list, "Filter");
        // A status and a source are picked and then confirmed with OK. Only leads matching both
        // stay: one expected lead remains and the other two are gone.
        clickInPopup("Contacted");
        clickInPopup("Phone call");
        clickInPopup("OK");
        AppFlows.shows(list, "Han Meimei");
        // find returns null when no view in the window's tree carries the text, so assertNull
        // means the row is absent.
        assertNull(AppFlows.find(list.getWindow().getDecorView(), "Li Lei"));
        assertNull(AppFlows.find(list.getWindow().getDecorView(), "Wu Fang"));
    }

    @Test
    public void aShownFilterGroupSetToOneColumnStacksItsChoices() throws Exception {
        AppFlows.clickText(list, "Filter");
        // Settling lets the filter popup attach its views before they are searched.
        AppFlows.settle();
        // The popup's views come from Robolectric's record of the latest popup window. The
        // "Contacted" choice's parent is the status radio group.
        View contacted = AppFlows.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Contacted");
        TXRadioGroup status = (TXRadioGroup) contacted.getParent();
        // One column forces the group to lay its choices out in a single column. After the second
        // settle, a larger top for the second child shows it sits below the first rather than
        // beside it.
        status.setSpanCount(1);
        AppFlows.settle();
        assertTrue(status.getChildAt(1).getTop() > status.getChildAt(0).getTop());
    }

    @Test
    public void statusAndSourceChangesAreStoredAndShownAgain() throws Exception {
        TXCLeadDetailActivity detail = open("Li Lei");
        AppFlows.clickText(detail, "Not contacted");
        clickInDialog("Visited");
        AppFlows.clickText(detail, "Change source");
        clickInDialog("Open day");
        // 7001 is the Store id of the lead opened above. The test expects both the follow status
        // and the source id to become 3 after the two dialog picks.
        JsonObject lead = store.get("clues", 7001);
        assertEquals(3, lead.get("followStatusId").getAsInt());
        assertEquals(3, lead.get("sourceId").getAsInt());
        // Finishing the detail and opening it again makes the screen load from the Store. The
        // labels checked next therefore prove the change was saved, not just shown locally.
        detail.finish();
        TXCLeadDetailActivity again = open("Li Lei");
        AppFlows.shows(again, "Visited");
        AppFlows.shows(again, "Open day");
    }

    @Test
    public void addingRefusesAnEmptyNameAndEditingRenames() throws Exception {
        AppFlows.clickText(list, "Add lead");
        TXCLeadAddEditActivity add = go(list, TXCLeadAddEditActivity.class);
        AppFlows.clickText(add, "Save");
        // Saving with no name stays on the editor and shows this toast.
        assertEquals("Name must not be empty.", ShadowToast.getTextOfLatestToast());
        // The count is taken after the refused save. The later +1 therefore counts only the
        // successful save.
        int leads = store.list("clues").size();
        type(add, "et_field_value", "Zhou Xun");
        AppFlows.clickText(add, "Save");
        AppFlows.settle();
        assertEquals(leads + 1, store.list("clues").size());
        // The new lead may be below the visible rows. Scrolling brings it on screen so `open` can
        // click it.
        CrmFlows.scrollTo(list, "Zhou Xun");

        TXCLeadDetailActivity detail = open("Zhou Xun");
        // The consult info section holds the tv_edit control that opens the editor for an existing
        // lead.
        AppFlows.clickText(detail, "Consult info info detail");
        click(detail, "tv_edit");
        TXCLeadAddEditActivity edit = go(detail, TXCLeadAddEditActivity.class);
        type(edit, "et_field_value", "Zhou Xunxun");
        AppFlows.clickText(edit, "Save");
        // The detail shows the new name as soon as the editor saves, without being reopened.
        AppFlows.shows(detail, "Zhou Xunxun");
    }

    @Test
    public void invalidTransferAndPullHistory() throws Exception {
        TXCLeadDetailActivity detail = open("Han Meimei");
        CrmFlows.menu(detail, "Lead menu set invalid");
        TXInvalidClueActivity invalid = go(detail, TXInvalidClueActivity.class);
        AppFlows.clickText(invalid, "Incalid clue submit btn");
        // Submitting with no reason is refused with this toast, and the invalid screen stays open.
        assertEquals("Incalid clue reason empty", ShadowToast.getTextOfLatestToast());
        type(invalid, "incalid_clue_reason", "Moved away");
        AppFlows.clickText(invalid, "Incalid clue submit btn");
        // Settling lets the submit request reach the Store before lead 7002 is read back.
        AppFlows.settle();
        assertEquals(1, store.get("clues", 7002).get("isInvalid").getAsInt());
        assertEquals("Moved away", store.get("clues", 7002).get("invalidReason").getAsString());
        detail.finish();

        TXCLeadDetailActivity lead = open("Li Lei");
        // Clicking the current follower's name opens the workmate picker. Picking another workmate
        // and going back reassigns the lead, which shows as followStaffId 5002 in the Store.
        AppFlows.clickText(lead, "Teacher Zhang");
        TXWorkmateActivity mates = go(lead, TXWorkmateActivity.class);
        AppFlows.clickText(mates, "Teacher Li");
        AppFlows.back(mates, lead);
        AppFlows.shows(lead, "Teacher Li");
        assertEquals(5002, store.get("clues", 7001).get("followStaffId").getAsLong());
        AppFlows.clickText(lead, "Pull and push records");
        // The pull and push history of this lead holds an entry labelled "System".
        AppFlows.shows(go(lead, TXCLeadPullRecordActivity.class), "System");
    }

    @Test
    public void followUpRecordShowsInTheLeadsRecords() throws Exception {
        TXCLeadDetailActivity detail = open("Li Lei");
        AppFlows.clickText(detail, "Add follow-up record");
        TXCAddEditCommentActivity record = go(detail, TXCAddEditCommentActivity.class);
        type(record, "tx_comment_view_et_content", "Trial on Saturday");
        // The comment editor's done control is found by its label text.
        AppFlows.clickText(record, "完成");
        AppFlows.settle();
        AppFlows.shows(detail, "Trial on Saturday");
        // Saving a follow-up record also updates the lead's recentActivity field to the record's
        // text.
        assertEquals("Trial on Saturday", store.get("clues", 7001).get("recentActivity").getAsString());
    }

    @Test
    public void aDeletedDraftRecordStaysGoneWhenTheLeadOpensAgain() throws Exception {
        TXCLeadDetailActivity detail = open("Li Lei");
        AppFlows.clickText(detail, "Add follow-up record");
        TXCAddEditCommentActivity record = go(detail, TXCAddEditCommentActivity.class);
        type(record, "tx_comment_view_et_content", "Call back Monday");
        // Leaving the editor with unsaved text asks what to do. Choosing "Save as draft" keeps the
        // text as a record in the detail's list.
        record.onBackPressed();
        clickInDialog("Save as draft");
        TXListView<TXCTraceModel> records = detail.findViewById(R.id.listView);
        // The draft reaches the list asynchronously. Without this wait, the row menu below could
        // be missing.
        AppFlows.waitFor(() -> !records.getAllData().isEmpty());
        click(detail, "iv_pop_menu");
        clickInPopup("Delete");
        detail.finish();
        // Reopening reads the records again. The empty-list text shows the deleted draft was
        // removed from storage, not just hidden.
        AppFlows.shows(open("Li Lei"), "Nothing here yet");
    }

    @Test
    public void anEditedCallRecordKeepsItsCallStatus() throws Exception {
        // Seeds one call record with callStatus 1 for lead 7001 before the detail opens, so it is
        // the only record the list loads.
        store.add("followRecords", com.google.gson.JsonParser.parseString("{\"studentId\": 7001, \"studentType\": 0, \"type\": 1,"
                + " \"content\": \"Called about the trial\", \"commentType\": 1, \"callStatus\": 1}").getAsJsonObject());
        TXCLeadDetailActivity detail = open("Li Lei");
        TXListView<TXCTraceModel> records = detail.findViewById(R.id.listView);
        AppFlows.waitFor(() -> !records.getAllData().isEmpty());
        click(detail, "iv_pop_menu");
        clickInPopup("Edit");
        TXCAddEditCommentActivity record = go(detail, TXCAddEditCommentActivity.class);
        type(record, "tx_comment_view_et_content", "Called about the trial lesson");
        AppFlows.clickText(record, "完成");
        AppFlows.settle();
        // The seeded record stays first in the list. Its callStatus must survive a content-only
        // edit.
        assertEquals(1, records.getAllData().get(0).callStatus);
    }

    @Test
    public void anEditedRecordShowsItsTextInTheEditorAndTheList() throws Exception {
        TXCLeadDetailActivity detail = open("Li Lei");
        AppFlows.clickText(detail, "Add follow-up record");
        TXCAddEditCommentActivity record = go(detail, TXCAddEditCommentActivity.class);
        type(record, "tx_comment_view_et_content", "Trial on Saturday");
        AppFlows.clickText(record, "完成");
        AppFlows.shows(detail, "Trial on Saturday");
        click(detail, "iv_pop_menu");
        clickInPopup("Edit");
        TXCAddEditCommentActivity edit = go(detail, TXCAddEditCommentActivity.class);
        // The editor opened with Edit is prefilled with the record's current text.
        assertEquals("Trial on Saturday", ((android.widget.TextView) edit.findViewById(R.id.tx_comment_view_et_content)).getText().toString());
        type(edit, "tx_comment_view_et_content", "Trial on Sunday");
        AppFlows.clickText(edit, "完成");
        AppFlows.shows(detail, "Trial on Sunday");
    }

    @Test
    public void aLeftDetailIsNotHeldByTheRecordCallbackItWaitedFor() throws Exception {
        AppFlows.clickText(list, "Li Lei");
        // Builds the detail through a controller from the intent the list started. This lets the
        // test drive the detail's lifecycle down to destroy.
        ActivityController<TXCLeadDetailActivity> detail = Robolectric.buildActivity(TXCLeadDetailActivity.class, AppFlows.started(list)).setup();
        AppFlows.clickText(detail.get(), "Add follow-up record");
        // Opening the comment editor and backing out of it leaves the detail registered for the
        // record-added event.
        go(detail.get(), TXCAddEditCommentActivity.class).onBackPressed();
        detail.pause().stop().destroy();
        // After destroy, EventBus must hold no listener for "event.add.trace". That shows the
        // destroyed detail dropped its registration.
        assertNull(EventBus.getInstance().listeners.get("event.add.trace"));
    }

    @Test
    public void batchFromItsSchemeUrlThenALeadPulledFromThePool() throws Exception {
        // The router opens the batch lead list for the batch key and title given as URL
        // parameters.
        ActionRouter.getInstance().handleUrl(main, "tianxiao://action_to_crm_clue_list?key=B20260701&title=Open%20day", true);
        TXCBatchLeadListActivity batch = go(main, TXCBatchLeadListActivity.class);
        AppFlows.shows(batch, "Li Lei");
        AppFlows.shows(batch, "Wang Fang");
        // A lead outside the batch does not appear in the batch list.
        assertNull(AppFlows.find(batch.getWindow().getDecorView(), "Han Meimei"));

        // btn_public opens the phone pool as another lead list, which shows only unassigned leads.
        click(batch, "btn_public");
        TXCLeadListActivity pool = go(batch, TXCLeadListActivity.class);
        AppFlows.shows(pool, "Wang Fang");
        assertNull(AppFlows.find(pool.getWindow().getDecorView(), "Li Lei"));
        // a pool lead's detail shows when it went to the pool (the seeded 2026-07-02)
        AppFlows.clickText(pool, "Wang Fang");
        // The expected text is the stored pool time passed through DateFormatter, the same
        // formatter the screen's text is compared against.
        AppFlows.shows(go(pool, TXCLeadDetailActivity.class), new DateFormatter(1783000000000L).format());
        // Pulling a pool lead shows a confirmation and assigns it: lead 7004's followStaffId
        // becomes 5001.
        AppFlows.clickText(pool, "Lead pull");
        AppFlows.shows(pool, "Lead pulled");
        assertEquals(5001, store.get("clues", 7004).get("followStaffId").getAsLong());
    }

    @Test
    public void aPoolLeadTransferredIsHeldAtOnce() throws Exception {
        ActionRouter.getInstance().handleUrl(main, "tianxiao://action_to_crm_clue_list?key=B20260701&title=Open%20day", true);
        TXCBatchLeadListActivity batch = go(main, TXCBatchLeadListActivity.class);
        click(batch, "btn_public");
        TXCLeadListActivity pool = go(batch, TXCLeadListActivity.class);
        AppFlows.clickText(pool, "Wang Fang");
        TXCLeadDetailActivity lead = go(pool, TXCLeadDetailActivity.class);
        CrmFlows.menu(lead, "Lead menu transfer");
        TXWorkmateActivity mates = go(lead, TXWorkmateActivity.class);
        AppFlows.clickText(mates, "Teacher Li");
        // Returning from the picker sends the transfer request. The lead counts as held only when
        // that request answers.
        AppFlows.back(mates, lead);
        // the lead is held once the transfer's own request answers (its toast)
        AppFlows.waitFor(() -> lead.getString(R.string.clue_passto_success).equals(ShadowToast.getTextOfLatestToast()));
        // held now, as the server has it: the lead can be set invalid
        CrmFlows.menu(lead, "Lead menu set invalid");
        // go succeeds only if the invalid screen was started, which the detail allows only for a
        // held lead.
        go(lead, TXInvalidClueActivity.class);
    }

    @Test
    public void listAsksForTheConsultClassesCountedFromTheRecords() throws Exception {
        // as in a fresh app process, the campus's managers are made when the list opens
        PresenterFactory.clearInstances();
        main.findViewById(R.id.ll_clue).performClick();
        TXCLeadListActivity again = go(main, TXCLeadListActivity.class);
        // The cache is looked up by the campus info held by the class manager that the new list
        // created.
        ICacheIterator cache = CacheManager.getInstance().getCache(PresenterFactory.getInstance(again).getClassManager().getCampusInfo());
        // The list stores the consult class list under this key once its request answers. Waiting
        // for it avoids reading an empty cache.
        AppFlows.waitFor(() -> cache.getObject("txc.cache.consult.type.list.key.v2", TXConsultClassListModel.class) != null);
        List<TXCConsultClassItemModel> classes = cache.getObject("txc.cache.consult.type.list.key.v2", TXConsultClassListModel.class).list;
        // Main Campus: five leads, Chen Jie's already a student; two students; Han Meimei followed by Teacher Li
        assertEquals("Leads(4)", classes.get(0).getTitle());
        assertEquals("Students(2)", classes.get(1).getTitle());
        assertEquals("Subordinates' leads(1)", classes.get(2).getTitle());
    }

    @Test
    public void callGoesThroughAVirtualNumber() throws Exception {
        TXCLeadDetailActivity detail = open("Li Lei");
        // The call dialog first asks for a record type, then a Call button refuses until a valid
        // mobile is entered.
        AppFlows.clickText(detail, "Call");
        clickInDialog("Clue type call record");
        clickInDialog("Call");
        assertEquals("Please input mobile", ShadowToast.getTextOfLatestToast());
        clickInDialog("Change");
        // Five digits are refused as a wrong mobile. A full eleven-digit mobile is accepted on the
        // next try.
        CrmFlows.typeInDialog("et_mobile", "12345");
        clickInDialog("Call");
        assertEquals("Please input right mobile", ShadowToast.getTextOfLatestToast());
        CrmFlows.typeInDialog("et_mobile", "13700000002");
        clickInDialog("Call");
        // The dialer intent carries a different number from the one typed, so the call is placed
        // through the assigned virtual number.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:17100000001", dial.getDataString());
    }

    @Test
    public void followUpChooserListsEachLeadOnceAndTheToDoNamesThePickedOne() throws Exception {
        main.findViewById(R.id.iv_add).performClick();
        // The "+" popup entry opens the add to-do screen, and its student row opens the chooser.
        clickInPopup("提报跟进");
        TXCAddToDoActivity add = go(main, TXCAddToDoActivity.class);
        click(add, "txc_add_to_do_student_ll");
        TXCToDoSelectStudentActivity chooser = go(add, TXCToDoSelectStudentActivity.class);
        // scrolled down, the lead tab asks page after page until one comes back empty: each lead once,
        // Chen Jie (a student now) on the student tab alone
        TXListView<TXGroupDataModel> leads = chooser.findViewById(R.id.txc_to_do_select_student_lv);
        AppFlows.shows(chooser, "Han Meimei");
        // At most 20 scrolls bound the wait. The loop stops as soon as the "No more data" footer
        // appears, meaning a page came back empty.
        for (int i = 0; i < 20 && AppFlows.find(leads, "No more data") == null; i++) {
            CrmFlows.scroll(leads);
            AppFlows.settle();
        }
        List<String> names = new java.util.ArrayList<>();
        for (TXGroupDataModel row : leads.getAllData()) {
            // Group title rows are section headers. Every other row is cast to ConsultNewModel to
            // read its name.
            if (!row.isGroupTitle) {
                names.add(((TXConsultListNewModel.ConsultNewModel) row).name);
            }
        }
        // An exact list checks both the order and that no lead appears twice across pages.
        assertEquals(java.util.Arrays.asList("Han Meimei", "Li Lei", "Wang Fang", "Wu Fang"), names);
        AppFlows.clickText(chooser, "Wang Fang");
        AppFlows.shows(add, "Wang Fang");
        type(add, "txc_add_to_do_content_et", "Call Wang Fang back");
        click(add, "txc_add_to_do_end_time_tv");
        // The end time is required. Confirming the time dialog with OK accepts its preset time.
        clickInDialog("OK");
        AppFlows.clickText(add, "To do finish");
        // Saving is asynchronous, and the screen finishes only once the to-do is stored.
        AppFlows.waitFor(add::isFinishing);
        JsonObject todo = store.where("todos", "content", "Call Wang Fang back").get(0);
        // The to-do refers to the picked lead by its id, 7004, with studentType 0, the value the
        // seeded lead records also use.
        assertEquals(7004, todo.get("studentId").getAsLong());
        assertEquals(0, todo.get("studentType").getAsInt());
    }
}
