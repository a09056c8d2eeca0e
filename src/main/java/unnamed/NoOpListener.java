package unnamed;

/**
 * Empty implementation of {@link ItemSource}.
 */
public final class NoOpListener implements ItemSource {
}
