/*
 * Mutable holder for one lesson model reference, kept in a public field.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public class LessonModelHolder {
    public TXWLLessonModel lesson;
}
