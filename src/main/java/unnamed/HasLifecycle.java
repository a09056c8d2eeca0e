/*
 * Declares one accessor for an object's Android Lifecycle, which must not be null.
 */
package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;

public interface HasLifecycle {

    @NonNull
    Lifecycle getLifecycle();
}
