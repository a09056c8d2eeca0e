package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * What the live lesson lists (MyLessonListFragment) ask of LiveLessonListPresenter: the lesson
 * type and ids to show, and the actions on one lesson.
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
