package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * View contract for the lesson screen that its presenter drives.
 */
public interface WeLiveLessonView2 extends Presenter {
    TXWLLessonModel getLesson();

    void showError(String msg);

    void showToast(String str);

    void showCategory(TXWLCategoryModel category);

    void showTitle(String title);

    void showFailure(DateFormatter validation);

    void showLoading();

    /**
     * Takes a message for the invalid case; what it is validated against is left to the view.
     */
    boolean isValid(String errorMsg);

    void setProgress(int progress);
}
