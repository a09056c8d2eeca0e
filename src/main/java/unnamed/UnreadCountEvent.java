/*
 * Carries the unread total in its public count field, which is zero unless the poster sets it.
 */
package unnamed;

/**
 * Unread feedback replies, posted by the "Me" tab after it fetched the count.
 */
public class UnreadCountEvent {
    public int count;
}
