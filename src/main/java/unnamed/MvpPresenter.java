/*
 * Presenter contract for showing one category and for querying categories by keyword, returning
 * the request's handle.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

public interface MvpPresenter extends Presenter{

    void showCategory(TXWLCategoryModel areaModel);

    RequestHandle queryCategory(String keyword);
}
