package unnamed;

/**
 * Posted after an enrolment order was cancelled from its certificate; order lists reload.
 */
public class RefreshSignupEvent {
}
