package unnamed;

import android.support.annotation.NonNull;

/**
 * A class that has a lifecycle.
 */
@Deprecated
public interface LifecycleOwner extends
        HasLifecycle
{
    /**
     * Returns the Lifecycle of the provider.
     *
     * @return The lifecycle of the provider.
     */
    @NonNull Lifecycle getLifecycle();
}
