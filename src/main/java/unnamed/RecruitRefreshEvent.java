package unnamed;

/**
 * Asks the enrollment dashboard page to reload.
 */
public class RecruitRefreshEvent {
}
