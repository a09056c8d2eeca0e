/*
 * Robolectric test of the main screen's work tab, built directly with campus extras. setUp starts
 * the server, marks sign-in as checked, rewrites the enrolment app's action, runs the queued
 * start-up work, and only then swaps the CRM navigator from ServiceLocator for a proxy that
 * records the method names it receives. The test compares the grid with the store's "mine" apps,
 * taps the enrolment tile to prove the route ends at the proxy, and switches bottom tabs; tearDown
 * puts the saved navigator back.
 */
package com.baijiahulian.tianxiao;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.model.TXMainWorkAppModel;
import com.example.standin.StandInServer;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRouter;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.ConversationListFragment;
import unnamed.CrmBus;
import unnamed.MainWorkFragment;
import unnamed.PersonMainFragment;
import unnamed.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The work tab shows the campus and the "my apps" grid the stand-in server sent, tapping a tile goes
 * router -> scheme handler -> the module's navigator (here the CRM bus), and the bottom bar
 * switches to the message and "Me" tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Method names the proxy received, in call order, so the exact sequence can be asserted as one
     * string.
     */
    private final List<String> crmCalls = new ArrayList<>();
    /**
     * The navigator that start-up installed, put back in tearDown so later tests do not receive
     * the proxy.
     */
    private CrmBus savedCrmBus;

    @Before
    public void setUp() {
        StandInServer.start();
        // The screen is opened directly here, not after the welcome screen's sign-in check.
        BaseTitleActivity.sLoginChecked = true;
        // The enrolment tile carries the scheme URL of a registered action.
        for (JsonObject app : Store.get().where("apps", "event", "erp_enroll")) {
            // Each enrolment app record gets the scheme URL of the registered action, built with
            // no parameters.
            app.addProperty("action", ActionRouter.buildAction("action_to_enrollment_home", null));
        }
        // The app's start-up (posted at application start) registers the schemes and the real
        // navigators; let it run first, then stand in for the CRM navigator.
        shadowOf(Looper.getMainLooper()).idle();
        savedCrmBus = ServiceLocator.getService2();
        // The handler returns null for every call, which fits void methods; a CrmBus method with a
        // primitive return type would fail on unboxing.
        ServiceLocator.setService2((CrmBus) Proxy.newProxyInstance(CrmBus.class.getClassLoader(),
                new Class[]{CrmBus.class}, (proxy, method, args) -> {
                    crmCalls.add(method.getName());
                    return null;
                }));
    }

    @After
    public void tearDown() {
        ServiceLocator.setService2(savedCrmBus);
    }

    @Test
    public void workTabShowsServerGridAndTapReachesNavigator() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TXMainActivity.class);
        CampusUtils.putCampusExtras(intent, 2001, "Main Campus");
        // setup() takes the activity through create, start and resume, so its fragments exist.
        TXMainActivity activity = Robolectric.buildActivity(TXMainActivity.class, intent).setup().get();
        MainWorkFragment work = (MainWorkFragment) activity.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_WORK);

        List<String> expected = new ArrayList<>();
        // Expected titles follow the store's order for apps with "mine" true; the comparison below
        // is order-sensitive.
        for (JsonObject app : Store.get().where("apps", "mine", true)) {
            expected.add(app.get("title").getAsString());
        }
        // Polls up to 100 rounds, each advancing the looper 100 ms and sleeping 20 ms for other
        // threads, until appCount exceeds 1; if time runs out the assertEquals below reports the
        // mismatch.
        for (int i = 0; i < 100 && work.workAdapter.appCount <= 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        List<String> shown = new ArrayList<>();
        for (TXMainWorkAppModel app : work.workAdapter.appList) {
            // Entries in the GROUP_ALL group are left out, so only the "my apps" tiles are
            // compared.
            if (app.groupId != TXMainWorkAppModel.GROUP_ALL) {
                shown.add(app.name);
            }
        }
        assertEquals(expected, shown);

        RecyclerView rv = work.recyclerView;
        // A hand-made 1080 x 4000 pass makes the RecyclerView bind its children; the height is
        // chosen so every tile gets a view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View enrolTile = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            Object tag = rv.getChildAt(i).getTag();
            // Each tile's tag holds its model; the last tile whose event is "erp_enroll" is kept.
            if (tag instanceof TXMainWorkAppModel && "erp_enroll".equals(((TXMainWorkAppModel) tag).event)) {
                enrolTile = rv.getChildAt(i);
            }
        }
        assertTrue("enrolment tile shown", enrolTile != null);
        enrolTile.performClick();
        // Runs the navigation that the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one CRM call, openRecruitStudentHome, proves the route from tile to navigator.
        assertEquals("[openRecruitStudentHome]", crmCalls.toString());

        // The campus title, and the message and "Me" tabs from the bottom bar.
        assertEquals("Main Campus", work.tvTitle.getText().toString());
        activity.findViewById(R.id.tab_message).performClick();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_MESSAGE) instanceof ConversationListFragment);
        // Switching tabs hides the work fragment rather than removing it.
        assertTrue(work.isHidden());
        activity.findViewById(R.id.tab_me).performClick();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_ME) instanceof PersonMainFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_MESSAGE).isHidden());
    }
}
