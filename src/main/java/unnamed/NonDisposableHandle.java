/*
 * Shared singleton handle whose methods do nothing: b returns false for every cause, e has an
 * empty body, and toString returns the class name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NonDisposableHandle implements DisposableHandle, ErrorHandler {

  public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

  @Override
  public boolean b(Throwable cause) {
    Intrinsics.checkNotNullParameter(cause, "cause");
    return false;
  }

  @Override
  public void e() {
  }

  @Override
  public String toString() {
    return "NonDisposableHandle";
  }
}
