package unnamed;

/**
 * Base of the StudentInfoView contract. Nothing in the code calls a member of it, so it declares
 * none.
 */
public interface StudentInfoBaseView {
}
