/*
 * Presenter contract for editing a live lesson: one setter per field, a validated password save,
 * and access to the lesson being edited.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * What the live lesson editor (TXWLLessonEditActivity) asks of LessonPresenter: changing the
 * lesson's fields, each shown or saved at once, and the lesson being edited.
 */
public interface WeLiveLessonContract extends Presenter {


    void setName(String name);

    /** Uploads the picked picture and saves it as the lesson's logo. */
    void setLogo(String logoPath);

    /**
     * The category is passed as the whole model rather than an id.
     */
    void setCategory(TXWLCategoryModel category);

    void setDescription(String description);

    /**
     * The start time arrives as a DateFormatter, not a raw timestamp.
     */
    void setStartTime(DateFormatter startTime);

    /** 0 public, 1 private (with the saved password). */
    void setType(int type);


    /**
     * Checks the lesson password (six letters, digits or underscores) and, when valid, saves it.
     */
    boolean savePassword(String password);

    // 获取当前选中的课程
    TXWLLessonModel getCurrentLesson();

}
