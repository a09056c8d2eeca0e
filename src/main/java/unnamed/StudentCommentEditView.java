/*
 * Declares the calls between the follow-up record presenter and its editor screen, and has no
 * behaviour of its own. The getters hand the presenter what the user has entered so far: the text,
 * one audio clip, and the image and video lists. The show, set and on methods push student data,
 * flags, upload state, prompts and request outcomes back to the screen. The screen binds to
 * StudentCommentEditContract through BaseView.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

/**
 * What StudentCommentEditPresenter asks of the follow-up record editor (TXCAddEditCommentActivity): the
 * record's content and media, the student, type and flags shown, upload progress, the prompts and
 * errors, and the results of adding, editing and saving a draft.
 */
public interface StudentCommentEditView extends BaseView<StudentCommentEditContract> {

    CampusContext getTxContext();

    boolean isActive();

    void showLoading();

    void hideLoading();

    void close();

    /**
     * Read by the presenter whenever it needs the current text, so it reflects the editor at the
     * time of the call.
     */
    String getContent();

    TXMediaModel getAudio();

    List<TXMediaModel> getImages();

    List<TXMediaModel> getVideos();

    /**
     * Fills the editor with an existing record in one call, using the same four parts the getters
     * read back.
     */
    void showComment(String content, TXMediaModel audio, List<TXMediaModel> pictures, List<TXMediaModel> videos);

    void onDraftLoaded(TXCCommentModel comment);

    void showStudent(String studentName, String studentAvatar, TXCrmModelConst.StudentType studentType);

    void showCommunicationType(String type);

    void showColleagues(String colleagues);

    void setGrowthOpen(boolean growth);

    void setNotifyParentsOpen(boolean notifyParent);

    /**
     * Lets the presenter check for unfinished media uploads before it goes on.
     */
    boolean hasPendingUploads();

    void showUploadingTip();

    void showUploadProgress();

    void updateUploadProgress(int progress);

    void dismissUploadProgress();

    void showUploadError();

    void showContentEmptyTip();

    void showNotifyColleagueTip();

    /** Submitting needs a student. */
    void showChooseStudentTip();

    /** Saving a draft needs a student: lets the user choose one. */
    void chooseStudentForDraft();

    void onCommentAdded(TXCCommentModel comment);

    /**
     * Gets the RequestResult of the failed submit, so the screen can show its code or message.
     */
    void showSubmitError(RequestResult response);

    void onCommentEdited(TXCCommentModel comment);

    void showSaveError(RequestResult response);

    void onDraftSaved(TXCCommentModel comment);

    /** Leaving an edited record: save the draft or not. */
    void showEditDraftDialog(boolean videosRemoved);

    /** Leaving a new record: discard it or save it as a draft. */
    void showNewDraftDialog();
}
