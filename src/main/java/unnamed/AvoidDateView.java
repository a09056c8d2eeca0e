package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEAvoidDateModel;

import java.util.List;

/**
 * View side of the avoid-date screen. showError receives the failed RequestResult as it is.
 */
public interface AvoidDateView extends BaseView<AvoidDatePresenter> {

    void showAvoidDates(List<TXEAvoidDateModel> avoidDates);

    void showAvoidDate(TXEAvoidDateModel avoidDate);

    CampusContext getTxContext();

    boolean isActive();

    void showLoading();

    void hideLoading();

    void showError(RequestResult errState);


}
