/*
 * Drives the app in a test JVM as a user and the system would: it opens the launcher activity,
 * then runs each step of the "steps" property, and after each step it lets the main looper and
 * background work run and prints the visible views. The controllers in the stack are the back
 * stack, with the top screen at its head. run() only acts on the current top screen. settle() is
 * the only place that turns started intents into new screens and pops finished ones, so a step's
 * effect on the stack appears at the next settle(). The stopped set records which controllers have
 * already been paused and stopped, so each lifecycle step happens once. After the last step,
 * shot() writes the top screen as a PNG.
 */
package com.baijiahulian.tianxiao;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.device.CropStandIn;
import com.example.device.MediaStoreStandIn;
import com.example.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): plays the host's part. Robolectric creates the application from the
 * manifest; this starts the launcher activity, starts each activity the app asks for, runs the given steps
 * (-Dsteps="type:et_mobile=138...;click:btn_login;longclick:tv_phone;text:OK;page:jockey://action/1?{...};scroll:rv;
 * enter:tx_search_et;wait:3;back;file:PATH;home;push:{...};notification;dragv:picker_hour=-72;type:et_name#2=...), prints the visible views after each step
 * and writes the last screen to target/screen.png. The stand-in server answers the app's requests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Back stack of screen controllers; push and peek work on the head, so iterating it runs from
     * the top screen down to the first one.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Screens under another one: stopped, as the system stops a screen that another covers. */
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();

    /**
     * The whole run is one test. The device setup must come before the launch, because the
     * launch's setup() already runs the first screen's create and resume, which may read storage,
     * permissions and the application.
     */
    @Test
    public void start() throws Exception {
        // With -Dlog=true the framework log goes to standard output, mixed with the step output.
        if (Boolean.getBoolean("log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        // StandInServer is started before any screen exists, so the first screen's requests
        // already have an answer.
        StandInServer.start();
        // the device's media store, on the files of its storage (-Dsteps="file:PATH" copies one to the camera folder)
        Robolectric.setupContentProvider(MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY);
        // the device's video player and metadata reader (a video the file: step puts is decoded)
        com.baijiahulian.tianxiao.media.DeviceVideo.install();
        // as on a phone, the shared folders (Pictures, DCIM) lie in the shared storage, so the FileProvider can hand their files on
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // and it is mounted (the comment bar's recorder asks)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the hot-fix host hands the real application to everything that asks for the application
        RuntimeEnvironment.application = (Application) RuntimeEnvironment.getApplication().getApplicationContext();
        // the user grants what the welcome screen asks for, the camera (scanning, feedback), the microphone (voice messages) and the location (map)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The package manager's launcher intent names the manifest's launcher activity explicitly,
        // so open() can load its class directly.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        // Three seconds of settling let the first screen's requests return and let any screen it
        // starts be opened before the first print.
        settle(3);
        print("start");
        // Steps are split at ';' and trimmed, so "click:a; back;" gives "click:a" and "back", and
        // the empty tail is skipped. Each step is followed by two seconds of settle(), so the
        // screens it starts or finishes are on the stack before the print.
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) continue;
            run(step.trim());
            settle(2);
            print(step.trim());
        }
        shot();
    }

    /**
     * Carries out one step on the top screen; any screen the step starts or finishes is handled
     * afterwards by settle().
     */
    private void run(String step) throws Exception {
        String verb = step.substring(0, step.indexOf(':') < 0 ? step.length() : step.indexOf(':'));
        String arg = step.indexOf(':') < 0 ? "" : step.substring(step.indexOf(':') + 1);
        // Once the last screen has finished, every later step is only reported.
        if (stack.isEmpty()) {
            System.out.println("== no screen left: the app is closed");
            return;
        }
        Activity activity = top();
        switch (verb) {
            case "type": {
                // The argument is split at the first '=' only, so the typed text may itself
                // contain '='. An argument without '=' has no kv[1], and the step throws.
                String[] kv = arg.split("=", 2);
                // the field with that id, else the field showing that hint (one without an id); ID#N: the Nth of those
                EditText field = kv[0].contains("#") || activity.getResources().getIdentifier(kv[0], "id", activity.getPackageName()) != 0
                        ? (EditText) find(activity, kv[0]) : hinted(activity, kv[0]);
                // setText runs the field's text watchers, but no key events are sent.
                field.setText(kv[1]);
                break;
            }
            // "click" and "longclick" take a view name as find() resolves it: a resource id name,
            // or NAME#N.
            case "click":
                // a disabled view takes no click, as on the device
                if (enabled(find(activity, arg))) find(activity, arg).performClick();
                break;
            case "longclick":
                if (enabled(find(activity, arg))) find(activity, arg).performLongClick();
                break;
            case "item": {
                // the user taps the cell at that position of the list or grid (scrolled to it first)
                String[] kv = arg.split("=", 2);
                // The named view may only wrap the list, so list() descends to the list inside it.
                View list = list(find(activity, kv[0]));
                int position = Integer.parseInt(kv[1]);
                // Scrolling first gets the cell laid out, and settle(1) gives layout time to run,
                // since findViewByPosition and getChildAt only see cells on screen.
                if (list instanceof android.support.v7.widget.RecyclerView) ((android.support.v7.widget.RecyclerView) list).scrollToPosition(position);
                else ((android.widget.AbsListView) list).setSelection(position);
                settle(1);
                // For an AbsListView the child index counts from the first visible row: position
                // 12 with rows 10 onward shown is child 2.
                View cell = list instanceof android.support.v7.widget.RecyclerView
                        ? ((android.support.v7.widget.RecyclerView) list).getLayoutManager().findViewByPosition(position)
                        : ((ViewGroup) list).getChildAt(position - ((android.widget.AbsListView) list).getFirstVisiblePosition());
                if (cell == null) throw new IllegalArgumentException("no cell " + position + " in " + kv[0]);
                // A RecyclerView is no AdapterView, so its cells always get the touch pair below.
                if (list instanceof android.widget.AdapterView && !listens(cell)) {
                    // a cell without a listener of its own: the list's item click, as for a row of the text: step
                    ((android.widget.AdapterView<?>) list).performItemClick(cell, position, ((android.widget.AdapterView<?>) list).getItemIdAtPosition(position));
                } else {
                    // a tap on the list at the cell's centre: the list hands it to the cell and the child there
                    touch(list, android.view.MotionEvent.ACTION_DOWN, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
                    touch(list, android.view.MotionEvent.ACTION_UP, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
                }
                break;
            }
            case "press": {
                // the user holds a finger on the view for that many seconds
                String[] kv = arg.split("=", 2);
                // kv[1] is in whole seconds: 3 gives 30 rounds, each of 100 ms of main-looper time
                // matched by 100 ms of real time, between one DOWN and one UP at the view's
                // centre.
                View view = find(activity, kv[0]);
                touch(view, android.view.MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
                for (int i = 0; i < Integer.parseInt(kv[1]) * 10; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100); // the device's wall clock goes on too (a recording's length)
                }
                touch(view, android.view.MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
                break;
            }
            case "drag": {
                // the user drags from the view's left edge DX pixels to the right (a negative DX: from its right edge to the left)
                String[] kv = arg.split("=", 2);
                View view = find(activity, kv[0]);
                // Starting one pixel inside the edge keeps the DOWN within the view. With dx=200
                // the drag goes from x=1 in ten MOVEs of 20 px each (21, 41, … 201), each after 20
                // ms of looper time, and the UP lands at 201.
                int dx = Integer.parseInt(kv[1]);
                float from = dx < 0 ? view.getWidth() - 1 : 1;
                // a device has drawn the screen before a finger lands on it (a rating's stars learn their places in onDraw)
                View root = view.getRootView();
                root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
                touch(view, android.view.MotionEvent.ACTION_DOWN, from, view.getHeight() / 2f);
                for (int i = 1; i <= 10; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    touch(view, android.view.MotionEvent.ACTION_MOVE, from + dx * i / 10f, view.getHeight() / 2f);
                }
                touch(view, android.view.MotionEvent.ACTION_UP, from + dx, view.getHeight() / 2f);
                break;
            }
            case "dragv": {
                // the user drags from the view's middle DY pixels down (a negative DY: up), slowly, and lets go: a wheel
                // turns by DY (an item's height a step) and comes to rest on the item then under its centre lines
                String[] kv = arg.split("=", 2);
                View view = find(activity, kv[0]);
                int dy = Integer.parseInt(kv[1]);
                float x = view.getWidth() / 2f, from = view.getHeight() / 2f;
                // One MOVE per 10 px keeps the drag slow: dy=-72 gives 7 moves of about -10.3 px,
                // 100 ms apart, and a |dy| under 10 still makes one move.
                int moves = Math.max(1, Math.abs(dy) / 10);
                touch(view, android.view.MotionEvent.ACTION_DOWN, x, from);
                for (int i = 1; i <= moves; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    touch(view, android.view.MotionEvent.ACTION_MOVE, x, from + dy * i / (float) moves);
                }
                // Another 100 ms passes before the UP, as between the moves.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                touch(view, android.view.MotionEvent.ACTION_UP, x, from + dy);
                break;
            }
            case "text":
                // The search order is the showing popup, then a showing dialog, then the screen.
                // The || stops at the first window that has a matching view, so the same text on
                // the screen under a dialog is not clicked.
                android.widget.PopupWindow popup = popup();
                android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                boolean clicked = popup != null && clickText(popup.getContentView(), arg)
                        || shown != null && shown.isShowing() && clickText(shown.getWindow().getDecorView(), arg)
                        || clickText(activity.getWindow().getDecorView(), arg);
                if (!clicked) System.out.println("== nothing to click for text " + arg);
                break;
            case "enter": {
                // the keyboard's action key (search, done...) on a text field
                TextView field = (TextView) find(activity, arg);
                // The mask keeps only the action part of the IME options (search, done, go…),
                // dropping the flag bits, and passes that action to the field's editor-action
                // handling.
                field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "scroll": {
                View list = list(find(activity, arg));
                // The list is scrolled by one full height of its own.
                list.scrollBy(0, list.getHeight());
                break;
            }
            case "page": {
                // the shown page loads a URL, as its script does (a jockey:// call of the JS bridge, a link)
                android.webkit.WebView web = webView(activity.getWindow().getDecorView());
                if (web == null) throw new IllegalArgumentException("no web page on " + activity);
                // The page's client sees the URL first, as for a link the page follows; only a URL
                // the client does not take is loaded into the view.
                if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, arg)) web.loadUrl(arg);
                break;
            }
            case "back":
                activity.onBackPressed();
                // a device's back key ends in the screen's own finish(), which may set its result; Robolectric's only marks it finished
                if (activity.isFinishing()) {
                    // With the flag reset, finish() marks the screen as finishing again, so
                    // settle() pops it and hands its result to the screen below.
                    shadowOf(activity).resetIsFinishing();
                    activity.finish();
                }
                break;
            case "home":
                // the user leaves the app: its screens stop, the app is in the background
                for (ActivityController<? extends Activity> c : stack) c.pause().stop();
                break;
            case "push":
                // the push service delivers a message (the payload JSON) to the app
                com.igexin.sdk.PushManager.getInstance().deliverMessage(activity, arg.getBytes());
                break;
            case "notification": {
                // the user taps the latest notification
                java.util.List<android.app.Notification> all = notifications();
                if (all.isEmpty()) throw new IllegalArgumentException("no notification shown");
                all.get(all.size() - 1).contentIntent.send();
                break;
            }
            case "wifi":
                // the device goes on wifi (the test device's network is 2G) and says so to the app
                shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                        org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
                activity.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            case "wait":
                // wait:N settles N more seconds, on top of the two seconds every step gets.
                settle(Integer.parseInt(arg));
                break;
            case "file": {
                // The file is copied under DCIM/Camera with its own name, replacing any file of
                // that name; an .mp4 is then passed to DeviceVideo.decode.
                java.io.File camera = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
                camera.mkdirs();
                java.nio.file.Files.copy(java.nio.file.Paths.get(arg), new java.io.File(camera, new java.io.File(arg).getName()).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                if (arg.endsWith(".mp4")) com.baijiahulian.tianxiao.media.DeviceVideo.decode(new java.io.File(camera, new java.io.File(arg).getName()));
                break;
            }
            default:
                // An unknown verb stops the whole run instead of being passed over.
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * Searches depth-first for a shown TextView whose text has exactly the given characters; the
     * first match in tree order gets the click.
     */
    private boolean clickText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            // Walks from the matching view up through its parents to the first one that takes a
            // click, so a label inside a clickable row clicks the row.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                // A Checkable without a listener makes performClick return false, so it is counted
                // as clicked anyway.
                if (p.hasOnClickListeners() || p instanceof android.widget.Checkable) return p.performClick() || p instanceof android.widget.Checkable;
                if (p.getParent() instanceof android.widget.AdapterView) {
                    // a row of a list without its own listener (a popup menu's item): the list's item click
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p.getParent();
                    // getPositionForView gives the row's position, which goes with its item id to
                    // the list's item click.
                    int position = list.getPositionForView(p);
                    return list.performItemClick(p, position, list.getItemIdAtPosition(position));
                }
            }
        }
        // When no parent takes the click, the search goes on into the children and siblings, so a
        // later match can still be clicked.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the view's enabled state and reports a disabled view by its resource name.
     */
    private boolean enabled(View v) {
        if (!v.isEnabled()) System.out.println("== " + v.getResources().getResourceEntryName(v.getId()) + " is disabled: the tap does nothing");
        return v.isEnabled();
    }

    /**
     * True when the view or any view inside it has a click listener; such an item cell is then
     * tapped instead of item-clicked.
     */
    private boolean listens(View v) {
        if (v.hasOnClickListeners()) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (listens(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** The view itself when it is a list or grid, else the first list inside it (a list view wrapping its list). */
    private View list(View v) {
        // A view that is not a group comes back unchanged, and so does a group with no list
        // inside; the caller then uses it as it is.
        if (v instanceof android.support.v7.widget.RecyclerView || v instanceof android.widget.AbsListView || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = list(((ViewGroup) v).getChildAt(i));
            if (found instanceof android.support.v7.widget.RecyclerView || found instanceof android.widget.AbsListView) return found;
        }
        return v;
    }

    /** A touch event at (x, y) in the view, given to the view (which hands it to the child there). */
    private void touch(View v, int action, float x, float y) {
        // Down time and event time are both the current uptime, with no meta keys; the event goes
        // back to the pool once dispatched.
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The shown text field with that hint, in the dialog over the screen first. */
    private EditText hinted(Activity activity, String hint) {
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        EditText found = shown != null && shown.isShowing() ? hinted(shown.getWindow().getDecorView(), hint) : null;
        if (found == null) found = hinted(activity.getWindow().getDecorView(), hint);
        // A field found in neither the showing dialog nor the screen fails the step, naming the
        // hint and the screen.
        if (found == null) throw new IllegalArgumentException("no field with hint " + hint + " on " + activity);
        return found;
    }

    private EditText hinted(View v, String hint) {
        // isShown is false for anything inside a hidden parent, so only fields the user can see
        // match; a styled hint matches by its characters.
        if (v instanceof EditText && v.isShown() && ((EditText) v).getHint() != null && hint.contentEquals(((EditText) v).getHint())) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = hinted(((ViewGroup) v).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first shown WebView in depth-first order, or null.
     */
    private android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView && v.isShown()) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The display gives a shown surface view its surface (Robolectric's holder only keeps the callbacks). */
    private void createSurfaces(View v) {
        if (v instanceof android.view.SurfaceView) {
            android.view.SurfaceHolder holder = shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
            // Every callback gets the same holder. The callback list is copied first, so a
            // callback that adds or removes callbacks does not disturb the loop.
            for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) createSurfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * Resolves a view name to a view. NAME#N counts shown matches; a plain name is looked up as a
     * resource id in the app's package, then in the framework's.
     */
    private View find(Activity activity, String idName) {
        if (idName.contains("#")) {
            // NAME#N: the Nth (from 0) shown view with that id, hint or class name (fields sharing an id and hint, a
            // picker's wheels), in the dialog over the screen first
            String name = idName.substring(0, idName.lastIndexOf('#'));
            int n = Integer.parseInt(idName.substring(idName.lastIndexOf('#') + 1));
            java.util.List<View> all = new java.util.ArrayList<>();
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing()) named(shown.getWindow().getDecorView(), name, all);
            // The screen is searched only when the dialog has no match, so the count never mixes
            // the two windows.
            if (all.isEmpty()) named(activity.getWindow().getDecorView(), name, all);
            if (all.size() <= n) throw new IllegalArgumentException("no view " + idName + " on " + activity + " (" + all.size() + " named " + name + ")");
            return all.get(n);
        }
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier(idName, "id", "android"); // a framework view's (a date dialog's next month)
        // findViewById gives the first view with that id in tree order, hidden or not.
        View v = activity.findViewById(id);
        // several views with that id (a list's rows): the first one shown
        if (v != null && !v.isShown()) {
            java.util.List<View> all = new java.util.ArrayList<>();
            named(activity.getWindow().getDecorView(), idName, all);
            if (!all.isEmpty()) v = all.get(0);
        }
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // a view of the dialog shown over the screen (a field of an input dialog)
        if (v == null && shown != null && shown.isShowing()) v = shown.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + activity);
        return v;
    }

    /**
     * Collects, in depth-first pre-order, every shown view whose id entry name, simple class name
     * or hint equals the name; a hidden view's whole subtree is skipped.
     */
    private void named(View v, String name, java.util.List<View> found) {
        if (!v.isShown()) return;
        String id = null;
        try {
            // A view with NO_ID is not looked up. An id with no entry name makes
            // getResourceEntryName throw, which leaves id null.
            id = v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : null;
        } catch (RuntimeException ignored) {
            // an id without a resource name
        }
        if (name.equals(id) || name.equals(v.getClass().getSimpleName())
                || v instanceof EditText && ((EditText) v).getHint() != null && name.contentEquals(((EditText) v).getHint())) found.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) named(((ViewGroup) v).getChildAt(i), name, found);
    }

    /**
     * Builds the intent's activity, runs it through create, start and resume, and pushes it on top
     * of the stack.
     */
    private void open(Intent intent) {
        try {
            // The intent must name its component; for the app's implicit intents, settle() fills
            // the component in before calling here.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // the screen underneath is paused and stopped, and restarted and resumed when it is on top again
            if (!stack.isEmpty() && stopped.add(stack.peek())) stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(cls, intent).setup());
            // Surfaces are created once after setup, for the surface views the new screen has at
            // that point.
            createSurfaces(top().getWindow().getDecorView());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the top screen's activity; callers check that the stack is not empty first.
     */
    private Activity top() {
        return stack.peek().get();
    }

    /** Runs the main looper and lets background requests finish; starts and finishes activities as the host does. */
    private void settle(int seconds) throws InterruptedException {
        // Each second is ten rounds of 100 ms of main-looper time plus 20 ms of real time for
        // background threads, and each round opens at most one started intent.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Started activities are queued both on the application and on the top activity; the
            // application's queue is read first.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && !stack.isEmpty()) next = shadowOf(top()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // an implicit intent: one of the app's own screens when its manifest filter takes it, else another app's
                android.content.pm.ResolveInfo in = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                // An implicit intent that resolves to this package gets the resolved class name,
                // so the block below opens it like an explicit one.
                if (in != null && in.activityInfo != null && RuntimeEnvironment.getApplication().getPackageName().equals(in.activityInfo.packageName)) {
                    next.setClassName(in.activityInfo.packageName, in.activityInfo.name);
                } else {
                    System.out.println("== outside the app: " + next + (next.getData() != null ? " data=" + next.getDataString() : "") + (next.getExtras() != null ? " " + next.getExtras() : ""));
                    if (CropStandIn.ACTION.equals(next.getAction())) {
                        // the device's crop screen answers
                        shadowOf(top()).receiveResult(next, CropStandIn.crop(next), new Intent());
                    }
                }
            }
            if (next != null && next.getComponent() != null) {
                System.out.println("== started " + next.getComponent().getClassName());
                // Both NEW_TASK and CLEAR_TASK must be set; NEW_TASK alone keeps the current
                // stack.
                if ((next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
                    // a fresh task: every screen of the old one goes
                    while (!stack.isEmpty()) {
                        // A screen that is already stopped is only destroyed; any other screen is
                        // paused and stopped first, so destroy always follows stop.
                        ActivityController<? extends Activity> c = stack.pop();
                        System.out.println("== cleared " + c.get().getClass().getName());
                        (stopped.remove(c) ? c : c.pause().stop()).destroy();
                    }
                }
                // Screens are popped from the top down to and including the first one of the
                // target's class, and open() then creates that class anew. Example: with A, B, C
                // on the stack (C on top), a CLEAR_TOP for B destroys C, then B, and opens a new B
                // over A. With no screen of that class on the stack, nothing is popped.
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                    boolean found = false;
                    // found ends up true if any screen on the stack has the target's class name.
                    for (ActivityController<? extends Activity> c : stack) found |= c.get().getClass().getName().equals(next.getComponent().getClassName());
                    while (found && !stack.isEmpty()) {
                        ActivityController<? extends Activity> c = stack.pop();
                        System.out.println("== cleared " + c.get().getClass().getName());
                        (stopped.remove(c) ? c : c.pause().stop()).destroy();
                        if (c.get().getClass().getName().equals(next.getComponent().getClassName())) break;
                    }
                }
                // After any clearing, the target opens on top, and open() pauses and stops the
                // screen now under it.
                open(next);
            }
            // Pops finished screens from the top one at a time. Each hands its result to the
            // screen now under it and is destroyed, and that screen is restarted and resumed if it
            // was stopped and is not finishing too. A chain of finished screens unwinds within one
            // round.
            while (!stack.isEmpty() && top().isFinishing()) {
                System.out.println("== finished " + top().getClass().getName());
                ActivityController<? extends Activity> done = stack.pop();
                Activity finished = done.get();
                if (!stack.isEmpty()) returnResult(finished, top());
                (stopped.remove(done) ? done : done.pause().stop()).destroy();
                if (!stack.isEmpty() && !top().isFinishing() && stopped.remove(stack.peek())) stack.peek().restart().resume();
            }
            // screens under the top one that finished themselves (e.g. after starting the next) go too
            java.util.List<ActivityController<? extends Activity>> all = new java.util.ArrayList<>(stack);
            // The copy is taken top first, so k starts at 1 to skip the top screen, and all.get(k
            // + 1) is the screen beneath c, which receives c's result; the bottom screen has
            // nothing beneath it and hands back no result.
            for (int k = 1; k < all.size(); k++) {
                ActivityController<? extends Activity> c = all.get(k);
                if (c.get().isFinishing()) {
                    System.out.println("== finished " + c.get().getClass().getName());
                    stack.remove(c);
                    if (k + 1 < all.size()) returnResult(c.get(), all.get(k + 1).get());
                    (stopped.remove(c) ? c : c.pause().stop()).destroy();
                }
            }
        }
    }

    /**
     * Returns the latest popup the application recorded, or null when there is none or it is no
     * longer showing.
     */
    private android.widget.PopupWindow popup() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The finished screen's result goes back to the screen that asked for it. */
    private void returnResult(Activity finished, Activity caller) {
        try {
            // The result is delivered with the finished screen's own intent, which is how the
            // caller's shadow finds the request. receiveResult throws for an intent that was not
            // started for a result, and the catch drops that.
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started without a request code
        }
    }

    /**
     * Prints the top screen's views, then a showing dialog and popup, each notification not
     * printed before, and the latest toast when its text has changed.
     */
    private void print(String title) {
        System.out.println("== screen after " + title + ": " + (stack.isEmpty() ? "(none)" : top().getClass().getName()));
        if (!stack.isEmpty()) print(top().getWindow().getDecorView(), 1);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), 1);
        }
        android.widget.PopupWindow popup = popup();
        if (popup != null) {
            System.out.println("== popup");
            print(popup.getContentView(), 1);
        }
        for (android.app.Notification n : notifications()) {
            // shownNotifications compares by identity, so each notification object prints once
            // across all steps, while a new object with the same text prints again.
            if (shownNotifications.add(n)) System.out.println("== notification \"" + shadowOf(n).getContentTitle() + "\" " + shadowOf(n).getContentText());
        }
        CharSequence toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        // Only a changed toast text prints, so the same text shown at two prints in a row appears
        // once.
        if (toast != null && !toast.toString().equals(lastToast)) System.out.println("== toast \"" + toast + "\"");
        lastToast = toast == null ? null : toast.toString();
    }

    private java.util.List<android.app.Notification> notifications() {
        // Returns all notifications the notification manager's shadow holds.
        return shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Text of the latest toast at the previous print, or null when there was none.
     */
    private String lastToast;
    /**
     * Identity-based set of the notification objects already printed.
     */
    private final java.util.Set<android.app.Notification> shownNotifications = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /**
     * Prints one line per visible view that has an id name or some text, indented one space per
     * level; a view that is not VISIBLE is skipped together with all its children.
     */
    private void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        String text = "";
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            // Text prints only when it is non-empty, and a hint whenever one is set: an empty
            // field with hint "Name" prints as hint="Name" alone.
            text = (t != null && t.length() > 0 ? " \"" + t + "\"" : "") + (hint != null ? " hint=\"" + hint + "\"" : "");
        }
        if (v instanceof com.baijiahulian.common.pickerview.lib.WheelView && ((com.baijiahulian.common.pickerview.lib.WheelView) v).getItemsCount() > 0) {
            // a wheel shows the item under its centre lines
            com.baijiahulian.common.pickerview.lib.WheelView wheel = (com.baijiahulian.common.pickerview.lib.WheelView) v;
            text = " at \"" + wheel.getAdapter().getItem(wheel.getCurrentItem()) + "\"";
        }
        // A WebView replaces the text part with the URL it last loaded.
        if (v instanceof android.webkit.WebView) text = " url=" + shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
        if (v instanceof com.baijiahulian.tianxiao.views.audio.TXAudioView && v.isSelected()) text += " playing";
        if (!id.isEmpty() || !text.isEmpty()) {
            // new char[depth] holds depth NUL characters, which replace() turns into spaces: depth
            // 3 gives three spaces.
            System.out.println(new String(new char[depth]).replace('\0', ' ') + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), depth + 1);
        }
    }

    /**
     * Draws the top screen's decor view into a bitmap of its size, at least 1x1 so a view that has
     * no size yet still draws, and writes it as a PNG.
     */
    private void shot() throws Exception {
        if (stack.isEmpty()) return;
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // as on a device, frames follow: the first starts the pictures' fade-in, the one written shows them faded in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote target/screen.png");
    }
}
