/*
 * Handles a ReportContext result by opening the org card setting screen; when the context or its
 * context field is null it only logs a message.
 */
package unnamed;

import com.baijiahulian.tianxiao.ui.card.TXPOrgCardSettingActivity;

public class OrgCardNavigator implements ResponseListener {
    private static final String TAG = "l71";

    @Override
    public void onResult(ReportContext txBusContext) {
        if (isContextInvalid(txBusContext)) {
            LogUtils.logDebug(TAG, "openOrgCardSettingForMain txBusContext == null");
            return;
        }
        TXPOrgCardSettingActivity.start(CampusUtils.fromCampusInfo(txBusContext));
    }

    private boolean isContextInvalid(ReportContext ctx) {
        return ctx == null || ctx.context == null;
    }
}
