/*
 * Extends s82 with a check of whether a given Throwable can be handled.
 */
package unnamed;

public abstract interface ErrorHandler
  extends s82
{
  public abstract boolean canHandle(Throwable paramThrowable);
}
