/*
 * Static helpers that turn a CoroutineJob into an EmptyContract by delegating to FlowFactoryKt.
 * The $default variant forwards the default-argument mask and handler unchanged.
 */
package unnamed;

public final class RequestExtensionsKt {
    public static final EmptyContract getDefaultRequest(CoroutineJob receiver$0) {
        return FlowFactoryKt.createFlow(receiver$0);
    }

    public static EmptyContract getDefaultRequest$default(CoroutineJob receiver$0, int mask, Object handler) {
        return FlowFactoryKt.createFlow$default(receiver$0, mask, handler);
    }
}
