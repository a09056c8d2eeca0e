/*
 * Static precondition checks that throw at once when a condition fails. Argument checks throw
 * IllegalArgumentException, state checks IllegalStateException, the null check
 * NullPointerException and the index check IndexOutOfBoundsException. Each check that returns a
 * value gives its input back unchanged, so it can be used inline in an assignment.
 */
package unnamed;

import android.text.TextUtils;

public final class Assertions {

  /**
   * Ensures the truth of an expression.
   *
   * @param expression a boolean expression
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkTrue(boolean expression) {
    if (!expression) {
      // No message is attached, so only the stack trace shows which check failed.
      throw new IllegalArgumentException();
    }
  }

  /**
   * Ensures the truth of an expression.
   *
   * @param expression a boolean expression
   * @param errorMessage the exception message to use if the check fails; will be
   *     converted to a string using {@link String#valueOf(Object)}
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkTrueWithMessage(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  /**
   * Accepts start inclusive and list exclusive, so index 3 with start 0 and list 3 throws; returns
   * the index unchanged when it fits.
   */
  public static int checkElementIndex(int index, int start, int list) {
    // When start equals list, the range is empty and every index throws.
    if (index < start || index >= list) {
      throw new IndexOutOfBoundsException();
    }
    return index;
  }

  /**
   * Ensures that a string is not null and not empty
   *
   * @param string the string to check
   * @return the non-null, non-empty string
   * @throws IllegalArgumentException if {@code string} is {@code null} or empty
   */
  public static String checkNotEmpty(String string) {
    // TextUtils.isEmpty treats null and zero length alike, while a string of spaces passes.
    if (TextUtils.isEmpty(string)) {
      throw new IllegalArgumentException();
    }
    return string;
  }

  /**
   * Ensures that an object reference is not null.
   *
   * @param reference an object reference
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  /**
   * Ensures the truth of an expression involving the state of the calling instance.
   *
   * @param expression a boolean expression
   * @throws IllegalStateException if {@code expression} is false
   */
  public static void checkState(boolean expression) {
    if (!expression) {
      // Like checkState but without a message, so the exception text is null.
      throw new IllegalStateException();
    }
  }

  /**
   * Ensures the truth of an expression involving the state of the calling instance.
   *
   * @param expression a boolean expression
   * @param errorMessage the exception message to use if the check fails; will be
   *     converted to a string using {@link String#valueOf(Object)}
   * @throws IllegalStateException if {@code expression} is false
   */
  public static void checkStateWithMessage(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }
}
