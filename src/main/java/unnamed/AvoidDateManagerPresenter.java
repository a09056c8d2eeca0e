/*
 * Presenter contract that adds list loading and single deletion to the init and destroy lifecycle;
 * AvoidDateManagerPresenterImpl implements it.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEAvoidDateModel;

/**
 * Presenter of the campus avoid-date manager: loads the dates and deletes one.
 */
public interface AvoidDateManagerPresenter extends PresenterLifecycle {
    void loadData();

    void deleteAvoidDate(TXEAvoidDateModel avoidDate);
}
