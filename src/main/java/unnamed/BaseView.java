/*
 * Generic over the presenter type P, so each screen names its own presenter type.
 */
package unnamed;

/**
 * A view of the MVP screens: its presenter hands itself over through setPresenter.
 */
public interface BaseView<P> {
    void setPresenter(P presenter);
}
