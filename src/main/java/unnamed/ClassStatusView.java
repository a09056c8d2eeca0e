/*
 * Declares what the presenter may call on the screen: list refresh and load-more results, the
 * shown date range with its previous and next buttons, and the status mode. Refresh and load-more
 * each have their own success and failure method, a failure carrying a code and message.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassStatusModel;

import java.util.List;

/**
 * Screen of the class comment-status list, as ClassStatusPresenter drives it.
 */
public interface ClassStatusView extends BaseView<ClassStatusContract> {
    CampusContext getTxContext();

    boolean isActive();

    void refreshList();

    void setPreviousEnabled(boolean enabled);

    void setNextEnabled(boolean enabled);

    void showDateRange(DateFormatter startDate, DateFormatter endDate);

    void onRefreshSuccess(List<TXECommentHomeClassStatusModel> items);

    void onLoadMoreSuccess(List<TXECommentHomeClassStatusModel> items);

    void onRefreshFailed(long code, String message);

    void onLoadMoreFailed(long code, String message);

    void showStatusMode(int mode);
}
