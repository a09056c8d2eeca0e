/*
 * Forwards coroutine builder calls unchanged to BuildersKt__Builders_commonKt and returns the
 * delegate's result. launch and launch$default start a job in a scope, and withContext runs a
 * suspending block in a given context.
 */
package unnamed;

import kotlinx.coroutines.CoroutineStart;

public final class CoroutineBuildersKt {
    public static final Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt__Builders_commonKt.launch(scope, context, start, block);
    }

    /**
     * Follows the Kotlin default-argument convention: bits set in mask mark which parameters take
     * their defaults, and mask and handler are passed through as given.
     */
    public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object handler) {
        return BuildersKt__Builders_commonKt.launch$default(scope, context, start, block, mask, handler);
    }

    public static final <T> Object withContext(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
        return BuildersKt__Builders_commonKt.withContext(context, block, continuation);
    }
}
