package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * Fields of the lesson edit screen that the presenter fills in.
 */
public interface WeLiveLessonContract extends Presenter {


    void setOwner(String title);

    void setDescription(String description);

    void setCategory(TXWLCategoryModel category);

    void setCoverUrl(String coverUrl);

    void setDate(DateFormatter time);

    void setDuration(int minutes);


    /**
     * Lets the presenter ask the view whether a lesson name may be used.
     */
    boolean isNameAvailable(String name);

    // 获取当前选中的课程
    TXWLLessonModel getCurrentLesson();

}
