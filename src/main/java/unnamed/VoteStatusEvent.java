/*
 * Plain carrier with two public int fields and no behavior of its own.
 */
package unnamed;

/**
 * Posted by VoteRepository when a vote changes: its id and the making step (a negative step resets
 * the activity list's filters, otherwise the list reloads).
 */
public class VoteStatusEvent {

    public int id;
    public int step;
}
