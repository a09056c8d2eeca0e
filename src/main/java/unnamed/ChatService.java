/*
 * Campus request service with no calls of its own; it only passes the CampusContext to
 * ServiceDataRequester.
 */
package unnamed;

/**
 * Campus chat service; CampusComponents builds one for the campus and keeps no reference to it.
 */
public class ChatService extends ServiceDataRequester {

    public ChatService(CampusContext campusContext) {
        super(campusContext);
    }
}
