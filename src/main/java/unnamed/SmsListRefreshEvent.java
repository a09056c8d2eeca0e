package unnamed;

/**
 * Posted by GroupSmsApi after the sent records changed; the record list reloads on it.
 */
public class SmsListRefreshEvent {
}
