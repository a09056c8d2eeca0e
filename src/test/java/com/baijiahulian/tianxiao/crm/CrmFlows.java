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

import static org.robolectric.Shadows.shadowOf;

/** What the CRM job tests share beyond AppFlows: views by id name, dialogs, popups, results. */
final class CrmFlows {

    private CrmFlows() {
    }

    /** The stand-in's records as seeded, whatever the tests before changed. */
    static void reseed() throws Exception {
        com.example.standin.StandInServer.reseed();
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Lets the replies of the requests in flight arrive. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The screen that from started, built and settled. */
    static <T extends Activity> T go(Activity from, Class<T> cls) throws InterruptedException {
        settle();
        T next = AppFlows.follow(from, cls);
        settle();
        return next;
    }

    static void click(Activity activity, String id) throws InterruptedException {
        activity.findViewById(id(id)).performClick();
        settle();
    }

    static void type(Activity activity, String id, String text) {
        ((EditText) activity.findViewById(id(id))).setText(text);
    }

    static void typeInDialog(String id, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id(id))).setText(text);
    }

    /** Scrolls the screen's lists down until a row shows text. */
    static void scrollTo(Activity activity, String text) throws Exception {
        for (int i = 0; i < 20 && AppFlows.find(activity.getWindow().getDecorView(), text) == null; i++) {
            scroll(activity.getWindow().getDecorView());
            settle();
        }
        AppFlows.shows(activity, text);
    }

    private static void scroll(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView && v.isShown()) {
            v.scrollBy(0, 300);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                scroll(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The finished screen's result goes back to the screen that started it. */
    static void back(Activity finished, Activity caller) throws InterruptedException {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** The dialog on top: its view showing text is tapped (the nearest clickable, a list row). */
    static void clickInDialog(String text) throws InterruptedException {
        settle();
        tap(AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** The open popup (a drop-down panel, a title bar menu): its view showing text is tapped. */
    static void clickInPopup(String text) throws InterruptedException {
        tap(AppFlows.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text));
    }

    /** The title bar's "more" menu, then its item showing text. */
    static void menu(Activity activity, String text) throws InterruptedException {
        click(activity, "tx_layout_title_more");
        clickInPopup(text);
    }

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
