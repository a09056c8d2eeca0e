/*
 * Drives the classroom and teacher screens of the signed-in app under Robolectric and checks the
 * result in two places: on the views, and on the rows Store holds. Every test starts from the main
 * activity that setUp returns. The private helpers chain one after another. openList opens the
 * list and openAdd opens the add form, and save fills and submits that form. clickInRow finds a
 * laid-out row by its text and clicks one button inside it, and delete and showStatus build on it.
 * room reads a stored classroom by its name, so assertions can check what the screens wrote.
 * Results that arrive after a click are awaited with AppFlows.waitFor on a condition, not asserted
 * at once.
 */
package com.baijiahulian.tianxiao.erp;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.R;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseTableItemModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classroom.TXEAddAndEditClassroomActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classroom.TXEClassroomDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classroom.TXEClassroomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classroom.TXESearchClassroomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.TXCourseTableActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.TXELessonDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.teacher.TXEAddTeacherActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.teacher.TXETeacherMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.uikit.weekview.WeekViewEvent;
import com.example.standin.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Classrooms from the work tab: add one (the code refuses an empty name), edit it from its
 * detail, find it by the list's search, delete one from the list, find it in the deleted rooms and
 * reuse it, clear deleted rooms for good (one by one and all at once; rooms lessons use stay); a room's course table shows
 * the week's lessons in that room and opens a lesson. A teacher from the work tab: details, the teacher's course table,
 * deactivating after confirming.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ClassroomAndTeacherTest {

    /**
     * The main activity set up for the campus "Main Campus"; each test begins its navigation here.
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

    /**
     * Clicks the work tab's classroom entry and takes the list activity it started. Waiting for
     * "Room 101" makes sure the first rows are on screen before any caller looks for them.
     */
    private TXEClassroomListActivity openList() throws Exception {
        main.findViewById(R.id.ll_classroom).performClick();
        TXEClassroomListActivity list = AppFlows.follow(main, TXEClassroomListActivity.class);
        AppFlows.shows(list, "Room 101");
        return list;
    }

    /**
     * The add button is taken as child 0 of the title bar's button group. If a button is placed
     * before it, this index no longer reaches the add button.
     */
    private static TXEAddAndEditClassroomActivity openAdd(TXEClassroomListActivity list) {
        ((ViewGroup) list.findViewById(R.id.tx_layout_title_ll_buttons)).getChildAt(0).performClick();
        return AppFlows.follow(list, TXEAddAndEditClassroomActivity.class);
    }

    /**
     * Types the name, taps complete and waits until the form is finishing. A caller therefore
     * carries on only once the form has accepted the input and closed.
     */
    private static void save(TXEAddAndEditClassroomActivity add, String name) throws Exception {
        AppFlows.type(add, com.baijiahulian.tianxiao.erp.sdk.R.id.txe_classroom_edit_name_et, name);
        AppFlows.clickText(add, add.getString(R.string.tx_complete));
        AppFlows.waitFor(add::isFinishing);
    }

    /**
     * Adds a room with capacity 8 and then waits for its name in the list, so later steps can rely
     * on the room being there.
     */
    private static void addRoom(TXEClassroomListActivity list, String name) throws Exception {
        TXEAddAndEditClassroomActivity add = openAdd(list);
        AppFlows.type(add, com.baijiahulian.tianxiao.erp.sdk.R.id.txe_classroom_edit_capacity_et, "8");
        save(add, name);
        AppFlows.shows(list, name);
    }

    /** The list's row showing the room's name: its button with that id is clicked. */
    private static void clickInRow(TXEClassroomListActivity list, String name, int button) throws Exception {
        AppFlows.shows(list, name);
        // The recycler view's children are only the rows it has laid out. A room scrolled out of
        // view is not found, and the loop then ends without clicking anything.
        ViewGroup rows = list.listView.recyclerView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The first child whose subtree shows the name gets the click. If that text also
            // appeared inside an earlier row, the click would land there.
            if (AppFlows.find(rows.getChildAt(i), name) != null) {
                rows.getChildAt(i).findViewById(button).performClick();
                return;
            }
        }
    }

    /** Deletes the room from the list of rooms in use: its delete button, then the confirmation. */
    private static void delete(TXEClassroomListActivity list, String name) throws Exception {
        clickInRow(list, name, com.baijiahulian.tianxiao.erp.sdk.R.id.txe_cell_classroom_delete_tv);
        // The confirm helper is shared with ScheduleAndMakeupTest. It waits for a showing
        // ConfirmDialog and taps its positive button.
        ScheduleAndMakeupTest.confirm();
        // Deleting keeps the stored row and sets its recycleStatus to 1. The wait checks the data,
        // not the list's refresh.
        AppFlows.waitFor(() -> room(name).get("recycleStatus").getAsInt() == 1);
    }

    /** The status filter's tab (showing tab), then its item showing status. */
    private static void showStatus(TXEClassroomListActivity list, String tab, String status) throws Exception {
        // tab is the filter's current label: "Status" at first, then the status last chosen.
        // Callers must pass what the filter shows at that moment, e.g. "Deleted" before switching
        // to "In use".
        AppFlows.clickText(list, tab);
        CourseFilterTest.inPopup(status);
    }

    private static void gone(TXEClassroomListActivity list, String name) throws Exception {
        // Searches the whole window, not only the list. The room counts as gone only when no view
        // on screen shows its name.
        AppFlows.waitFor(() -> AppFlows.find(list.getWindow().getDecorView(), name) == null);
    }

    private static JsonObject room(String name) {
        // Matches roomName exactly and returns the first match, or null when none is stored. A
        // room cleared for good is detected through this null.
        List<JsonObject> rooms = Store.get().where("classrooms", "roomName", name);
        return rooms.isEmpty() ? null : rooms.get(0);
    }

    /**
     * The first complete tap has a capacity but no name, which must show the name tip and keep the
     * form open. The room is then saved, renamed from its detail, and searched for.
     */
    @Test
    public void addAClassroomThenEditItFromItsDetail() throws Exception {
        TXEClassroomListActivity list = openList();
        TXEAddAndEditClassroomActivity add = openAdd(list);
        AppFlows.type(add, com.baijiahulian.tianxiao.erp.sdk.R.id.txe_classroom_edit_capacity_et, "16");
        AppFlows.clickText(add, add.getString(R.string.tx_complete));
        // The form stays open here, so save below can still type into it.
        assertEquals(add.getString(com.baijiahulian.tianxiao.erp.sdk.R.string.txe_classroom_name_tips), ShadowToast.getTextOfLatestToast());
        save(add, "Room 201");
        // The 16 typed before the refused attempt is kept, because save sets only the name.
        assertEquals(16, room("Room 201").get("roomSize").getAsInt());

        AppFlows.clickText(list, "Room 201");
        // The detail is built by hand from the intent the list started, so the test holds its
        // controller and can drive its lifecycle later.
        ActivityController<TXEClassroomDetailActivity> shown = Robolectric.buildActivity(TXEClassroomDetailActivity.class,
                AppFlows.started(list)).setup();
        TXEClassroomDetailActivity detail = shown.get();
        AppFlows.shows(detail, "16");
        detail.findViewById(R.id.tx_layout_title_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the menu item whose id is 1. Here that item
        // opens the edit form followed next.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        TXEAddAndEditClassroomActivity edit = AppFlows.follow(detail, TXEAddAndEditClassroomActivity.class);
        // Pausing and stopping the detail while the edit form is on top matches a real switch of
        // screens. restart and resume below then replay a user's return to it.
        shown.pause().stop();
        AppFlows.type(edit, com.baijiahulian.tianxiao.erp.sdk.R.id.txe_classroom_edit_name_et, "Piano Room");
        AppFlows.clickText(edit, edit.getString(R.string.tx_complete));
        AppFlows.waitFor(edit::isFinishing);
        // The row found by the new name keeps the capacity 16 given when the room was added.
        assertEquals(16, room("Piano Room").get("roomSize").getAsInt());
        // on top again, the detail shows the new name
        shown.restart().resume();
        AppFlows.shows(detail, "Piano Room");

        // The list's search finds the room under its new name, and only it.
        list.findViewById(R.id.tx_layout_title_tv_search).performClick();
        TXESearchClassroomListActivity search = AppFlows.follow(list, TXESearchClassroomListActivity.class);
        EditText key = (EditText) search.findViewById(R.id.tx_search_et);
        key.setText("Piano");
        // Fires the keyboard's search action on the field, which sends the query for the typed
        // key.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppFlows.shows(search, "Piano Room");
        // "Room 101" does not contain "Piano", so its absence shows the results are filtered
        // rather than the full list.
        assertNull(AppFlows.find(search.getWindow().getDecorView(), "Room 101"));
    }

    @Test
    public void aNewSearchWhileTheOldKeysNextPageIsOnItsWayShowsOnlyTheNewKeysRooms() throws Exception {
        // Adds 21 rooms named Hall 1 to Hall 21 for campus 2001, so the "Hall" search needs more
        // than its first page.
        for (int i = 1; i <= 21; i++) {
            Store.get().add("classrooms", JsonParser.parseString("{\"campusId\": 2001, \"roomName\": \"Hall " + i
                    + "\", \"roomSize\": 10, \"recycleStatus\": 0, \"arrangedCount\": 0, \"arrangedMinutes\": 0}").getAsJsonObject());
        }
        TXEClassroomListActivity list = openList();
        list.findViewById(R.id.tx_layout_title_tv_search).performClick();
        TXESearchClassroomListActivity search = AppFlows.follow(list, TXESearchClassroomListActivity.class);
        EditText key = (EditText) search.findViewById(R.id.tx_search_et);
        key.setText("Hall");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the first page is shown, scrolled to its end the list asks for the next; its answer
        // (Hall 21) is back but not yet handled when the user searches again
        AppFlows.shows(search, "Hall 1");
        // Position 19 is the 20th row; scrolling there reaches the end of the first page and makes
        // the list ask for the next.
        search.contentFragment.mListView.scrollToPosition(19);
        // A non-null loadMoreRequest means the next-page request for "Hall" has been sent.
        AppFlows.waitFor(() -> search.contentFragment.loadMoreRequest != null);
        // A fixed 1500 ms pause lets that reply come back before the new key is sent. This sets up
        // the overlap the test checks.
        Thread.sleep(1500);
        key.setText("Room");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppFlows.shows(search, "Room 101");
        // settle lets pending work run, including the late "Hall" reply. Hall 21 must still be
        // absent, so that reply is not added to the "Room" results.
        AppFlows.settle();
        assertNull(AppFlows.find(search.getWindow().getDecorView(), "Hall 21"));
    }

    @Test
    public void aDeletedClassroomMovesToTheDeletedRoomsAndReuseBringsItBack() throws Exception {
        TXEClassroomListActivity list = openList();
        delete(list, "Room 101");
        // loaded again, the list of rooms in use has Room 102 and not Room 101
        list.showContent();
        // Room 102 showing means the reloaded rooms in use are on screen before Room 101's absence
        // is checked.
        AppFlows.shows(list, "Room 102");
        gone(list, "Room 101");

        // the deleted rooms show it, marked as used by lessons; reused, it is back in the rooms in use
        showStatus(list, "Status", "Deleted");
        // The record mark is what the deleted filter shows for a room lessons use. Room 101 is the
        // only deleted room at this point.
        AppFlows.shows(list, list.getString(R.string.txe_classroom_record));
        gone(list, "Room 102");
        clickInRow(list, "Room 101", com.baijiahulian.tianxiao.erp.sdk.R.id.txe_cell_classroom_deleted_reuse_tv);
        // Reuse sets the stored recycleStatus back to 0, which drops the row from the deleted
        // filter.
        AppFlows.waitFor(() -> room("Room 101").get("recycleStatus").getAsInt() == 0);
        gone(list, "Room 101");
        // The filter's label now reads "Deleted", so that is the tab clicked to switch back to the
        // rooms in use.
        showStatus(list, "Deleted", "In use");
        AppFlows.shows(list, "Room 101");
    }

    /**
     * Rooms 305 and 306 are new, so no lesson uses them and they can be cleared. Room 101 is used
     * and must survive both kinds of clear.
     */
    @Test
    public void deletedRoomsAreClearedForGoodOneByOneOrAllButThoseLessonsUse() throws Exception {
        TXEClassroomListActivity list = openList();
        addRoom(list, "Room 305");
        addRoom(list, "Room 306");
        delete(list, "Room 101");
        delete(list, "Room 305");
        delete(list, "Room 306");
        showStatus(list, "Status", "Deleted");
        // Room 101's lessons keep it: the app tells so and asks nothing
        clickInRow(list, "Room 101", com.baijiahulian.tianxiao.erp.sdk.R.id.txe_cell_classroom_deleted_clear_tv);
        // For a room lessons use, the clear button gives this toast and no dialog, so no confirm
        // follows.
        assertEquals(list.getString(com.baijiahulian.tianxiao.erp.sdk.R.string.txe_classroom_has_record_tips), ShadowToast.getTextOfLatestToast());
        clickInRow(list, "Room 305", com.baijiahulian.tianxiao.erp.sdk.R.id.txe_cell_classroom_deleted_clear_tv);
        ScheduleAndMakeupTest.confirm();
        // Clearing for good removes the stored row, so room returns null.
        AppFlows.waitFor(() -> room("Room 305") == null);
        gone(list, "Room 305");

        // clearing all: the app says one deleted room stays (lessons use it); Room 306 goes
        list.findViewById(com.baijiahulian.tianxiao.erp.sdk.R.id.txe_classroom_clear_tv).performClick();
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog text is the batch-clear tip filled with 1, the count of deleted rooms that
        // stay.
        assertTrue(AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                list.getString(com.baijiahulian.tianxiao.erp.sdk.R.string.txe_classroom_batch_clear_record_count_tips, 1)) != null);
        ScheduleAndMakeupTest.confirm();
        AppFlows.waitFor(() -> room("Room 306") == null);
        gone(list, "Room 306");
        // Room 101 is still stored and still deleted, so the clear-all skipped it.
        assertEquals(1, room("Room 101").get("recycleStatus").getAsInt());
        AppFlows.shows(list, "Room 101");
    }

    /**
     * The detail's timetable entry opens a course table. The test reads the presenter's events
     * from it and opens one lesson through the presenter.
     */
    @Test
    public void aRoomsCourseTableShowsItsLessons() throws Exception {
        TXEClassroomListActivity list = openList();
        AppFlows.clickText(list, "Room 101");
        TXEClassroomDetailActivity detail = AppFlows.follow(list, TXEClassroomDetailActivity.class);
        // Waiting for "20" on the detail makes sure it has loaded before the timetable entry is
        // tapped.
        AppFlows.shows(detail, "20");
        AppFlows.clickText(detail, detail.getString(R.string.txe_timetable));
        TXCourseTableActivity table = AppFlows.follow(detail, TXCourseTableActivity.class);
        // eventsByDate stays null until the presenter has its events. Reading it earlier in
        // lessonNames would throw.
        AppFlows.waitFor(() -> table.presenter.eventsByDate != null);
        List<String> lessons = lessonNames(table);
        TXCourseTableItemModel chords = null;
        for (List<WeekViewEvent> day : table.presenter.eventsByDate.values()) {
            for (WeekViewEvent e : day) {
                // Keeps the last event named Chords, or null if there is none. The assertion below
                // checks it was found before it is clicked.
                chords = "Chords".equals(((TXCourseTableItemModel) e).lessonName) ? (TXCourseTableItemModel) e : chords;
            }
        }
        // Today's piano lesson is in Room 101; today's maths lesson (Room 102) is not.
        assertTrue(lessons.toString(), lessons.contains("Chords") && !lessons.contains("Fractions"));
        // Calling onCourseClick on the presenter opens the lesson detail without locating the
        // event's box in the week view.
        table.presenter.onCourseClick(chords);
        AppFlows.shows(AppFlows.follow(table, TXELessonDetailActivity.class), "Chords");
    }

    /**
     * Flattens every day's events into lesson names, keeping duplicates and the map's order. The
     * cast assumes each event is a TXCourseTableItemModel.
     */
    private static List<String> lessonNames(TXCourseTableActivity table) {
        List<String> lessons = new ArrayList<>();
        for (List<WeekViewEvent> day : table.presenter.eventsByDate.values()) {
            for (WeekViewEvent e : day) {
                lessons.add(((TXCourseTableItemModel) e).lessonName);
            }
        }
        return lessons;
    }

    @Test
    public void aTeachersDetailsCourseTableAndDeactivation() throws Exception {
        main.findViewById(R.id.ll_teacher).performClick();
        TXETeacherMainActivity teachers = AppFlows.follow(main, TXETeacherMainActivity.class);
        AppFlows.clickText(teachers, "Teacher Zhou");
        TXEAddTeacherActivity teacher = AppFlows.follow(teachers, TXEAddTeacherActivity.class);
        // Waiting for this text on the detail makes sure the teacher has loaded before the
        // timetable is opened.
        AppFlows.shows(teacher, "13900000012");

        AppFlows.clickText(teacher, teacher.getString(R.string.txe_timetable));
        TXCourseTableActivity table = AppFlows.follow(teacher, TXCourseTableActivity.class);
        AppFlows.waitFor(() -> table.presenter.eventsByDate != null);
        // Teacher Zhou teaches the maths lessons, not today's piano lesson.
        assertTrue(lessonNames(table).contains("Fractions") && !lessonNames(table).contains("Chords"));

        // Menu item 1 of the title's more menu leads here to the deactivation ConfirmDialog,
        // tapped right after.
        teacher.findViewById(R.id.tx_layout_title_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored teacher 9002 reaching status 1 shows the deactivation was saved.
        AppFlows.waitFor(() -> Store.get().get("teachers", 9002).get("status").getAsInt() == 1);
    }
}
