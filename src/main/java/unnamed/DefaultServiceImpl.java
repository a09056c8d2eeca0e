/*
 * Routes each service call to a static launch method of an account-module activity. First it
 * checks that the ReportContext and its inner context are set. It then converts the context with
 * CampusUtils.fromCampusInfo and passes the remaining arguments on unchanged. A call with a
 * missing context returns without any feedback. recordRange and updateCommentScore open the same
 * campus selection screen, and loadWithResultCallback only writes a debug log.
 */
package unnamed;

import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.campus.TXASelectCampusActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.org.TXASelectOrgActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.security.TXAPayPasswordSettingActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.security.TXARetrievePasswordActivity;

/**
 * The account module's entry points (registered in ServiceLocator by SdkInitializer): the login
 * guide after a logout, the campus switch of the work tab and the password screens.
 */
public class DefaultServiceImpl implements DefaultService {

    @Override
    public void startSession(ReportContext context) {
        // Returning here means no screen opens and the caller is not told.
        if (isContextNull(context))
            return;
        TXAPayPasswordSettingActivity.start(CampusUtils.fromCampusInfo(context));
    }

    @Override
    public void stopSession(ReportContext context) {
        if (isContextNull(context))
            return;
        TXARetrievePasswordActivity.startForModify(CampusUtils.fromCampusInfo(context));
    }

    /**
     * The settings screen's campus switch (SettingsNavigator.openSwitchCampus: org id, campus id,
     * org id).
     */
    @Override
    public void recordRange(ReportContext context, long exposureDuration, long visibleDuration, long readyAt) {
        if (isContextNull(context))
            return;
        // The three longs reach the campus screen unchanged and in this order, so callers must
        // pass them in the order that screen expects.
        TXASelectCampusActivity.start(CampusUtils.fromCampusInfo(context), exposureDuration, visibleDuration, readyAt);
    }

    /**
     * The settings screen's org switch (SettingsNavigator.openSwitchOrg: org id, campus id).
     */
    @Override
    public void recordCount(ReportContext context, long flushThreshold, long replaceThreshold) {
        if (isContextNull(context))
            return;
        // Both longs pass straight through in the order received.
        TXASelectOrgActivity.start(CampusUtils.fromCampusInfo(context), flushThreshold, replaceThreshold);
    }

    /**
     * After a logout: the login guide; keyword is its "force" argument.
     */
    @Override
    public void searchComments(ReportContext context, String keyword) {
        if (isContextNull(context))
            return;
        // keyword is handed to startGuide as its second argument without any null or empty check
        // here.
        TXALoginActivity.startGuide(CampusUtils.fromCampusInfo(context), keyword);
    }

    /**
     * The work tab's campus switch (org id, current campus id, org id).
     */
    @Override
    public void updateCommentScore(ReportContext context, long id, long score, long lessonId) {
        if (isContextNull(context))
            return;
        // Same screen and argument shape as recordRange; only the caller's meaning of the three
        // longs differs.
        TXASelectCampusActivity.start(CampusUtils.fromCampusInfo(context), id, score, lessonId);
    }

    /**
     * No account check answers with a status; the entry (CommentRequestHelper.loadWithResultCallback)
     * is called nowhere, so the request is only logged.
     */
    @Override
    public void loadWithResultCallback(ReportContext context, TaskListener.StatusCallback callback) {
        // Neither the context nor the callback is touched, so no null check applies and no status
        // is ever delivered.
        LogUtils.logDebug("TXABusImpl", "loadWithResultCallback");
    }

    /**
     * True when either the wrapper or its inner context field is null; every launching method
     * checks this first, but loadWithResultCallback does not.
     */
    public final boolean isContextNull(ReportContext context) {
        return context == null || context.context == null;
    }
}
