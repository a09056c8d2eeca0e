/*
 * Declares what a lead detail presenter drives on the screen: the loading state, a full refresh
 * when the lead changes, the three option pickers with their lists or load failures, a success
 * callback for each server action, and the screens and dialogs an action opens. It is
 * parameterised by LeadDetailContract, the presenter type it is paired with. The open and show
 * methods take only ids and display values such as name, avatar and phone numbers, so none of them
 * needs the full lead model.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXAttrModel;

import java.util.List;

/**
 * What LeadDetailPresenterImpl asks of the lead detail screen (TXCLeadDetailActivity): showing the
 * loaded lead, the option pickers and their lists or errors, the results of the actions, and the
 * screens and dialogs the actions open.
 */
public interface LeadDetailView extends BaseView<LeadDetailContract> {

    /**
     * The presenters shown in this code check isActive() on their views at the start of every
     * reply, so a reply that arrives after the screen has closed is dropped. An implementation
     * should return false once the screen is gone.
     */
    boolean isActive();

    CampusContext getTxContext();

    void showLoading();

    void hideLoading();

    /** The lead detail was loaded or changed. */
    void onLeadLoaded();

    void buildMenu();

    /** Shows how much of the follow time is used (0..1). */
    void playLoadingAnimation(float progress);

    /**
     * Each option type has two outcomes: the matching update*Options receives the loaded list, or
     * the matching update*PickerTime receives the error code and message.
     */
    void updateStatusOptions(List<TXAttrModel> models);

    void updateIntentionOptions(List<TXAttrModel> models);

    void updateSourceOptions(List<TXAttrModel> models);

    /** The status options could not be loaded. */
    void updateStatusPickerTime(long code, String message);

    /** The intention options could not be loaded. */
    void updateIntentionPickerTime(long code, String message);

    /** The source options could not be loaded. */
    void updateSourcePickerTime(long code, String message);

    void showStatusPicker(TXAttrModel status);

    void showSourcePicker(TXAttrModel source);

    void showIntentionPicker(TXAttrModel intention);

    void showNextTraceTimePicker(long startTimeStamp);

    void onTransferSuccess();

    void onPullLeadSuccess();

    void onPushLeadSuccess();

    void onActivateLeadSuccess();

    void onDeleteLeadSuccess();

    void onChangeNextTraceTimeSuccess();

    /** Opens the course table of the lead. */
    void deleteComment(long clueId);

    /** Opens the IM chat with the lead's user. */
    void setCommentLiked(long userId);

    /** Opens enrollment for the lead. */
    void shareToPlatform(long clueId, String name, String mobile);

    /** Opens recharge for the lead. */
    void sendComment(long clueId, String name, String mobile, String avatar);

    void showEditLead(long leadId);

    /**
     * Takes both the lead's and the parent's number, so the call screen can offer either one.
     */
    void showCall(long leadId, String name, String mobile, String parentMobile);

    void showTransfer(long leadId);

    void showAddTodo(long leadId, String name, String avatar);

    void showPullRecord(long clueId);

    void showSetInvalid(long clueId, String name, String avatar);

    void showAddTrace(long clueId, String name, String avatar);

    void showAddGrowth(long clueId, String name, String avatar);

    void showFreeClueConfirm();

    void showDeleteConfirm();

    /**
     * Two numbers are passed, the student's and the parent's, so the screen can choose the
     * recipient.
     */
    void sendSms(String studentPhone, String parentPhone);
}
