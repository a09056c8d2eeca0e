package unnamed;

import com.baijiahulian.tianxiao.model.TXAttrModel;

/**
 * What the lead detail screen (TXCLeadDetailActivity and its LeadDetailBinding) asks of
 * LeadDetailPresenterImpl: the loaded lead's texts and flags, and the actions behind the header
 * buttons and the title-bar menu. The names are the presenter's own.
 */
public interface LeadDetailPresenter extends PresenterLifecycle {

    /** Loads the lead detail with the loading dialog shown. */
    void showLoading();

    /** Loads the source options (refreshes the source picker). */
    void hideLoading();

    void playRingtone();

    void focusWindow();

    void showPrompt();

    void muteRingtone();

    /** Puts the lead back into the public pool. */
    void vibrate();

    void retry();

    /** Activates an invalid lead again. */
    void showError();

    void hideKeypad();

    /** Days of follow time left. */
    int getState();

    /** The lead was set invalid on the invalid screen. */
    void showKeypad();

    void clearCallLog();

    void showInCallUi();

    /** Pulls the lead from the pool. */
    void hideCallUi();

    void moveToBackground();

    /** Whether the lead is invalid. */
    boolean isFinished();

    /** Whether the lead is in the public pool. */
    boolean isRinging();

    boolean isVibrating();

    boolean isSpeakerOn();

    boolean isTimerRunning();

    boolean isBackground();

    boolean canRedial();

    boolean isOutgoing();

    /** Whether the lead is held by a staff member. */
    boolean isHandsFree();

    boolean isDialing();

    boolean isMissed();

    boolean isMicOn();

    boolean isMuted();

    boolean isAnswered();

    boolean canAnswer();

    boolean isConnected();

    boolean isIncoming();

    boolean isAudioRouted();

    boolean isVideoEnabled();

    /** Follow status name. */
    String getStatus();

    /** Follow staff name. */
    String getTitle();

    /** Source name. */
    String getCallId();

    /** Intention level name. */
    String getPhoneNumber();

    /** The lead's avatar url. */
    String getCallerName();

    /** The lead's name. */
    String getAvatarUrl();

    /** The lead id. */
    long getDuration();

    String getTimeText();

    void showDialer();

    void pauseCall();

    void endCall();

    void call();

    /** Changes the source. */
    void showLoading(TXAttrModel attr);

    void switchCamera();

    void rejectCall();

    /** Loads the follow status options. */
    void setAttr();

    /** Loads the intention level options. */
    void startRecording();

    /** Deletes the lead. */
    void stopRecording();

    void dial();

    /** Changes the follow status. */
    void bindAttr(TXAttrModel attr);

    /** Changes the intention level. */
    void updateAttr(TXAttrModel attr);

    boolean isLocked();

    boolean isReady();

    boolean hasMicrophone();

    boolean isCameraOn();

    boolean isRecording();

    boolean isSilent();

    boolean isPaused();

    boolean isOnHold();

    boolean isLoading();

    boolean isEditable();

    boolean canHandlePush();

    /** Hands the lead to the chosen colleague. */
    void grabLead(long staffId, String staffName);

    /** Changes the next follow time. */
    void setDuration(long time);

    void mute();

    void hideKeyboard();

    void openMenu();

    boolean canCopyWechat();

    void copyWechat();
}
