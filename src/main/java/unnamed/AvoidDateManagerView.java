/*
 * View contract for the avoid-date manager. isActive lets the presenter drop replies that arrive
 * after the screen is gone.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEAvoidDateModel;

import java.util.List;

/**
 * Screen of the campus avoid-date manager: shows the dates, and removeAvoidDate removes one just
 * deleted.
 */
public interface AvoidDateManagerView extends BaseView<AvoidDateManagerPresenter> {
    CampusContext getTxContext();

    boolean isActive();

    void showLoading();

    void hideLoading();

    void showError(RequestResult err);

    void showData(List<TXEAvoidDateModel> list);

    void removeAvoidDate(TXEAvoidDateModel avoidDate);
}
