package com.baijiahulian.tianxiao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.ui.choose.*;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.*;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.*;
import com.baijiahulian.tianxiao.crm.sdk.ui.dashboard.*;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.detail.*;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.edit.*;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.*;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.record.*;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.*;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.*;
import com.baijiahulian.tianxiao.crm.sdk.ui.weixin.*;
import com.baijiahulian.tianxiao.crm.sdk.ui.thirddial.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ModuleInitializer;
import unnamed.SchemeRegisterManager;

@RunWith(RobolectricTestRunner.class)
public class CrmProbe {
    interface Starter { void go(TXMainActivity m) throws Exception; }

    @Test
    public void probe() throws Exception {
        AppFlows.setUp();
        SchemeRegisterManager.getManager().registerSchemes();
        ModuleInitializer.getInstance().initialize();
        TXMainActivity m = AppFlows.signInToMain("Main Campus");
        String only = System.getProperty("only", "");
        Object[][] all = {
            {"leadList", (Starter) x -> TXCLeadListActivity.launch(x)},
            {"leadDetail", (Starter) x -> TXCLeadDetailActivity.start(x, 7001)},
            {"leadAdd", (Starter) x -> TXCLeadAddEditActivity.startAdd(x)},
            {"leadEdit", (Starter) x -> TXCLeadAddEditActivity.startEdit(x, 7001)},
            {"invalid", (Starter) x -> TXInvalidClueActivity.start(x, x, 7001, "Li Lei", "", 1)},
            {"workmate", (Starter) x -> TXWorkmateActivity.startForConsulter(x, x, TXCrmModelConst.AccountSource.CLUE, 7001, 1)},
            {"pullRecord", (Starter) x -> TXCLeadPullRecordActivity.start(x, 7001)},
            {"comment", (Starter) x -> TXCAddEditCommentActivity.startQuickEnter(x)},
            {"recruit", (Starter) x -> TXRecruitStudentActivity.launch(x)},
            {"students", (Starter) x -> TXMainListActivity.start(x)},
            {"studentInfo", (Starter) x -> TXStudentInfoActivity.start(x, 8001)},
            {"studentAdd", (Starter) x -> TXAddEditStudentActivity.startAddForResult(x, x, 1)},
            {"studentOk", (Starter) x -> TXAddStudentSuccessActivity.launch(x, 8001, "Chen Jie", "139")},
            {"chooseStudent", (Starter) x -> TXCChooseStudentActivity.start(x, x, null, 1)},
            {"chooseClass", (Starter) x -> TXCChooseClassActivity.start(x, x, null, 1)},
            {"chooseFans", (Starter) x -> TXCChooseFansActivity.start(x, x, null, 1)},
            {"todo", (Starter) x -> TXCToDoMainAcitivity.start(x)},
            {"todoFilter", (Starter) x -> TXCToDoFilterActivity.startForResult(x, x, 1)},
            {"todoAdd", (Starter) x -> TXCAddToDoActivity.startNew(x)},
            {"todoDetail", (Starter) x -> TXCToDoDetailActivity.start(x, 1)},
            {"wx", (Starter) x -> TXWeixinHelperActivity.start(x)},
            {"wxPublic", (Starter) x -> TXMyWeixinPublicActivity.start(x)},
            {"wxFans", (Starter) x -> TXWeixinFansListActivity.start(x)},
            {"wxMenu", (Starter) x -> TXWeixinMenuActivity.start(x)},
            {"wxReply", (Starter) x -> TXWeixinReplyActivity.start(x)},
        };
        for (Object[] s : all) {
            if (!only.isEmpty() && !only.contains((String) s[0])) continue;
            System.out.println("##### " + s[0]);
            try {
                ((Starter) s[1]).go(m);
                Intent next = AppFlows.started(m);
                if (next == null) { System.out.println("  nothing started"); continue; }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(cls, next).setup().get();
                for (int i = 0; i < 30; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20); }
                StringBuilder sb = new StringBuilder();
                dump(a.getWindow().getDecorView(), sb, a);
                System.out.println(sb);
                Intent n2 = AppFlows.started(a);
                if (n2 != null) System.out.println("  then started " + n2);
            } catch (Throwable t) {
                System.out.println("  FAIL " + t);
                int k = 0;
                for (StackTraceElement e : t.getStackTrace()) if ((e.getClassName().contains("baijiahulian") || e.getClassName().startsWith("unnamed")) && k++ < 8) System.out.println("     at " + e);
                for (Throwable c = t.getCause(); c != null; c = c.getCause()) {
                    System.out.println("  cause " + c);
                    for (int i = 0; i < Math.min(6, c.getStackTrace().length); i++) System.out.println("     at " + c.getStackTrace()[i]);
                }
            }
            AppFlows.drainStarted(m);
        }
    }

    static void dump(View v, StringBuilder sb, Activity a) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() > 0 ? safe(a, v.getId()) : "";
            sb.append(" [").append(id).append(":").append(((TextView) v).getText()).append("]");
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, a);
    }
    static String safe(Activity a, int id) { try { return a.getResources().getResourceEntryName(id); } catch (Exception e) { return ""; } }
}
