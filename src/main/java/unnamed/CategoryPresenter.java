/*
 * Presenter for the category management screen that turns view actions into ChatManager calls. The
 * constructor registers the presenter with the view and gets the repository from the view's campus
 * context. Each operation follows the same path: it shows loading, calls the repository with the
 * shared lock object and a callback, and on response code 0 updates the view. Any other code shows
 * the response message instead. The add, rename and delete callbacks return without touching the
 * view once it is no longer active; the saveOrder callback does not check.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

import java.util.List;

public class CategoryPresenter implements CategoryContract {

    public CategoryManageView view;
    public ChatManager repository;
    public RequestHandle task;
    /**
     * Passed as the first argument of every repository call made by this presenter.
     */
    public Object lock = new Object();

    public CategoryPresenter(CategoryManageView view) {
        this.view = view;
        view.setPresenter(this);
        repository = ChatManager.getInstance(view.getTxContext());
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        // Cancels any pending task and clears the field, so a second destroy() does nothing.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Copies ids in list order, so models with ids 7, 3 and 9 give [7, 3, 9]; an empty list gives
     * an empty array.
     */
    public final long[] collectCategoryIds(List<TXWLCategoryModel> categoryModels) {
        long[] array = new long[categoryModels.size()];
        for (int i = 0; i < categoryModels.size(); i++) {
            array[i] = categoryModels.get(i).getId();
        }
        return array;
    }

    @Override
    public void saveOrder(List<TXWLCategoryModel> categoryModels) {
        view.showLoading();
        // The server receives the ids in the order of the list passed in, which is how the new
        // order is sent.
        repository.sortCategories(lock, collectCategoryIds(categoryModels), new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                // Hides loading whether or not the view is still active, since this callback skips
                // the isActive() check.
                view.hideLoading();
                if (response.code == 0) {
                    view.finishWithResult();
                } else {
                    view.showErrorMessage(response.message);
                }
            }
        });
    }

    @Override
    public void addCategory(String name) {
        view.showLoading();
        repository.addCategory(lock, name, new ServiceDataRequester.ModelCallback<TXWLCategoryModel>() {
            @Override
            public void onModelResult(RequestResult response, TXWLCategoryModel model, Object data) {
                // When the view is no longer active, the callback returns before hideLoading, so
                // nothing on the view changes.
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (response.code == 0) {
                    // Adds the model returned by the server, not a locally built one.
                    view.addCategory(model);
                } else {
                    view.showErrorMessageWithContext(response.message);
                }
            }
        });
    }

    @Override
    public void renameCategory(final TXWLCategoryModel category, final String name) {
        view.showLoading();
        repository.renameCategory(lock, category.categoryId, name, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (response.code == 0) {
                    // The local model is renamed only after the server confirms, and then the view
                    // is refreshed with it.
                    category.categoryName = name;
                    view.updateCategory(category);
                } else {
                    view.showErrorMessageWithContext(response.message);
                }
            }
        });
    }

    @Override
    public void deleteCategory(final TXWLCategoryModel category) {
        view.showLoading();
        repository.deleteCategory(lock, category.categoryId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (response.code == 0) {
                    // The category is removed from the view only after the server reports success.
                    view.removeCategory(category);
                } else {
                    view.showErrorMessageWithContext(response.message);
                }
            }
        });
    }

    @Override
    public void hideLoading() {

    }
}
