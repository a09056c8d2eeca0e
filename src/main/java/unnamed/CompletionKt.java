/*
 * Throws the cancellation exception of the context's job when the context holds a job that is no
 * longer active; a context without a job passes.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CompletionKt {
   public static final void checkCompletion(CoroutineContext context) {
      Intrinsics.checkParameterIsNotNull(context, "$this$checkCompletion");
      CoroutineJob job = context.get(CoroutineJob.Key);
      if(job != null && !job.isActive()) {
         throw job.getCancellationException();
      }
   }
}
