package unnamed;

public class ThrowablesKt {
   /**
    * Null-checks both arguments, then defers to the platform-specific implementation.
    */
   public static final void addSuppressed(Throwable $this$addSuppressed, Throwable exception) {
      Intrinsics.c($this$addSuppressed, "$this$addSuppressed");
      Intrinsics.c(exception, "exception");
      PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed($this$addSuppressed, exception);
   }
}
