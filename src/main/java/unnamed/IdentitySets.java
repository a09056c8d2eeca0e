package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Description: identity set 工具
 */

public final class IdentitySets {

    /**
     * Returns new identity set for [expectedSize] elements.
     */
    public static final <E> Set<E> newIdentitySet(int expectedSize) {
        // Membership uses reference equality (==), not equals, so equal but distinct objects are
        // both kept.
        Set set = Collections.newSetFromMap(new IdentityHashMap<>(expectedSize));
        Intrinsics.checkExpressionValueIsNotNull(set, "Collections.newSetFromMa\u2026ityHashMap(expectedSize))");
        return set;
    }

    static {
        // probes for the method; the result is not kept
        try {
            ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
        } catch (Throwable e) {
        }
    }
}
