/*
 * Helpers shared by the Me-tab screen tests, all of them polling through AppFlows.waitFor instead
 * of assuming a change happens at once. meTab shows the tab's fragment. next waits until a start
 * request is queued, builds that activity and fires its surface callbacks. clickInDialog waits for
 * a shown dialog that holds the text, then hands it to click. click walks up from the view showing
 * the text to the first view that takes a click.
 */
package com.baijiahulian.tianxiao.me;

import android.app.Activity;
import android.app.Dialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import unnamed.PersonMainFragment;

import static org.robolectric.Shadows.shadowOf;

/** What the "Me" tab's screen tests share: the tab, the next screen, dialogs, surfaces. */
final class MeFlows {

    /**
     * Private so that no instance is ever made; every helper here is static.
     */
    private MeFlows() {
    }

    /** The main screen's "Me" tab, shown. */
    static PersonMainFragment meTab(TXMainActivity main) throws Exception {
        main.findViewById(R.id.tab_me).performClick();
        // The fragment is not there right after the click, so the lookup by TAG_ME is polled
        // before the cast.
        AppFlows.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_ME) != null);
        return (PersonMainFragment) main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_ME);
    }

    /** Waits until `from` (or the application) starts an activity, then builds it (of class cls). */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // The start request can sit on the activity or on the application, so both queues are
        // peeked. Peeking leaves the request in place for AppFlows.follow.
        AppFlows.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        T next = AppFlows.follow(from, cls);
        // Fires surfaceCreated on every SurfaceView of the new screen before returning, because
        // Robolectric's holder never calls it on its own.
        createSurfaces(next.getWindow().getDecorView());
        return next;
    }

    /** The shown dialog's window, once one shows. */
    static View dialog() throws Exception {
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Clicks the view under root showing text, as a finger would (the nearest clickable parent or list row). */
    static void click(View root, String text) throws Exception {
        AppFlows.waitFor(() -> AppFlows.find(root, text) != null);
        // Climbs from the matched view through its parents. The loop ends when a parent is not a
        // View, which is the top of the view tree.
        for (View v = AppFlows.find(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            // A list row usually has no click listener of its own. Its tap goes through the
            // AdapterView's item click, with the row's position and item id.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Reached only when no view from the match up to the top takes a click.
        throw new AssertionError("nothing to click at " + text);
    }

    /** Clicks the text in the shown dialog, once a shown dialog has it (a loading dialog may come first). */
    static void clickInDialog(String text) throws Exception {
        // Waits for the text as well as for a shown dialog. Otherwise a loading dialog that shows
        // first would be clicked in.
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The display gives a shown surface view its surface (Robolectric's holder only keeps the callbacks). */
    static void createSurfaces(View v) {
        if (v instanceof SurfaceView) {
            SurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            // Loops over a copy of the callback list, so a callback that adds or removes callbacks
            // while it runs does not disturb the loop.
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        // Recurses depth first through every child, so surface views nested anywhere under v are
        // reached.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                createSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
