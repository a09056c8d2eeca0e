/*
 * Drives the funds and ranking screens through the scheme router under Robolectric, against seeded
 * data whose one payment and its order are moved to the current time. setUp stamps those records,
 * registers schemes and modules, and only then signs in. Each test opens its screen through tile
 * and checks what it shows. firstText and nth walk the view tree depth first to read the first
 * visible view with a given id, which is how the tests check which campus ranks at the top.
 */
package com.baijiahulian.tianxiao.erp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.funds.TXEFundsHomeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.ranking.activity.TXECampusRankingMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.ranking.activity.TXERankingMainActivity;
import com.example.standin.Store;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ActionRouter;
import unnamed.ModuleInitializer;
import unnamed.SchemeRegisterManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The funds overview, a month and a day of it, and the rankings, from the grid's tiles: each sums
 * the stored payments (the seeded cash payment of 1200 for Zhao Min, taken today).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FundsRankingTest {
    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        AppFlows.setUp();
        // Stamping the payment with the current time puts it inside today's month and day, which
        // the funds test then clicks through. This must run after AppFlows.setUp has seeded the
        // store and before any screen queries it.
        Store.get().get("payments", 1).addProperty("time", System.currentTimeMillis());
        Store.get().get("orders", 100001).addProperty("signUpTime", System.currentTimeMillis());
        // Schemes and modules are set up before sign-in, so the router can resolve the URLs that
        // tile sends.
        SchemeRegisterManager.getManager().registerSchemes();
        ModuleInitializer.getInstance().initialize();
        main = AppFlows.signInToMain("Main Campus");
    }

    @After
    public void tearDown() throws Exception {
        AppFlows.tearDown();
    }

    /**
     * Routes a scheme action from the main screen and returns the activity it started. The
     * assertion fails the test at once if the router does not handle the URL.
     */
    private <T extends Activity> T tile(String action, Class<T> cls) {
        assertTrue(ActionRouter.getInstance().handleUrl(main, "tianxiao://" + action, false));
        return AppFlows.follow(main, cls);
    }

    @Test
    public void fundsGoFromTheMonthsToADayAndItsPayments() throws Exception {
        TXEFundsHomeActivity months = tile("action_to_funds_home", TXEFundsHomeActivity.class);
        // The expected total is built from the app's own format string, so the check holds
        // whatever wording surrounds the amount.
        String taken = months.getString(R.string.txe_funds_up_format, "1,200.00");
        AppFlows.shows(months, taken);
        // The month row is labelled with the first day of the current month in this pattern; for
        // example, on any day in March it reads 03月01日. The day row below uses the full
        // year-month-day pattern for today.
        AppFlows.clickText(months, new SimpleDateFormat("MM月01日").format(new Date()));
        TXEFundsHomeActivity month = AppFlows.follow(months, TXEFundsHomeActivity.class);
        AppFlows.shows(month, "Front desk cash");
        AppFlows.clickText(month, new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
        TXEFundsHomeActivity day = AppFlows.follow(month, TXEFundsHomeActivity.class);
        AppFlows.shows(day, "Zhao Min 13900000002");
        AppFlows.shows(day, "Piano Class A");
    }

    @Test
    public void rankingsPutTheCampusThatTookMostFirst() throws Exception {
        TXERankingMainActivity ranking = tile("action_to_ranking_home", TXERankingMainActivity.class);
        AppFlows.shows(ranking, "1,200");
        // Only the first shown row is read, so this asserts the campus ranks on top, not merely
        // that it is listed.
        assertEquals("Main Campus", firstText(ranking.getWindow().getDecorView(), R.id.tv_campus_name));

        TXECampusRankingMainActivity campus = tile("action_to_campus_ranking_home", TXECampusRankingMainActivity.class);
        AppFlows.shows(campus, campus.getString(R.string.txe_ranking_format_student_count, "1"));
        assertEquals("Main Campus", firstText(campus.getWindow().getDecorView(), R.id.tv_campus_name));
    }

    /** A device whose numbers use a decimal comma ("1 200,00"): the rankings and their cost tab show. */
    @Test
    @Config(qualifiers = "fr-h1200dp")
    public void rankingsShowWithADecimalComma() throws Exception {
        TXERankingMainActivity ranking = tile("action_to_ranking_home", TXERankingMainActivity.class);
        AppFlows.clickText(ranking, ranking.getString(R.string.txe_ranking_tab_cost));
        // the rows show once the tabs' own requests answer
        AppFlows.waitFor(() -> firstText(ranking.getWindow().getDecorView(), R.id.tv_campus_name) != null);
        assertEquals("Main Campus", firstText(ranking.getWindow().getDecorView(), R.id.tv_campus_name));
    }

    private static String firstText(View root, int id) {
        // A fresh counter of 0 means the first matching shown view is returned.
        View v = nth(root, id, new int[]{0});
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The shown view with the id after skipping left[0] of them, depth first. */
    private static View nth(View v, int id, int[] left) {
        // Because of short-circuit evaluation, the counter is decremented only for shown views
        // with the id. The array shares it across the recursion, so with left[0] = 1 the first
        // match is skipped and the second is returned.
        if (v.getId() == id && v.isShown() && left[0]-- == 0) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The first hit found among the children ends the search. Children of a hidden
                // view are still visited, but none of them count as shown, so none can match.
                View found = nth(((ViewGroup) v).getChildAt(i), id, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
