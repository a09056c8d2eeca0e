package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.ui.room.TXWLRoomHomeActivity;

/**
 * The welive module's entry registered with ServiceLocator: opens the live room home.
 */
public class WeLiveBusImpl implements ResponseListener {
    private static final String TAG = "WeLiveBusImpl";

    @Override
    public void onResult(ReportContext reportContext) {
        if (reportContext == null || reportContext.context == null) {
            Logger2.logDebug(TAG, "openWeLiveHome reportContext == null");
            return;
        }
        TXWLRoomHomeActivity.start(CampusUtils.fromCampusInfo(reportContext));
    }
}
