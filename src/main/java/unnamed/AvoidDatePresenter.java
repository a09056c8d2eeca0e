package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEAvoidDateModel;

/**
 * Screen contract to display an avoid-date model or clear it.
 */
public interface AvoidDatePresenter extends PresenterLifecycle {

    void showAvoidDate(TXEAvoidDateModel model);

    void clearAvoidDate();
}
