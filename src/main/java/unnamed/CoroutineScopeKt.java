/*
 * Wraps a coroutine context in a ContextScope, first adding a fresh job when the context has none,
 * so the returned scope always carries a job.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CoroutineScopeKt {
   public static final ContextProvider createScope(CoroutineContext context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      if(context.get(CoroutineJob.Key) == null) {
         context = context.plus(JobKt.createJob$default(null, 1, null));
      }
      ContextProvider contextProvider = new ContextScope(context);
      return contextProvider;
   }
}
