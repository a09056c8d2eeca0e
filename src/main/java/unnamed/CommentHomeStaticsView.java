/*
 * Contract the presenter drives on the comment statistics screen: loading, load errors, the
 * statistics result, campus context and isActive.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeStaticsModel;

public interface CommentHomeStaticsView extends BaseView<CommentHomeStaticsPresenter> {

    void  hideLoading();

    CampusContext getTxContext();

    boolean  isActive();

    void showLoadError(RequestResult apiResponse);

    void showLoading();



    void showStatics(TXECommentHomeStaticsModel data);
}
