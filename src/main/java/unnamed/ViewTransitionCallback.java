/*
 * Library-internal callback that reports when a node chain is updated, and when a target changes
 * together with an optional supplier.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ViewTransitionCallback {
    void onChainUpdated(ChainNode view, int terminal,
                        List<ChainNode> chain,
                        ChainNode chainStart);

    <T> void onTargetChanged(T dest, @Nullable ValueHolder4<T> supply);

}
