package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

/**
 * View side of the comment screen, driven by its presenter.
 */
public interface CommentView extends BaseView<CommentEditContract> {

    void addComment(TXECommentModel comment);

    void showLoading();

    /**
     * Tells the presenter which kind of comment this view posts.
     */
    int getCommentType();

    TXMediaModel getMedia();

    List<TXMediaModel> getMediaList();

    void removeComment(TXECommentModel comment);

    void close();

    void showError(int error);

    void hideLoading();

    void showEmpty();

    String getContent();

    CampusContext getTxContext();

    void hideEmpty();

    boolean hasMore();

    boolean isActive();

    void loadMore();

    void refresh();

    void scrollToTop();

    /**
     * The callback set here is paired with removeCallback, so it should be removed when the view
     * goes away.
     */
    void setCallback(RequestResult callback);

    void showContent();

    void removeCallback(RequestResult callback);

    /**
     * Media attached to the comment being written.
     */
    List<TXMediaModel> getAttachments();

    void clearMedia();

    void dismissDialog();
}
