/*
 * Holds one mutable lesson model reference with no behavior.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public class LessonWrapper {
    public TXWLLessonModel lesson;
}
