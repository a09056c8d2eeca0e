/*
 * Declares the contract for a call screen that extends PresenterLifecycle and groups call actions,
 * call-state queries and on-screen controls in one interface. Implementations supply all
 * behaviour; the interface only fixes the method set and types. Actions such as call, answer,
 * endCall, rejectCall, pauseCall and resumeCall take no arguments and return nothing. Every is-,
 * has- and can- query returns a boolean. Call details come back as Strings, except the duration,
 * which is a long, and the state, which is an int.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXAttrModel;

public interface CallScreen extends PresenterLifecycle{

    /**
     * Three methods take a TXAttrModel: setAttr, bindAttr and updateAttr. The interface does not
     * define how they differ, so each implementation decides.
     */
    void setAttr(TXAttrModel attr);

    public void bindAttr(TXAttrModel attr);

    public void updateAttr(TXAttrModel attr);

    public void call();

    public void answer();

    public void endCall();

    public void rejectCall();

    public void resumeCall();

    public void pauseCall();

    public void mute();

    public String getCallerName();

    public String getAvatarUrl();

    public String getCallId();

    public String getStatus();

    public String getTimeText();

    /**
     * The duration is read and written as a long through this getter and setDuration, so an
     * implementation can keep a single field behind both.
     */
    public long getDuration();

    public void setDuration(long duration);

    public String getPhoneNumber();

    public boolean isUserInitiated();

    public boolean isAnswered();

    public boolean isRinging();

    public boolean isOnHold();

    public boolean isFinished();

    public boolean isMuted();

    public boolean isMicOn();

    public boolean hasMicrophone();

    public boolean isCameraOn();

    public boolean isVideoCall();

    public void switchCamera();

    public boolean isSpeakerOn();

    public boolean isAudioRouted();

    public boolean isOutgoing();

    public boolean isIncoming();

    public boolean isVideoEnabled();

    public boolean isPaused();

    public boolean isDialing();

    public boolean isConnected();

    public boolean isSilent();

    public boolean isLocked();

    public boolean isBackground();

    public boolean isForeground();

    public boolean isVibrating();

    public boolean canAnswer();

    public boolean canRedial();

    public boolean isMissed();

    public boolean isReady();

    public boolean isRecording();

    public boolean isTimerRunning();

    public boolean isHandsFree();

    public void playRingtone();

    public void muteRingtone();

    public void vibrate();

    public void showKeypad();

    public void hideKeypad();

    public void showInCallUi();

    public void hideCallUi();

    public void clearCallLog();

    public void retry();

    public void showLoading();

    public void hideLoading();

    public void showError();

    public void showDialer();

    public void showPrompt();

    /**
     * The state is an int here, separate from the String returned by getStatus.
     */
    public int getState();

    public void focusWindow();

    public void moveToBackground();

    /**
     * The event is identified by a long and a String key. Their meaning is left to the
     * implementation.
     */
    public void onCallEvent(long which, String key);

    public void refresh();

    public void reset();

    public void startTimer();

    public void stopTimer();

    public String getRemark();
}
