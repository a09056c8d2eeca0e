/*
 * Declares the presenter side of the lead detail screen. It has load calls that fetch the lead and
 * its option lists, query methods (is*, can*, has*, get*) the screen reads to decide which texts
 * and buttons to show, and action methods that the buttons and menu items trigger. It extends
 * PresenterLifecycle, so an implementation also has the init and destroy pair that
 * LeadListPresenterImpl overrides. The pick* actions pair with LeadDetailView's show*Picker
 * methods, and the change* and set* methods here take back what the user chose.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXAttrModel;

/**
 * What the lead detail screen (TXCLeadDetailActivity and its LeadDetailBinding) asks of
 * LeadDetailPresenterImpl: the loaded lead's texts and flags, and the actions behind the header
 * buttons and the title-bar menu.
 */
public interface LeadDetailContract extends PresenterLifecycle {

    /** Loads the lead detail with the loading dialog shown. */
    void loadDetail();

    /** Loads the source options (refreshes the source picker). */
    void loadSources();

    void sendMessage();

    void addTrace();

    void confirmPushLead();

    void pickNextFollowTime();

    /** Puts the lead back into the public pool. */
    void pushLead();

    void recharge();

    /** Activates an invalid lead again. */
    void activate();

    void showPullRecord();

    /** Days of follow time left. */
    int getFollowDaysLeft();

    /** The lead was set invalid on the invalid screen. */
    void markInvalid();

    void enroll();

    void editLead();

    /** Pulls the lead from the pool. */
    void pullLead();

    void confirmDelete();

    /** Whether the lead is invalid. */
    boolean isInvalid();

    /** Whether the lead is in the public pool. */
    boolean isInPool();

    boolean canCall();

    boolean canEnroll();

    boolean canChangeNextFollowTime();

    boolean canEditLead();

    boolean canChangeSource();

    boolean canPushLead();

    /** Whether the lead is held by a staff member. */
    boolean isHeld();

    /**
     * Pairs with getTimeText, so the screen can check for a time text before it shows one.
     */
    boolean hasTimeText();

    boolean canActivate();

    boolean canChangeIntentionLevel();

    boolean canChat();

    boolean canTransferFromPool();

    boolean hasFollowStaff();

    boolean canPullLead();

    boolean hasAudition();

    boolean canAddGrowth();

    boolean canUseCallRecord();

    /** Follow status name. */
    String getFollowStatusName();

    /** Follow staff name. */
    String getFollowStaffName();

    /** Source name. */
    String getSourceName();

    /** Intention level name. */
    String getIntentionLevelName();

    /** The lead's avatar url. */
    String getAvatarUrl();

    /** The lead's name. */
    String getName();

    /** The lead id. */
    long getLeadId();

    String getTimeText();

    void sendSms();

    void addTodo();

    void setInvalid();

    void call();

    /** Changes the source. */
    void changeSource(TXAttrModel attr);

    /**
     * LeadDetailView's showStatusPicker, showSourcePicker and showIntentionPicker take the current
     * TXAttrModel, and changeFollowStatus, changeSource and changeIntentionLevel take the chosen
     * option of the same type.
     */
    void pickFollowStatus();

    /**
     * LeadDetailView.showTransfer needs only the lead id; the chosen colleague comes back here
     * through transferLead, as an id and a display name.
     */
    void chooseTransferStaff();

    /** Loads the follow status options. */
    void loadFollowStatuses();

    /** Loads the intention level options. */
    void loadIntentionLevels();

    /** Deletes the lead. */
    void deleteLead();

    void pickIntentionLevel();

    /** Changes the follow status. */
    void changeFollowStatus(TXAttrModel attr);

    /** Changes the intention level. */
    void changeIntentionLevel(TXAttrModel attr);

    boolean canShowFollowDays();

    boolean canAddTodo();

    boolean canDelete();

    boolean canTransfer();

    boolean canChangeFollowStatus();

    boolean canRecharge();

    boolean canSendMessage();

    boolean canUseCallRecordWhenHeld();

    boolean canSetInvalid();

    boolean canAddTrace();

    boolean canShowPullRecord();

    /** Hands the lead to the chosen colleague. */
    void transferLead(long staffId, String staffName);

    /** Changes the next follow time. */
    void setNextFollowTime(long time);

    void addGrowth();

    void pickSource();

    void openMenu();

    boolean canCopyWechat();

    void copyWechat();
}
