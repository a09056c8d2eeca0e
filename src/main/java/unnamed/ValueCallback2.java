package unnamed;

/**
 * Base of the live-lesson screen contracts: the presenter hands itself to its view.
 */
public interface ValueCallback2<T> {
    void setPresenter(T presenter);
}
