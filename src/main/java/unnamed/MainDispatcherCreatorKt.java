package unnamed;

import java.util.List;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherCreatorKt {
    public static final MainCoroutineDispatcher createMainDispatcher(MainDispatcherFactory factory, List<? extends MainDispatcherFactory> factories) {
        Intrinsics.c(factory, "$this$tryCreateDispatcher");
        Intrinsics.c(factories, "factories");
        try {
            return factory.createDispatcher(factories);
        } catch (Throwable t) {
            return new MissingMainCoroutineDispatcher(t, factory.hintOnError());
        }
    }
}
