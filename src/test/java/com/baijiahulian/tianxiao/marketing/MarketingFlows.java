/*
 * Helpers that drive marketing screens under Robolectric, on top of AppFlows. They scroll lists to
 * a row, tap template covers and grid cells, tap rows in the latest dialog or popup, and set dates
 * in date-time dialogs. Each helper works on the view tree as it stands at that moment, so the
 * caller must open the screen, dialog or popup first. Most helpers call settle afterwards, so the
 * next step sees the work the tap queued. The recursive lookups walk the tree depth-first and
 * serve clickRow, pickTime and the tests' own searches for an EditText inside a dialog.
 */
package com.baijiahulian.tianxiao.marketing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.party.TXMMyPartyActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import static com.baijiahulian.tianxiao.AppFlows.id;
import static com.baijiahulian.tianxiao.AppFlows.settle;
import static com.baijiahulian.tianxiao.AppFlows.go;
import static com.baijiahulian.tianxiao.AppFlows.click;
import static com.baijiahulian.tianxiao.AppFlows.type;
import static com.baijiahulian.tianxiao.AppFlows.back;
import static org.robolectric.Shadows.shadowOf;

/** What the marketing job tests share beyond AppFlows: ids by name, results, pickers, grid cells. */
final class MarketingFlows {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private MarketingFlows() {
    }




    /** The work tab's "全部" -> the Activities tile: the marketing activity home. */
    static TXMMyPartyActivity openActivities(TXMainActivity main) throws Exception {
        // The tile is looked up by its label through AppFlows, and go yields the
        // TXMMyPartyActivity it opens.
        return go(AppFlows.clickLastTile(main, "Activities"), TXMMyPartyActivity.class);
    }

    /** Taps the row showing text in the shown list of the screen, scrolling down to it. */
    static void clickRow(Activity activity, String text) throws Exception {
        // Scrolls for at most 50 rounds of 200 pixels, about 10000 pixels per list, then falls
        // through to clickText anyway. The lookup repeats each round because scrolling binds new
        // rows.
        for (int i = 0; AppFlows.find(activity.getWindow().getDecorView(), text) == null && i < 50; i++) {
            // Every shown list is scrolled, because a screen may hold several lists and it is not
            // known which one holds the row.
            for (RecyclerView list : lists(activity.getWindow().getDecorView(), new java.util.ArrayList<RecyclerView>())) {
                list.scrollBy(0, 200);
            }
            // Lets the lists lay out the rows scrolled into view before the next lookup.
            settle();
        }
        AppFlows.clickText(activity, text);
    }

    /**
     * Collects shown RecyclerViews depth-first into the given list and returns that list. A shown
     * list is not searched inside. A hidden one is searched, because a RecyclerView is also a
     * ViewGroup.
     */
    private static java.util.List<RecyclerView> lists(View v, java.util.List<RecyclerView> into) {
        if (v instanceof RecyclerView && v.isShown()) {
            into.add((RecyclerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Taps the cover of a template in the template square. */
    static void openTemplate(Activity square, String title) {
        ((View) AppFlows.find(square.getWindow().getDecorView(), title).getParent()).findViewById(id("template_thumbNail_iv")).performClick();
    }

    /** Picks a time the given number of days from now in the date-time dialog the view opens. */
    static void pickTime(Activity activity, String id, int days) throws InterruptedException {
        // The click is expected to open the dialog, so the latest dialog is taken to be that one
        // and cast to AlertDialog.
        click(activity, id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Uses the first DatePicker found depth-first in the dialog.
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class);
        Calendar day = Calendar.getInstance();
        // Calendar rolls over months and years: today plus 3 days on the 30th of a 31-day month
        // gives the 2nd of the next month. Only the date is changed here.
        day.add(Calendar.DAY_OF_MONTH, days);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirms with the positive button, then settles so the chosen time reaches the view that
        // opened the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps a cell of a grid (the last one is the "add" cell). */
    static void tapCell(Activity activity, String gridId, int position) {
        GridView grid = activity.findViewById(id(gridId));
        // getChildAt counts only laid-out children, so position must be a visible cell. The same
        // number is passed as both position and item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Taps cell position of the grid gridId in the dialog on top. */
    static void tapDialogCell(String gridId, int position) {
        // Same tap as tapCell, but the grid is looked up inside the latest dialog rather than the
        // activity.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(id(gridId));
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Taps the row of the dialog on top that shows text. */
    static void clickInDialog(String text) throws InterruptedException {
        // Settles first, so a dialog opened by the previous tap is already the latest one.
        settle();
        View row = AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The matched text view is often not clickable itself. The loop climbs to the nearest
        // ancestor with a click listener, and such an ancestor must exist below the window root.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle();
    }

    /** Taps the item of the open popup menu that shows text. */
    static void clickInPopup(String text) throws InterruptedException {
        // Searches the content view of the latest popup window. Unlike clickInDialog, it does not
        // settle before the lookup.
        View row = AppFlows.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle();
    }

    /**
     * Depth-first search. Returns v itself when it matches, otherwise the first match among its
     * descendants in child order, or null when none matches.
     */
    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
