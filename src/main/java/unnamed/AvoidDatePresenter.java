/*
 * Declares showing one avoid-date model and clearing it, on top of the init and destroy lifecycle.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEAvoidDateModel;

/**
 * Presenter side of the avoid-date screen: the type AvoidDateView takes in setPresenter. Nothing
 * implements it.
 */
public interface AvoidDatePresenter extends PresenterLifecycle {

    void showAvoidDate(TXEAvoidDateModel model);

    void clearAvoidDate();
}
