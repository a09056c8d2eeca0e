/*
 * Presenter contract of a lesson list. The screen first sets the lesson type and ids, then pages
 * with loadLessons and acts on single lessons.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * What the live lesson lists (MyLessonListFragment) ask of LiveLessonListPresenter: the lesson
 * type and ids to show, and the actions on one lesson.
 */
public interface LiveLessonListContract extends Presenter {
    /**
     * LiveLessonListPresenter passes this to paging and to its cached lesson updates, so set it
     * first.
     */
    void setLessonType(int type);

    void setLessonIds(long[] ids);

    void endLesson(TXWLLessonModel lesson);

    void showLesson(TXWLLessonModel lesson);

    void hideLesson(TXWLLessonModel lesson);

    void deleteLesson(TXWLLessonModel lesson);

    /** @param lastLesson null for the first page, else the last lesson shown */
    void loadLessons(TXWLLessonModel lastLesson);

    void openLesson(TXWLLessonModel lesson);
}
