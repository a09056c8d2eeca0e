/*
 * Two calls that each take a report context and a user; in ImBusImpl both lead to the same chat
 * screen.
 */
package unnamed;

/**
 * The IM module's entry points reached through ServiceLocator. Named as the callers call them.
 */
public interface ImBus {

    void pageComments(ReportContext context, long userId, int userType, int userRole, boolean flag);

    void setCommentLiked(ReportContext context, long targetExtId, int type, int source, boolean isLiked);
}
