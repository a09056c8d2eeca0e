/*
 * Declares the operations the editing screen calls on its presenter; init and destroy come from
 * PresenterLifecycle. The setters fill the record being edited, and loadDraft and bindComment fill
 * the screen from stored data. submit, save and confirmExit end the session in different ways.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWorkmateListDataModel;

import java.util.ArrayList;

/**
 * What the follow-up record editor (TXCAddEditCommentActivity) asks of StudentCommentEditPresenter: the
 * student, type, colleagues and flags of the record, loading and saving its draft, submitting it
 * (uploading media first) and leaving the screen.
 */
public interface StudentCommentEditContract extends PresenterLifecycle {

    void setCommentType(TXCrmModelConst.CommunicationType commentType, String commentTypeStr);

    TXCrmModelConst.CommunicationType getCommentType();

    void setNotifyParents(boolean notifyParents);

    /** The chosen colleagues as JSON. */
    void setColleagues(String colleagues);

    ArrayList<TXWorkmateListDataModel.Data> getColleagues();

    /**
     * Asynchronous; the result arrives through the view's onDraftLoaded.
     */
    void loadDraft(TXCrmModelConst.StudentType studentType, long studentId);

    /** Shows the given record (or the current one when null) for editing. */
    void bindComment(TXCCommentModel commentForBind);

    /**
     * Sends the record to the server, either as a new record or as an edit of one already sent.
     */
    void submit();

    void cancelUpload();

    /**
     * Also shows the chosen student on the screen.
     */
    void setStudent(long studentId, String studentName, String studentCode, TXCrmModelConst.StudentType studentType);

    /** Saves the record as a draft. */
    void save(boolean checkStudent);

    /** Leaving the screen: asks, saves or closes depending on the changes. */
    void confirmExit(boolean confirmOrNot);

    void setGrowthComments(boolean isGrowthComments);
}
