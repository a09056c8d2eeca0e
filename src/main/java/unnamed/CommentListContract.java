/*
 * Declares the comment list presenter, which loads a filtered list in pages and the statistics for
 * the same filters. Callers pass every filter on each call, because nothing here stores them.
 */
package unnamed;

public interface CommentListContract extends PresenterLifecycle {
    /**
     * All three get the screen's same five filter values (type, grade selection, grade, subject,
     * status): loadComments loads the first page, loadMoreComments the next one, loadStatistics the
     * count and average score.
     */
    void loadComments(long typeId, long gradeSelectionId, int gradeId, int subjectId, int statusId);

    void loadMoreComments(long typeId, long gradeSelectionId, int gradeId, int subjectId, int statusId);

    void loadStatistics(long typeId, long gradeSelectionId, int gradeId, int subjectId, int statusId);


}
