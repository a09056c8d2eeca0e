/*
 * Contract between the makeup detail screen and its presenter. The screen starts loads and state
 * changes from the user's actions and calls destroy when it is done.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupDetailModel;

/**
 * Presenter of the makeup detail screen (MakeupDetailView), as MakeupDetailPresenterImpl does it:
 * fetchDetailData loads the detail (quietly when stayOnError), markNotNeeded marks the makeup as
 * not needed and cancelArrangement cancels the arrangement, getDetail is the last loaded detail.
 */
public interface MakeupDetailPresenter {

    void init();

    void markNotNeeded();

    void cancelArrangement();

    void destroy();

    void fetchDetailData(boolean stayOnError);

    TXEMakeupDetailModel getDetail();
}
