package unnamed;

/**
 * Posted when stored notices changed, so notice lists reload.
 */
public class NoticeRefreshEvent {
}
