/*
 * Given a report context, opens a live room screen for the campus built from it, and does nothing
 * beyond a debug log when the context or its Android context is missing. If the campus cache says
 * the guide was already shown, the room home opens at once. Otherwise the room is fetched first,
 * and the callback opens the guide page when the chat manager then holds a non-empty guide URL, or
 * the home when it does not.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;
import com.baijiahulian.tianxiao.welive.sdk.ui.TXWLGuideActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.room.TXWLRoomHomeActivity;

/**
 * The welive module's entry registered with ServiceLocator: opens the live room home, or on a
 * campus's first visit the room's guide page (TXWLGuideActivity marks it shown and opens the home).
 */
public class WeLiveBusImpl implements ResponseListener {
    private static final String TAG = "WeLiveBusImpl";

    @Override
    public void onResult(ReportContext reportContext) {
        if (reportContext == null || reportContext.context == null) {
            LogUtils.logDebug(TAG, "openWeLiveHome reportContext == null");
            return;
        }
        final CampusContext campus = CampusUtils.fromCampusInfo(reportContext);
        // The flag defaults to false, so a campus with no cached value takes the fetch path.
        if (CacheManager.getInstance().forContext(campus).getBoolean("txwl.cache.key.guide.shown", false)) {
            TXWLRoomHomeActivity.start(campus);
            return;
        }
        ChatManager.getInstance(campus).fetchRoom(new ServiceDataRequester.ModelCallback<TXWLRoomModel>() {
            @Override
            public void onModelResult(RequestResult response, TXWLRoomModel room, Object data) {
                String guideUrl = ChatManager.getInstance(campus).getGuideUrl();
                if (guideUrl == null || guideUrl.isEmpty()) {
                    TXWLRoomHomeActivity.start(campus);
                } else {
                    TXWLGuideActivity.start(campus, guideUrl);
                }
            }
        });
    }
}
