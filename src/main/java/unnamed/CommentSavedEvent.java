/*
 * Carries the student, user, class and lesson ids of the saved comment.
 */
package unnamed;

/**
 * Posted after a comment on a student's lesson was saved.
 */
public class CommentSavedEvent {
    public long studentId;
    public long userId;
    public long classId;
    public long lessonId;
}
