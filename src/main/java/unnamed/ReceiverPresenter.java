/*
 * Contract for a receiver-list presenter: call init first, loadData for each refresh or next page,
 * and destroy when the screen goes away.
 */
package unnamed;

/**
 * Presenter of a WeChat message's receiver list (read or unread students); load mode 1 is a
 * refresh, 2 the next page.
 */
public interface ReceiverPresenter {
    void init();

    void loadData(int mode);

    void destroy();
}
