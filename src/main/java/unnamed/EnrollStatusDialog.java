package unnamed;

/**
 * Adds nothing of its own; all behaviour comes from EnrollStatusBase.
 */
public class EnrollStatusDialog extends EnrollStatusBase {
}
