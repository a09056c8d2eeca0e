/*
 * Event whose only state is growthMode, which subscribers read to tell which kind of record
 * changed.
 */
package unnamed;

/**
 * Posted after a student's follow-up record (or growth record, when growthMode) was added,
 * edited or deleted.
 */
public class CommentChangedEvent {
    public boolean growthMode;

    public CommentChangedEvent(boolean growthMode) {
        this.growthMode = growthMode;
    }
}
