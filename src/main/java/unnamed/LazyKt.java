/*
 * Builds a lazily computed value from an initializer, rejecting a null initializer before creating
 * the synchronized lazy implementation.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class LazyKt {
      public static final <T> LazyValue<T> lazy(Provider<? extends T> initializer) {
      Intrinsics.checkParameterIsNotNull(initializer, "initializer");
      return (new SynchronizedLazyImpl<T>(initializer, (Object) null, 2, (DefaultConstructorMarker) null));
   }
}
