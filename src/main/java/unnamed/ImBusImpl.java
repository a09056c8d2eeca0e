/*
 * Sends both ImBus calls into one private openChat. openChat checks the context, then starts
 * TXIMMessageChatActivity with campus info taken from that context.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageChatActivity;

/**
 * The IM module's navigator behind ServiceLocator.getService4(). Both entry points open the chat
 * with one user (id, type, role; the flag tells a chat started from a WeChat fan). Like
 * CrmBusImpl, a missing context is logged and ignored.
 */
public class ImBusImpl implements ImBus {

    @Override
    public void pageComments(ReportContext context, long userId, int userType, int userRole, boolean flag) {
        openChat(context, userId, userType, userRole, flag);
    }

    @Override
    public void setCommentLiked(ReportContext context, long targetExtId, int type, int source, boolean isLiked) {
        // The arguments map by position: targetExtId is the user id, type the user type, source
        // the role, and isLiked the WeChat-fan flag.
        openChat(context, targetExtId, type, source, isLiked);
    }

    private void openChat(ReportContext ctx, long userId, int userType, int userRole, boolean fromWxFans) {
        // A null wrapper, or a wrapper whose Android context is null, ends the call before any
        // activity is started.
        if (ctx == null || ctx.context == null) {
            LogUtils.logDebug("TXIMBusImpl", "openChat txBusContext == null");
            return;
        }
        TXIMMessageChatActivity.startChatFromWxFans(CampusUtils.fromCampusInfo(ctx), userId, userType, userRole, fromWxFans);
    }
}
