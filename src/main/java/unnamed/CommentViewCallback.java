package unnamed;

/**
 * Listener of the comment tool bar (TXCommentBarLayout). Before each button action the bar calls
 * stopPlayback; an intercept method returning true stops that action (for example when the limit
 * of that kind is reached).
 */
public interface CommentViewCallback {

    boolean interceptInput();

    boolean interceptRepo();

    boolean interceptImage();

    boolean interceptVideo();

    void onVideoClick();

    void onAudioRecorded(String file, int duration);

    void onRepoClick();

    void stopPlayback();

    void onImageClick();
}
