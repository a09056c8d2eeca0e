/*
 * Mutable holder for one lesson model, exposed as a public field.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public class LessonHolder {
    public TXWLLessonModel lesson;
}
