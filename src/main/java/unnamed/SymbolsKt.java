/*
 * Shared symbol objects plus an unwrap helper. CONDITION_FALSE is the only symbol kept in a field;
 * the static block builds three more CurrencySymbols without storing them. unwrap turns a value
 * that may be wrapped into a BaseTask.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SymbolsKt {
    public static final Object CONDITION_FALSE = new CurrencySymbol("CONDITION_FALSE");

    static {
        new CurrencySymbol("ALREADY_REMOVED");
        new CurrencySymbol("LIST_EMPTY");
        new CurrencySymbol("REMOVE_PREPARED");
    }

    public static final Object getConditionFalse() {
        return CONDITION_FALSE;
    }

    public static final BaseTask unwrap(Object $this$unwrap) {
        Intrinsics.checkNotNullParameter($this$unwrap, "$this$unwrap");
        RemovedRef removed = (RemovedRef)($this$unwrap instanceof RemovedRef ? $this$unwrap : null);
        BaseTask node;
        // A RemovedRef with a non-null ref yields that ref. Any other value, including a
        // RemovedRef whose ref is null, is cast to BaseTask directly.
        if (removed != null) {
            node = removed.ref;
            if (node != null) {
                return node;
            }
        }

        node = (BaseTask) $this$unwrap;
        return node;
    }
}
