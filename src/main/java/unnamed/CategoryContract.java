package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

import java.util.List;

/**
 * What the lesson category manager (TXWLLessonCategoryManageActivity) asks of CategoryPresenter:
 * saving the order of the categories (showCategories), adding one (showErrorMessage), renaming and
 * deleting one.
 */
public interface CategoryContract extends Presenter {
    void showCategories(List<TXWLCategoryModel> list);

    void hideLoading();

    void showErrorMessage(String message);

    /**
     * Passes the new name separately from the category model.
     */
    void onCategoryRenamed(TXWLCategoryModel category, String name);

    void onCategoryDeleted(TXWLCategoryModel category);
}
