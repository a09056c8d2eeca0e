/*
 * Each entry method opens one marketing screen in the same two steps. It returns silently when the
 * report context or its inner context is null. Otherwise it turns the report context into a campus
 * context with CampusUtils.fromCampusInfo and starts the activity. The method names do not name
 * the screens, so the mapping has to be read from the bodies.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.ui.batcharticle.TXMBatchArticleListActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms.TXMGroupSmsActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.TXMWechatMessageHomeActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.draft.TXMWechatMessageDraftActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.record.TXMWechatMessageRecordActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.record.receiver.TXMWechatMessageRecordReceiverActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.party.TXMMyPartyActivity;

/**
 * The marketing module's entry points (registered in ServiceLocator by BusinessInitializer): the
 * WeChat messages to parents (home, drafts, records, receivers of one message), batch articles,
 * group SMS and the parties.
 */
public class BusinessService implements MarketingBus {

    /**
     * Work tab shortcut "给学校留言".
     */
    @Override
    public void onStart(ReportContext context) {
        if (isContextNull(context))
            return;
        TXMWechatMessageHomeActivity.start(CampusUtils.fromCampusInfo(context));
    }

    /**
     * The receivers of one sent message (web page bridge "message receivers"); the long is the
     * message id.
     */
    @Override
    public void onProgress(ReportContext context, long duration) {
        if (isContextNull(context))
            return;
        TXMWechatMessageRecordReceiverActivity.start(CampusUtils.fromCampusInfo(context), duration);
    }

    /**
     * Opens group SMS.
     */
    @Override
    public void onPause(ReportContext context) {
        if (isContextNull(context))
            return;
        TXMGroupSmsActivity.start(CampusUtils.fromCampusInfo(context));
    }

    /**
     * Opens the message drafts.
     */
    @Override
    public void onResume(ReportContext context) {
        if (isContextNull(context))
            return;
        TXMWechatMessageDraftActivity.start(CampusUtils.fromCampusInfo(context));
    }

    /**
     * Opens the sent message records.
     */
    @Override
    public void onStop(ReportContext context) {
        if (isContextNull(context))
            return;
        TXMWechatMessageRecordActivity.start(CampusUtils.fromCampusInfo(context));
    }

    /**
     * Opens the party list.
     */
    @Override
    public void onError(ReportContext context) {
        if (isContextNull(context))
            return;
        TXMMyPartyActivity.start(CampusUtils.fromCampusInfo(context));
    }

    /**
     * WeChat helper "群发文章".
     */
    @Override
    public void onComplete(ReportContext context) {
        if (isContextNull(context))
            return;
        TXMBatchArticleListActivity.start(CampusUtils.fromCampusInfo(context));
    }

    /**
     * Both the wrapper and its context field must be non-null for a screen to open.
     */
    public final boolean isContextNull(ReportContext context) {
        return context == null || context.context == null;
    }
}
