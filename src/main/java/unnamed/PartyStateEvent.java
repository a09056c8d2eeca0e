/*
 * Event with one mutable code; PartyMakingRepository reuses a single instance.
 */
package unnamed;

/**
 * Posted by PartyMakingRepository when a party was changed, published or deleted: a code of 0 or
 * more reloads the activity list, a negative one resets its filters.
 */
public class PartyStateEvent {

    public int code;
}
