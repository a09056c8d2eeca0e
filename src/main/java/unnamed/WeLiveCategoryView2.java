package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

/**
 * View contract for adding, editing and deleting categories.
 */
public interface WeLiveCategoryView2 extends ValueCallback2<CategoryView> {

    void showErrorMessage(String msg);

    void hideLoading();

    void showLoading();

    void onCategoryAdded(TXWLCategoryModel model);

    void onCategoryEdited(TXWLCategoryModel model);

    void onCategoryDeleted(TXWLCategoryModel model);

    void showMessage(String message);

    void refreshList();

    CampusContext getTxContext();

    boolean isActive();
}
