package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

/**
 * Callbacks from the comment UI, plus submitting a comment with its text, images, audio and
 * videos.
 */
public interface CommentPresenter3 extends BaseView {

    void onCommentClick(TXECommentModel commentModel);

    void onCommentLongClick(TXECommentModel commentModel);

    void setCommentEnabled(boolean isEnable);

    void showLoading();

    void hideLoading();

    void submitComment(long classId, long sourceId, long classTime, int type, String content, List<TXMediaModel> images, TXMediaModel audio, List<TXMediaModel> videos, int sourceType);

}
