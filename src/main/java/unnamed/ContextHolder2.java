/*
 * Holds one non-null coroutine context and hands it out through the ContextProvider interface.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder2 implements ContextProvider {

   public final CoroutineContext context;

   @Override
   public CoroutineContext getContext() {
      return this.context;
   }

   public ContextHolder2(CoroutineContext context) {
      // A null context fails here, so getContext never returns null.
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }
}
