/*
 * Helpers the CRM tests use beyond AppFlows: typing into the top dialog, scrolling lists until a
 * text shows, and tapping text inside the latest dialog or popup. Views are found by id name
 * through AppFlows.id and by shown text through AppFlows.find. Taps go through tap, which finds
 * the nearest ancestor that reacts to a click, or the row of an AdapterView, and then calls
 * AppFlows.settle so the click's work has run before the caller goes on.
 */
package com.baijiahulian.tianxiao.crm;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.baijiahulian.tianxiao.AppFlows;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.baijiahulian.tianxiao.AppFlows.id;
import static com.baijiahulian.tianxiao.AppFlows.settle;
import static com.baijiahulian.tianxiao.AppFlows.go;
import static com.baijiahulian.tianxiao.AppFlows.click;
import static com.baijiahulian.tianxiao.AppFlows.type;
import static com.baijiahulian.tianxiao.AppFlows.back;
import static org.robolectric.Shadows.shadowOf;

/** What the CRM job tests share beyond AppFlows: views by id name, dialogs, popups, results. */
final class CrmFlows {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private CrmFlows() {
    }




    /**
     * The id name is resolved through AppFlows.id and the EditText of the latest dialog is set
     * directly; no focus or key events are involved.
     */
    static void typeInDialog(String id, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id(id))).setText(text);
    }

    /** Scrolls the screen's lists down until a row shows text. */
    static void scrollTo(Activity activity, String text) throws Exception {
        // At most 20 rounds of scroll and settle, stopping once the text is found; AppFlows.shows
        // then checks it, so a text still missing after 20 rounds reaches that check anyway.
        for (int i = 0; i < 20 && AppFlows.find(activity.getWindow().getDecorView(), text) == null; i++) {
            scroll(activity.getWindow().getDecorView());
            settle();
        }
        AppFlows.shows(activity, text);
    }

    /**
     * Walks the view tree depth-first and scrolls each RecyclerView that is shown by 300 pixels;
     * hidden lists are skipped so tabs that are not visible keep their place.
     */
    static void scroll(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView && v.isShown()) {
            v.scrollBy(0, 300);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                scroll(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The dialog on top: its view showing text is tapped (the nearest clickable, a list row). */
    static void clickInDialog(String text) throws InterruptedException {
        // settle first, so a dialog opened by the previous click exists before the latest one is
        // read.
        settle();
        tap(AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** The open popup (a drop-down panel, a title bar menu): its view showing text is tapped. */
    static void clickInPopup(String text) throws InterruptedException {
        // The latest PopupWindow is read from the application's shadow, so the popup must already
        // be open.
        tap(AppFlows.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text));
    }

    /** The title bar's "more" menu, then its item showing text. */
    static void menu(Activity activity, String text) throws InterruptedException {
        click(activity, "tx_layout_title_more");
        clickInPopup(text);
    }

    /**
     * Walks up from the found view. The first ancestor with a click listener, or a Checkable, gets
     * performClick; a view whose parent is an AdapterView is clicked as a list item at its own
     * position. If none qualifies, nothing is clicked but settle still runs.
     */
    private static void tap(View v) throws InterruptedException {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.hasOnClickListeners() || p instanceof android.widget.Checkable) {
                p.performClick();
                break;
            } else if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        settle();
    }
}
