/*
 * Builds the main coroutine dispatcher from a factory. If creation throws, it falls back to a
 * MissingMainCoroutineDispatcher that keeps the thrown error and the factory's hint.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherCreatorKt {
    public static final MainCoroutineDispatcher createMainDispatcher(MainDispatcherFactory factory, List<? extends MainDispatcherFactory> factories) {
        Intrinsics.checkNotNullParameter(factory, "$this$tryCreateDispatcher");
        Intrinsics.checkNotNullParameter(factories, "factories");
        try {
            return factory.createDispatcher(factories);
        } catch (Throwable t) {
            return new MissingMainCoroutineDispatcher(t, factory.hintOnError());
        }
    }
}
