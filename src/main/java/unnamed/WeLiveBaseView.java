/*
 * Lets a presenter of type T register itself with the view it drives.
 */
package unnamed;

/**
 * Base of the live-lesson screen contracts: the presenter hands itself to its view.
 */
public interface WeLiveBaseView<T> {
    void setPresenter(T presenter);
}
