package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * What the live lesson editor (TXWLLessonEditActivity) asks of LessonPresenter: changing the
 * lesson's fields, each shown or saved at once, and the lesson being edited.
 */
public interface WeLiveLessonContract extends Presenter {


    void setOwner(String title);

    void setDescription(String description);

    void setCategory(TXWLCategoryModel category);

    void setCoverUrl(String coverUrl);

    void setDate(DateFormatter time);

    void setDuration(int minutes);


    /**
     * Checks the lesson password (six letters, digits or underscores) and, when valid, saves it.
     */
    boolean isNameAvailable(String name);

    // 获取当前选中的课程
    TXWLLessonModel getCurrentLesson();

}
