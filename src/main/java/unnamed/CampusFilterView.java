/*
 * View contract that narrows getTxContext to a CampusContext and accepts a LessonUpdateApi
 * presenter.
 */
package unnamed;

public interface CampusFilterView extends LessonListView {
    @Override
    CampusContext getTxContext();

    void setPresenter(LessonUpdateApi presenter);
}
