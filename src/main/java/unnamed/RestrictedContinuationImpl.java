/*
 * Base for continuations of restricted-suspension coroutines. The constructor rejects a completion
 * whose context is not EmptyCoroutineContext, and getContext always reports that empty context.
 */
package unnamed;

public abstract class RestrictedContinuationImpl extends g42 {

    public RestrictedContinuationImpl(Continuation<Object> completion) {
        super(completion);
        if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
