/*
 * These are the presenter actions the homework comment editor calls, in addition to the lifecycle
 * calls inherited from PresenterLifecycle.
 */
package unnamed;

/**
 * Presenter of the homework comment editor (RichTextEditPresenter): save submits the comment
 * (uploading a pending video first), cancelUpload stops that upload, onBack closes or asks first.
 */
public interface RichTextEditContract extends PresenterLifecycle {
    void onBack();

    void save();

    void cancelUpload();
}
