package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * Callbacks for actions on a live lesson list.
 */
public interface LiveLessonListContract extends Presenter {
    void onLessonSelect(int i);

    void onLessonsSelect(long[] res);

    void onLessonEdit(TXWLLessonModel lesson);

    void onLessonDelete(TXWLLessonModel lesson);

    void onLessonEnter(TXWLLessonModel lesson);

    void onLessonShare(TXWLLessonModel lesson);

    void onLessonReplay(TXWLLessonModel lesson);

    void onLessonStop(TXWLLessonModel lesson);
}
