/*
 * A Robolectric test drives the work tab and the all-apps screen by hand. It builds TXMainActivity
 * for campus 2002, waits for the grid adapter to fill and clicks the "all" tile. It then builds
 * the activity that click asked for, edits the list there and compares the work adapter's events
 * before and after a reload. setUp starts StandInServer, and tearDown clears
 * AppComponentProvider's instances and the CacheManager, so each run begins with no saved list.
 * The helpers lay out a RecyclerView at a fixed size so its children exist, and advance the main
 * looper in small steps while replies arrive.
 */
package com.baijiahulian.tianxiao;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.model.TXMainWorkAppModel;
import com.example.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppComponentProvider;
import unnamed.BaseTitleActivity;
import unnamed.CacheManager;
import unnamed.CampusUtils;
import unnamed.ChoiceItemViewHolder;
import unnamed.MainWorkFragment;
import unnamed.MenuItemViewHolder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "My apps": from the grid's last tile to the all-apps screen, manage, add one app, remove one,
 * move one, done; the work tab shows the saved list, also after it reloads the server's lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAppsTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // Static, so it stays set for later tests in the same process; tearDown does not reset it.
        BaseTitleActivity.sLoginChecked = true;
    }

    @After
    public void tearDown() {
        // The saved list lives in the campus cache and the per-campus app manager: forget both.
        AppComponentProvider.clearInstances();
        CacheManager.getInstance().clear();
    }

    @Test
    public void addRemoveMoveAndSave() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TXMainActivity.class);
        CampusUtils.putCampusExtras(intent, 2002, "East Campus");
        TXMainActivity main = Robolectric.buildActivity(TXMainActivity.class, intent).setup().get();
        MainWorkFragment work = (MainWorkFragment) main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_WORK);
        // Polls at most 100 times, each advancing the looper 100 ms and sleeping 20 ms, until
        // appCount exceeds 1; if it never does, the assertion below reports the list as it stands.
        for (int i = 0; i < 100 && work.workAdapter.appCount <= 1; i++) {
            idle();
        }
        // shownEvents leaves out the GROUP_ALL tile, so only the four apps are compared, in order.
        assertEquals(Arrays.asList("crm_clue", "crm_student", "erp_enroll", "erp_sign"), shownEvents(work));

        // The last tile ("all") opens the all-apps screen.
        layout(work.recyclerView);
        // Stays null if no laid-out child is tagged with GROUP_ALL, and the click below then
        // throws a NullPointerException; if several are, the last one wins.
        View allTile = null;
        for (int i = 0; i < work.recyclerView.getChildCount(); i++) {
            Object tag = work.recyclerView.getChildAt(i).getTag();
            if (tag instanceof TXMainWorkAppModel && ((TXMainWorkAppModel) tag).groupId == TXMainWorkAppModel.GROUP_ALL) {
                allTile = work.recyclerView.getChildAt(i);
            }
        }
        allTile.performClick();
        // The tile starts the all-apps screen for a result; Robolectric only records that intent,
        // so the test builds the screen from it itself.
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        TXMainAllAppActivity all = Robolectric.buildActivity(TXMainAllAppActivity.class, next).setup().get();

        ViewGroup buttons = (ViewGroup) all.findViewById(R.id.tx_layout_title_ll_buttons);
        // The same first title button is pressed again below to finish managing.
        buttons.getChildAt(0).performClick(); // manage
        tapMark(all.recyclerView, ChoiceItemViewHolder.class, "crm_todo");  // "+" on To-dos
        tapMark(all.recyclerView, MenuItemViewHolder.class, "crm_clue");    // remove Leads from mine
        // After the add and the removal, mine reads crm_student, erp_enroll, erp_sign, crm_todo;
        // the expected list has the first two swapped, so positions 1 and 2 point at those two.
        all.adapter.moveMineApp(1, 2);                                       // drag the first past the second
        buttons.getChildAt(0).performClick(); // done: saved
        idle();

        // crm_todo is appended at the end, crm_clue is gone, and crm_student and erp_enroll have
        // traded places.
        List<String> saved = Arrays.asList("erp_enroll", "crm_student", "erp_sign", "crm_todo");
        assertEquals(saved, shownEvents(work));

        // The server still sends its own "my apps"; the saved order and removal win.
        work.reloadData();
        // Runs at least 30 turns so the reload's requests get answered, then keeps going while
        // showLoading is set, up to 100 turns in all.
        for (int i = 0; i < 30 || (i < 100 && work.workAdapter.showLoading); i++) {
            idle();
        }
        assertEquals(saved, shownEvents(work));
    }

    /**
     * Reads the adapter's list rather than the views, so apps outside the laid-out area still
     * count.
     */
    private static List<String> shownEvents(MainWorkFragment work) {
        List<String> events = new ArrayList<>();
        for (TXMainWorkAppModel app : work.workAdapter.appList) {
            if (app.groupId != TXMainWorkAppModel.GROUP_ALL) {
                events.add(app.event);
            }
        }
        return events;
    }

    /** Taps the corner mark (add or remove) of the cell of the given kind showing the app. */
    private static void tapMark(RecyclerView rv, Class<?> holderClass, String event) {
        // Lays out first so the cells exist as children; only laid-out cells can be found.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            Object tag = child.getTag();
            // The holder class decides which kind of cell matches, since the event alone may match
            // cells of both kinds.
            if (holderClass.isInstance(rv.getChildViewHolder(child)) && tag instanceof TXMainWorkAppModel
                    && event.equals(((TXMainWorkAppModel) tag).event)) {
                child.findViewById(R.id.view_drag).performClick();
                return;
            }
        }
        throw new AssertionError("no cell for " + event);
    }

    private static void layout(RecyclerView rv) {
        // A fixed, tall EXACTLY size, so that many rows are bound as children at once; without a
        // measure and layout pass the RecyclerView has no children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
    }

    private static void idle() throws InterruptedException {
        // idleFor runs the tasks due within the next 100 ms of looper time; the real 20 ms sleep
        // gives other threads, such as network replies, time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
