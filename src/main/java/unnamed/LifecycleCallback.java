package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.RestrictTo;

/**
 * Callback interface for lifecycle events.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LifecycleCallback {
    /**
     * Invoked when a lifecycle event occurs.
     *
     * @param owner the owner that the event occurred on.
     * @param event The {@link Lifecycle.Event} that occurred.
     */
    void invokeEvent(HasLifecycle owner, Lifecycle.Event event, boolean onAny,
                     EventRecorder recorder);
}
