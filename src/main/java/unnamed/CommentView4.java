package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

/**
 * Calls made on the comment screen: editor content and send state, loading, empty and error
 * states, dialogs, navigation, and list updates after a comment is added, replied to, deleted or
 * edited.
 */
public interface CommentView4 extends ViewContract<CommentContract> {

    void setContent(String content);

    void setMediaCount(int count);

    void setSendEnabled(boolean enable);

    void setLoadingEnabled(boolean enable);

    void setRefreshing(boolean refreshing);

    void showContent();

    void showEmptyView();

    void hideEmptyView();

    void showToast(String message);

    void showNetworkError(ApiResponse2 error);

    void showLoadError(ApiResponse2 error);

    void showComment(String content, TXMediaModel enableMedia, List<TXMediaModel> imageList,
            List<TXMediaModel> videoList);

    void onCommentAdded(TXCCommentModel comment);

    void onCommentReplied(TXCCommentModel comment);

    void onCommentDeleted(TXCCommentModel comment);

    void onCommentEdited(TXCCommentModel comment);

    TXMediaModel getSelectedMedia();

    List<TXMediaModel> getImageList();

    List<TXMediaModel> getMediaList();

    void openStudentDetail(String studentId, String studentName, TXCrmModelConst.StudentType studentType);

    void dismissDialog();

    void showDialog();

    void close();

    void refreshView();

    void clearContent();

    String getContent();

    CampusContext getTxContext();

    boolean isActive();

    boolean isEditing();

    void finishView();

    void showKeyboard();

    void showLoading();

    void hideLoading();
}
