/*
 * Presenter for choosing a lesson's category. On construction it registers itself with the view
 * and gets a ChatManager for the view's context. queryCategory searches categories by keyword; if
 * the view is still active, a reply with code 0 shows the list along with the keyword, and any
 * other code passes the code and message to setSelectedCategory. showCategory shows progress and
 * asks the service to set the lesson's category. On reply it hides progress, then shows the
 * category or the message. destroy clears the tag and cancels a pending category update.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

import java.util.List;

public class LessonCategoryPresenter implements MvpPresenter {
    public WeLiveCategoryView view;
    public ChatManager dataService;
    /**
     * Tag sent with every request made here; destroy sets it to null, so later requests carry a
     * null tag.
     */
    public Object tag = new Object();
    public RequestHandle searchRequest;
    public RequestHandle categoryRequest;
    public TXWLLessonModel lesson;

    public LessonCategoryPresenter(WeLiveCategoryView view, TXWLLessonModel lesson) {
        this.view = view;
        this.lesson = lesson;
        view.setPresenter(this);
        dataService = ChatManager.getInstance(view.getTxContext());
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        tag = null;
        if (null != categoryRequest) {
            categoryRequest.cancel();
            categoryRequest = null;
        }
    }

    @Override
    public RequestHandle queryCategory(final String keyword) {
        // Each call overwrites searchRequest; the handle is also returned so the caller can hold
        // or cancel it.
        searchRequest = dataService.searchCategories(tag, keyword,
                new ServiceDataRequester.ListCallback<TXWLCategoryModel>() {
                    @Override
                    public void onListResult(RequestResult rt, List<TXWLCategoryModel> list, Object userData) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (0L == rt.code) {
                            view.showCategoryList(list, keyword);
                        } else {
                            view.setSelectedCategory(rt.code, rt.message);
                        }
                    }
                });
        return searchRequest;
    }

    @Override
    public void showCategory(final TXWLCategoryModel category) {
        view.showProgress();
        categoryRequest = dataService.updateLessonCategory(tag, lesson.id, category.categoryId,
                new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult rt, Object userData) {
                        view.hideProgress();
                        if (0L == rt.code) {
                            view.showCategory(category);
                        } else {
                            view.showMessage(rt.message);
                        }
                    }
                });
    }
}
