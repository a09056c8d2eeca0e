package com.baijiahulian.tianxiao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.campus.TXASelectCampusActivity;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;
import com.example.standin.StandInServer;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.TXAccountManager;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.MainWorkFragment;
import unnamed.ModuleInitializer;
import unnamed.PersonMainFragment;
import unnamed.SchemeRegisterManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the stand-in server, signing in through the login screens (as
 * LoginTest does), following the screens an activity starts, typing, and waiting for replies.
 */
public final class AppFlows {
    public static final String MOBILE = "13800000001";
    /**
     * Typed on the login screen and written back into every staff record by tearDown.
     */
    public static final String PASSWORD = "tx123456";
    public static final String CODE = "1234";

    /**
     * Only static helpers, so no instances.
     */
    private AppFlows() {
    }

    /** The server runs with its records as seeded (whatever other tests changed), and nobody is signed in. */
    public static void setUp() {
        // The account manager lives for the whole run, and each test's application adds its parts
        // as listeners again once its start-up runs (after this): only this application's stay.
        TXAccountManager.getInstance().stateListeners.clear();
        // Cleared before start-up runs so only the current application's listeners remain.
        TXAccountManager.getInstance().changeListeners.clear();
        // Done before anything can post an event in this test.
        resetEventBusPoster();
        Application host = RuntimeEnvironment.getApplication();
        // Makes later RuntimeEnvironment.application lookups return the application context.
        RuntimeEnvironment.application = (Application) host.getApplicationContext();
        StandInServer.start();
        try {
            // Wrapped in an unchecked exception so setUp declares no checked exception.
            StandInServer.reseed();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        BaseTitleActivity.sLoginChecked = true;
        try {
            // the file provider keeps the paths of the first test's storage; each test has its own
            java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            // The cache is private and static, so it is read by reflection and emptied for this
            // test's storage paths.
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs after the reseed so the run also starts signed out and with seeded passwords.
        tearDown();
    }

    /**
     * The event bus hands events posted off the main thread to the main thread with one message at
     * a time, and waits for it before it sends another. Robolectric drops the main looper's messages
     * after each test: one dropped there left the bus waiting, and no later test got such an event
     * (a saved draft, synced conversations). The earlier test's events are dropped with it.
     */
    private static void resetEventBusPoster() {
        try {
            java.lang.reflect.Field posterField = de.greenrobot.event.EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Object poster = posterField.get(de.greenrobot.event.EventBus.getDefault());
            // Holds the poster's own monitor while draining, so a concurrent enqueue synchronized
            // on it waits.
            synchronized (poster) {
                java.lang.reflect.Field queueField = poster.getClass().getDeclaredField("queue");
                queueField.setAccessible(true);
                Object queue = queueField.get(poster);
                java.lang.reflect.Method poll = queue.getClass().getDeclaredMethod("poll");
                poll.setAccessible(true);
                // Polls until the queue returns null, dropping every leftover event.
                while (poll.invoke(queue) != null) {
                    // an event of the earlier test
                }
                java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
                active.setAccessible(true);
                // Clearing the flag makes the next enqueue send a fresh message instead of waiting
                // for the dropped one.
                active.setBoolean(poster, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {@link #setUp()}, the app's routes registered again, then signed in to the campus's main screen. */
    public static TXMainActivity setUpSignedIn(String campusName) throws Exception {
        // Order matters: setUp clears the listeners before registration and initialization add
        // them again.
        setUp();
        SchemeRegisterManager.getManager().registerSchemes();
        ModuleInitializer.getInstance().initialize();
        return signInToMain(campusName);
    }

    /** Signed out, seeded passwords back: what the next test (also another class's) expects. */
    public static void tearDown() {
        if (TXAccountManager.getInstance().isSignedIn()) {
            // Logs out only when signed in.
            TXAccountManager.getInstance().logoutWithCode(1);
        }
        // Tests may change passwords, so the seeded one is restored on every staff record.
        for (JsonObject staff : Store.get().list("staff")) {
            staff.addProperty("password", PASSWORD);
        }
    }

    public static JsonObject staff(String mobile) {
        // The first staff record with that mobile; an unknown mobile fails on get(0).
        return Store.get().where("staff", "mobile", mobile).get(0);
    }

    /** Logs the seeded principal in on the login screen and picks the campus named campusName. */
    public static void signIn(String campusName) throws Exception {
        // Drains the picker's started intents so a later follow does not pick up the main screen.
        drainStarted(pickCampus(campusName));
    }

    /** Signs in as signIn does and opens the main screen the campus picker starts, its app grid loaded. */
    public static TXMainActivity signInToMain(String campusName) throws Exception {
        TXMainActivity main = follow(pickCampus(campusName), TXMainActivity.class);
        MainWorkFragment work = (MainWorkFragment) main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_WORK);
        // Waits for more than one app tile before handing the main screen back.
        waitFor(() -> work.workAdapter.appCount > 1);
        return main;
    }

    private static TXASelectCampusActivity pickCampus(String campusName) throws Exception {
        TXALoginActivity login = Robolectric.buildActivity(TXALoginActivity.class).setup().get();
        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_password, PASSWORD);
        login.findViewById(R.id.tv_login).performClick();
        // Login finishes once the server accepts the credentials.
        waitFor(login::isFinishing);
        TXASelectCampusActivity picker = follow(login, TXASelectCampusActivity.class);
        // Exactly two campuses are expected from the seeded data.
        waitFor(() -> picker.listView.getAllData().size() == 2);
        for (TXACampusModel campus : picker.listView.getAllData()) {
            if (campus.campusName.equals(campusName)) {
                // Only the campus with the matching name is selected; if none matches, nothing is
                // selected.
                picker.presenter.onCampusSelected(campus);
            }
        }
        picker.findViewById(R.id.tv_entry).performClick();
        // Returns once the entry tap has completed the sign-in.
        waitFor(() -> TXAccountManager.getInstance().isSignedIn());
        return picker;
    }

    /** Forgets what was started so far (from the activity and the application). */
    public static void drainStarted(Activity activity) {
        // started checks the activity first, then the application, and the loop stops once both
        // are empty.
        while (started(activity) != null) {
            // dropped
        }
    }

    /** The settings screen of the signed-in campus (Me -> Settings). */
    public static TXPSettingActivity openSettings() {
        // Builds settings directly with the signed-in campus's id and name, without going through
        // the main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TXPSettingActivity.class);
        CampusUtils.putCampusExtras(intent, TXAccountManager.getInstance().getAccount().campusId,
                TXAccountManager.getInstance().getAccount().campusName);
        return Robolectric.buildActivity(TXPSettingActivity.class, intent).setup().get();
    }

    /** Me tab -> Settings, as a user goes there from the main screen. */
    public static TXPSettingActivity settingsFromMeTab(TXMainActivity main) {
        main.findViewById(R.id.tab_me).performClick();
        PersonMainFragment me = (PersonMainFragment) main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_ME);
        // Earlier starts are dropped so follow sees only the settings intent.
        drainStarted(main);
        me.getView().findViewById(R.id.rl_setting).performClick();
        return follow(main, TXPSettingActivity.class);
    }

    /** Work tab -> 全部, the grid scrolled to its last tiles, then the tile with this title. */
    public static TXMainAllAppActivity clickLastTile(TXMainActivity main, String title) throws Exception {
        clickText(main, "全部");
        TXMainAllAppActivity all = go(main, TXMainAllAppActivity.class);
        android.support.v7.widget.RecyclerView grid = all.findViewById(id("rv"));
        // Scrolls to the last item so the wanted tile is laid out and shown, because find only
        // matches shown views.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        settle();
        clickText(all, title);
        return all;
    }

    /** Builds the activity that `from` (or the application) started last; it must be of class cls. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = started(from);
        // Fails with the source activity in the message when nothing was started.
        assertNotNull("nothing started from " + from, next);
        // Compares class names, so a different screen fails before being built.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    public static Intent started(Activity from) {
        // An activity's own start wins over one recorded on the application.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until the screen shows text. */
    public static void shows(Activity activity, String text) throws Exception {
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    /** Clicks the visible row showing text, as a finger would (the nearest clickable parent). */
    public static void clickText(Activity activity, String text) throws Exception {
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        // Walks up the parent chain from the matched text to the first view with a click listener.
        for (View v = find(activity.getWindow().getDecorView(), text); v != null;
             v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        // Reached when neither the text view nor any parent handles clicks.
        throw new AssertionError("nothing to click at " + text);
    }

    /** The visible text view under v showing text, or null. */
    public static View find(View v, String text) {
        // Matches whole text on shown views only, depth first in child order, so the first match
        // in layout order wins.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the requests run on okhttp's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // up to 10 s of the app's clock, and 30 s of the machine's for replies that a busy machine delays
        long end = System.currentTimeMillis() + 30_000;
        // For the first 200 rounds, each round moves the app's clock 50 ms (10 s in all) and
        // sleeps 20 ms. After that it only drains due messages until 30 s of wall time have passed
        // since the start. The 200 rounds always run, even past the 30 s mark.
        for (int i = 0; !condition.getAsBoolean() && (i < 200 || System.currentTimeMillis() < end); i++) {
            if (i < 200) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            else shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks once more so a timeout fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static int id(String name) {
        // Resolves a view id by its resource name in the application's package.
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Taps opener, then holds a finger on the button it shows for two and a half seconds (a voice recording). */
    public static void record(Activity activity, int opener, int button) throws Exception {
        activity.findViewById(opener).performClick();
        View held = activity.findViewById(button);
        waitFor(held::isShown);
        // Presses at (10, 10) inside the button.
        held.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        long pressed = System.currentTimeMillis();
        // Keeps pumping the looper through the 2.5 s hold measured on the wall clock.
        waitFor(() -> System.currentTimeMillis() - pressed > 2500);
        // Releases at the same point, ending the hold.
        held.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Lets the replies of the requests in flight arrive. */
    public static void settle() throws InterruptedException {
        // 15 rounds of 50 ms give 750 ms on the app's clock, plus about 300 ms of real sleep for
        // network threads.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The screen that from started, built and settled. */
    public static <T extends Activity> T go(Activity from, Class<T> cls) throws InterruptedException {
        // Settles first so the start has happened, and again so the new screen's requests have
        // answered.
        settle();
        T next = follow(from, cls);
        settle();
        return next;
    }

    public static void click(Activity activity, String id) throws InterruptedException {
        // The id is given by name and resolved through id; the click is followed by a settle.
        activity.findViewById(id(id)).performClick();
        settle();
    }

    public static void type(Activity activity, String id, String text) {
        ((EditText) activity.findViewById(id(id))).setText(text);
    }

    /** The finished screen's result goes back to the screen that started it. */
    public static void back(Activity finished, Activity caller) throws InterruptedException {
        // Uses the finished screen's own intent so Robolectric can match the request code the
        // caller started it with.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }
}
