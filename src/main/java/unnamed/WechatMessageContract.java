/*
 * Presenter contract for the message home screen: init, three separate loads, and destroy.
 */
package unnamed;

/**
 * Presenter side of the WeChat message home screen (WechatMessagePresenter); the view is
 * WechatMessageView.
 */
public interface WechatMessageContract {
    void init();

    void loadBanner();

    void loadDrafts();

    void loadMessages();

    void destroy();
}
