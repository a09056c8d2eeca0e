/*
 * Implements three navigation entry points: a throttled lookup of the feedback unread count, and
 * launching the org card settings and help center screens. Each method first drops calls with a
 * null ReportContext or a null context inside it, logging and returning. The two screens get their
 * campus data from CampusUtils.fromCampusInfo. The throttle keeps its state in the TimeoutConfig
 * singleton, which is shared with any other caller.
 */
package unnamed;

import android.app.Activity;

import com.baijiahulian.tianxiao.ui.card.TXPOrgCardSettingActivity;
import com.baijiahulian.tianxiao.ui.help.TXPHelpCenterActivity;

public class BusNavigationImpl implements BusNavigation {
    @Override
    public void getFeedbackUnreadNum(ReportContext reportContext, BusNavigation.UnreadNumCallback callback) {
        if (callback == null || isContextInvalid(reportContext)) {
            LogUtils.logDebug("TXPBusImpl", "getFeedbackUnreadNum callback == null");
            return;
        }
        // Math.abs counts a clock that went backwards as elapsed time too. For example, with a
        // 60000 ms timeout and a last sync 30 s ago, the method returns and the callback is never
        // called.
        if (Math.abs(System.currentTimeMillis() - TimeoutConfig.getInstance().getLastSyncTime()) < TimeoutConfig.getInstance().getTimeoutMillis()) {
            return;
        }
        FeedbackUtil.getFeedbackUnreadNum(new FeedbackUtil.UnreadCountCallback() {
            @Override
            public void onUnreadCount(int count) {
                // The sync time is stored only once a count arrives, so if FeedbackUtil never
                // answers, the next call is not throttled.
                TimeoutConfig.getInstance().setLastSyncTime(System.currentTimeMillis());
                callback.onUnreadNum(count);
            }
        });
    }

    @Override
    public void openOrgCardSetting(Activity activity, ReportContext reportContext, int requestCode) {
        if (activity == null || isContextInvalid(reportContext)) {
            LogUtils.logDebug("TXPBusImpl", "openOrgCardSettingForLogin activity == null");
            return;
        }
        TXPOrgCardSettingActivity.startForResult(activity, CampusUtils.fromCampusInfo(reportContext), requestCode);
    }

    @Override
    public void openHelpCenter(ReportContext reportContext) {
        if (isContextInvalid(reportContext)) {
            LogUtils.logDebug("TXPBusImpl", "openHelpCenter txBusContext == null");
            return;
        }
        TXPHelpCenterActivity.start(CampusUtils.fromCampusInfo(reportContext));
    }

    /**
     * Shared null check used by all three public methods.
     */
    public final boolean isContextInvalid(ReportContext reportContext) {
        return reportContext == null || reportContext.context == null;
    }
}
