/*
 * Screen side of the lesson-time manager. The presenter calls showLoading before a save or delete
 * and hideLoading when the reply comes. It calls the other methods with a result only while
 * isActive is true, and getTxContext supplies the campus for its service.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

import java.util.List;

/**
 * Screen of the lesson-time manager. addLessonTime shows a span just added, updateLessonTime one
 * just changed and removeLessonTime removes one just deleted.
 */
public interface LessonTimeManagerView extends BaseView<LessonTimeManagerContract> {
    CampusContext getTxContext();

    boolean isActive();

    void showLoading();

    void hideLoading();

    void showError(RequestResult err);

    void showData(List<TXELessonTimeModel> list);

    void addLessonTime(TXELessonTimeModel item);

    void updateLessonTime(TXELessonTimeModel item);

    void removeLessonTime(TXELessonTimeModel item);
}
