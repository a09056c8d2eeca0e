/*
 * Declares what the presenter side can ask of the screen: a loading state, changes to one category
 * row, error text and finishing. getTxContext and isActive report the campus and whether the
 * screen is still active.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

/**
 * View contract for adding, editing, deleting and sorting categories, towards
 * {@link CategoryPresenter}.
 */
public interface CategoryManageView extends WeLiveBaseView<CategoryContract> {

    CampusContext getTxContext();

    boolean isActive();

    void showLoading();

    void hideLoading();

    void addCategory(TXWLCategoryModel category);

    void updateCategory(TXWLCategoryModel category);

    void removeCategory(TXWLCategoryModel category);

    /** the new order is saved: the list goes back to the caller */
    void finishWithResult();

    void showErrorMessage(String msg);

    void showErrorMessageWithContext(String msg);
}
