package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

import java.util.List;

/**
 * Screen of the lesson-time manager. onItemSelected shows a span just added, onItemDetail one
 * just changed and onItemView removes one just deleted.
 */
public interface LessonTimeManagerView extends BaseView<LessonTimeManagerPresenter> {
    CampusContext getTxContext();

    boolean isActive();

    void showLoading();

    void hideLoading();

    void showError(RequestResult err);

    void showData(List<TXELessonTimeModel> list);

    void onItemSelected(TXELessonTimeModel item);

    void onItemDetail(TXELessonTimeModel item);

    void onItemView(TXELessonTimeModel item);
}
