/*
 * Checks both arguments for null, then hands attaching the suppressed exception to the platform
 * implementations object.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class ThrowablesKt {
   public static final void addSuppressed(Throwable $this$addSuppressed, Throwable exception) {
      Intrinsics.checkNotNullParameter($this$addSuppressed, "$this$addSuppressed");
      Intrinsics.checkNotNullParameter(exception, "exception");
      PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed($this$addSuppressed, exception);
   }
}
