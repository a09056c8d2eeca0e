/*
 * View contract for a comment editor, driven by a CommentPresenter through BaseView. It covers
 * loading, empty and visibility states, a media list edited by index, and reading back the typed
 * content and attachments.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

public interface CommentView3 extends BaseView<CommentPresenter> {

    void setSelectedIndex(int selectedIndex);

    int getItemCount();

    void clearMedia();

    TXMediaModel getCurrentMedia();

    List<TXMediaModel> getMediaList();

    void showLoading();

    void hideLoading();

    void showEmpty();

    void close();

    void removeMedia(int index);

    void show();

    void hide();

    void prepareUpload();

    boolean isEditable();

    void refresh();

    void dismiss();

    /**
     * Fills the editor with existing content and media before it is edited.
     */
    void bindData(String content, TXMediaModel editable, List<TXMediaModel> images, List<TXMediaModel> editableList2);

    List<TXMediaModel> getAttachments();

    void setLoading(boolean loading);

    String getContent();

    CampusContext getTxContext();

    boolean isActive();

}
