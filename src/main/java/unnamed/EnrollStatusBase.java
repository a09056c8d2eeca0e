package unnamed;

/**
 * Base of EnrollStatusDialog. Nothing in the code reads a member of it, so it declares none.
 */
public class EnrollStatusBase {
}
