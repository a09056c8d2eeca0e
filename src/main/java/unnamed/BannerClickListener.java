package unnamed;

/**
 * Clicks on the banner row of the WeChat message home list: the banner image opens its page, the
 * empty banner asks to load it again.
 */
public interface BannerClickListener {
    void openWebPage(String url);

    void onRetry();
}
