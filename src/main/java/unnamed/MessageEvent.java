package unnamed;

/**
 * The constructor ignores both arguments.
 */
public class MessageEvent extends TeacherChangeEvent {
    public MessageEvent(long successCount, String error) {

    }

}
