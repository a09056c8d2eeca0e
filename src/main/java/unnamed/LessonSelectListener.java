/*
 * Callback receiving the lesson chosen through onLessonSelected.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public interface LessonSelectListener {

    void onLessonSelected(TXWLLessonModel lesson);

}
