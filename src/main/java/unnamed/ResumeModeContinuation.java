/*
 * A dispatched continuation that reports resume mode 3 and rejects a null context or continuation;
 * all other behaviour comes from the parent.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ResumeModeContinuation<T> extends DispatchedContinuation<T> {
   @Override
   public int getResumeMode() {
      return 3;
   }

   public ResumeModeContinuation(CoroutineContext context, Continuation2<? super T> uCont) {
      super(context, uCont);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(uCont, "uCont");
   }
}
