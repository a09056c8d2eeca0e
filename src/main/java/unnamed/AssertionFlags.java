package unnamed;

/**
 * This class contains a field indicating whether assertions are enabled.
 */
public final class AssertionFlags {
  /**
   * Fixed when the class loads.
   */
  public static final boolean assertionsEnabled = AssertionFlags.class.desiredAssertionStatus();
}
