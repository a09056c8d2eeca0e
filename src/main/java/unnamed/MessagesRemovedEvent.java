/*
 * Event that carries a list of long ids, set by whoever posts it.
 */
package unnamed;

import java.util.List;

/**
 * Holds a list of ids; the list stays null until assigned.
 */
public class MessagesRemovedEvent {
    public List<Long> ids;

    public MessagesRemovedEvent() {
    }
}
