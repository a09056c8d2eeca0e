/*
 * Defines the presenter side of lesson creation. Each setter changes one part of the lesson
 * returned by getLesson. checkPassword answers with a boolean, so the caller can stop on a bad
 * password.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * What the lesson-create screen asks of its presenter {@link LessonCreatePresenter}: fill in the
 * lesson being made, then publish it.
 */
public interface LessonCreateContract extends Presenter {
    TXWLLessonModel getLesson();

    void setName(String name);

    void setDescription(String description);

    /** uploads the picked logo image */
    void setLogo(String filePath);

    void setCategory(TXWLCategoryModel category);

    void setStartTime(DateFormatter startTime);

    /** 0 public, 1 private (with password) */
    void setLessonType(int type);

    /** keeps a 6-character password, else tells the screen what is wrong */
    boolean checkPassword(String password);

    void publish();
}
