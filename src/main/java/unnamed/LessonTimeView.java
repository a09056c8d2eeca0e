/*
 * View contract for a lesson-time screen driven by LessonTimePresenter: loading and error states,
 * the full list, one detail, and the results of adding, updating or deleting a lesson time.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

import java.util.List;

public interface LessonTimeView extends BaseView<LessonTimePresenter> {
    boolean isActive();

    CampusContext getTxContext();

    void showLoading();

    void hideLoading();

    void showLoadError(RequestResult resp);

    /**
     * 显示所有的课时详情
     */
    void showLessonTimeList(List<TXELessonTimeModel> models);

    /**
     * 显示某一课时详情
     */
    void showLessonTimeDetail(TXELessonTimeModel model);

    void showLessonTimeAdded(TXELessonTimeModel model);

    void showLessonTimeUpdated(TXELessonTimeModel model);

    void showDeleted(TXELessonTimeModel model);

}
