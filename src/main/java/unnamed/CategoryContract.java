/*
 * All methods are void commands that take category models or a plain name; none hands a result
 * back to its caller.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

import java.util.List;

/**
 * What the lesson category manager (TXWLLessonCategoryManageActivity) asks of CategoryPresenter:
 * saving the order of the categories, adding one, renaming and deleting one.
 */
public interface CategoryContract extends Presenter {
    void saveOrder(List<TXWLCategoryModel> categories);

    void hideLoading();

    void addCategory(String name);

    /**
     * Passes the new name separately from the category model.
     */
    void renameCategory(TXWLCategoryModel category, String name);

    void deleteCategory(TXWLCategoryModel category);
}
