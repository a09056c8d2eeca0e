/*
 * View side of a makeup-lesson picker: it receives the selectable lessons or a load error, and
 * exposes its campus context and whether it is still active.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupPickLessonModel;

import java.util.List;

public interface MakeupPickView extends BaseView<MakeupPickContract> {
    /**
     * 设置可供选择的课程
     */
    void setLessons(List<? extends TXEMakeupPickLessonModel> lessons);

    void showLoadError(RequestResult response);

    CampusContext getTxContext();

    boolean isActive();
}
