package com.baijiahulian.tianxiao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.campus.TXASelectCampusActivity;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.dashboard.TXRecruitStudentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.TXCLeadListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXMainListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classroom.TXEClassroomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.teacher.TXETeacherMainActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageChatActivity;
import com.example.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.AccountManager3;
import unnamed.ActionRouter;
import unnamed.BaseTitleActivity;
import unnamed.MainWorkFragment;
import unnamed.ModuleInitializer;
import unnamed.SchemeRegisterManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening apps from the work tab after signing in: the four big entries, the grid tiles the
 * server sent and scheme URLs go through the router and the modules' navigators to the modules'
 * home screens, which show the campus's records from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {

    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        Application host = RuntimeEnvironment.getApplication();
        RuntimeEnvironment.application = (Application) host.getApplicationContext();
        StandInServer.start();
        BaseTitleActivity.sLoginChecked = true;
        // What the session start registers (AppSessionManager.init); another test may have
        // replaced a navigator since.
        SchemeRegisterManager.getManager().registerSchemes();
        ModuleInitializer.getInstance().initialize();

        TXALoginActivity login = Robolectric.buildActivity(TXALoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("tx123456");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        TXASelectCampusActivity picker = follow(login, TXASelectCampusActivity.class);
        waitFor(() -> picker.listView.getAllData().size() == 2);
        for (TXACampusModel campus : picker.listView.getAllData()) {
            if (campus.campusName.equals("Main Campus")) {
                picker.presenter.onCampusSelected(campus);
            }
        }
        picker.findViewById(R.id.tv_entry).performClick();
        waitFor(() -> AccountManager3.getInstance().isSignedIn());
        main = follow(picker, TXMainActivity.class);
        MainWorkFragment work = (MainWorkFragment) main.getSupportFragmentManager().findFragmentByTag(TXMainActivity.TAG_WORK);
        waitFor(() -> work.workAdapter.appCount > 1);
    }

    @After
    public void tearDown() {
        if (AccountManager3.getInstance().isSignedIn()) {
            AccountManager3.getInstance().logoutWithCode(1);
        }
    }

    @Test
    public void bigEntriesGridTilesAndSchemeUrlsOpenModuleScreens() throws Exception {
        main.findViewById(R.id.ll_clue).performClick();
        shows(follow(main, TXCLeadListActivity.class), "Li Lei");
        main.findViewById(R.id.ll_students).performClick();
        shows(follow(main, TXMainListActivity.class), "Chen Jie");
        main.findViewById(R.id.ll_teacher).performClick();
        shows(follow(main, TXETeacherMainActivity.class), "Teacher Wang");
        main.findViewById(R.id.ll_classroom).performClick();
        shows(follow(main, TXEClassroomListActivity.class), "Room 101");

        click(main, "Leads");
        follow(main, TXCLeadListActivity.class);
        click(main, "Enrolment");
        shows(follow(main, TXRecruitStudentActivity.class), "Wu Fang");

        assertTrue(ActionRouter.getInstance().handleUrl(main, "tianxiao://action_to_chat?userId=8001&userRole=2&userType=0", true));
        follow(main, TXIMMessageChatActivity.class);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing started from " + from, next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void shows(Activity screen, String text) throws Exception {
        waitFor(() -> find(screen.getWindow().getDecorView(), text) != null);
    }

    /** Taps the view showing text as a finger would: its nearest clickable parent. */
    private static void click(Activity activity, String text) throws Exception {
        shows(activity, text);
        for (View v = find(activity.getWindow().getDecorView(), text); v != null;
             v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("nothing to click at " + text);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (replies arrive on okhttp's threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
