/*
 * Wraps a non-null task to mark it removed, and toString prints it inside Removed[...].
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RemovedRef {
    public final BaseTask ref;

    public RemovedRef(BaseTask ref) {
        Intrinsics.checkParameterIsNotNull(ref, "ref");
        this.ref = ref;
    }

    public String toString() {
        return "Removed[" + this.ref + ']';
    }
}
