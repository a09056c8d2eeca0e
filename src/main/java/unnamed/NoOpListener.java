package unnamed;

/**
 * Empty implementation of {@link ExtractorsFactory}.
 */
public final class NoOpListener implements ExtractorsFactory {
}
