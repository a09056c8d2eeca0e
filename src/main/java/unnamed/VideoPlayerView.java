/*
 * Screen contract that VideoPlayerPresenter drives: playing a local or online video and its cover,
 * the mobile-data warning, network notices, and the save layout with its progress, success and
 * failure states.
 */
package unnamed;

/**
 * View of the video player screen, driven by VideoPlayerPresenter.
 */
public interface VideoPlayerView extends BaseView<VideoPlayerContract> {

    boolean isActive();

    CampusContext getTxContext();

    void playLocalVideo(String localPath);

    void playVideo(String videoUrl);

    /** Shows the cover; the player controls work only when controllerEnabled is true. */
    void showCover(String coverUrl, boolean controllerEnabled);

    void showLocalCover(String coverPath, boolean controllerEnabled);

    /** The mobile-data warning with the video's size and a "continue" button. */
    void showVideoSize(String videoSize);

    void hideVideoSize();

    void showNetworkChangedOnMobile();

    void showNetworkChangedOnWifi();

    void showOffline();

    void showSaveLayout();

    void hideSaveLayout();

    /**
     * A percentage from 0 to 100, sent only when it changes; it stays 0 when the download length
     * is unknown.
     */
    void showDownloadProgress(int progress);

    void showSaveSuccess();

    void showDownloadFail();
}
