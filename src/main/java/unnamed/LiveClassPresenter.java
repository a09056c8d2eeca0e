/*
 * Runs the live lesson screen. Messages are loaded in pages and kept in one list, oldest first.
 * Each load recomputes the time markers and audio chain over the whole list before passing rows to
 * the view. Outgoing messages join that list at once and wait in a queue. Only one is sent at a
 * time: each success starts the next, and a failure stops the queue until retrySending. All
 * requests go through the shared ChatManager and share one tag. Engine events arrive on the main
 * thread through the event bus between setState and destroy.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.utils.TXTimeUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLInviteCardModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLShareModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of the live lesson run by its teacher (TXWLLessonLiveActivity): loads the lesson's
 * messages page by page, sends text, image, audio and video messages one after another through
 * {@link ChatManager}, recalls messages, and gives the invite card and the share content.
 */
public class LiveClassPresenter implements LiveClassContract, SendMessageCallback {
    /** a page of messages holds at most this many */
    public static final int PAGE_SIZE = 50;

    /**
     * Every callback checks view.isActive before touching this, so late responses after the screen
     * is gone are dropped.
     */
    public ChatMessageView view;
    /**
     * Replaced by the restored lesson in setState when one is handed in; its id keys every
     * request.
     */
    public TXWLLessonModel lesson;
    public ChatManager chatManager;
    /**
     * Cached share content: restored from state or fetched once by share, then reused.
     */
    public ShareContent shareInfo;
    /** oldest first */
    public List<TXWLMessageModel> messages = new ArrayList<>();
    /** in send order; only the first one is on its way */
    public Set<TXWLMessageModel> pendingMessages = new LinkedHashSet<>();
    /**
     * True while one message is with ChatManager; onMessage clears it. It is what keeps sends
     * strictly one at a time.
     */
    public boolean sending;
    /**
     * False until the latest page has loaded or a non-empty list was restored; refresh uses it to
     * choose between the latest page and older pages.
     */
    public boolean hasHistory;
    /**
     * One tag object passed with every ChatManager request made here.
     */
    public Object requestTag = new Object();
    /**
     * Holds the most recent of the three message loads (latest, older, newer); destroy cancels
     * that handle.
     */
    public RequestHandle loadTask;
    public RequestHandle shareTask;
    public RequestHandle inviteTask;
    public RequestHandle recallTask;

    /**
     * The constructor does not subscribe or register. That happens in setState, which is reached
     * through init or called directly with restored data.
     */
    public LiveClassPresenter(ChatMessageView view, TXWLLessonModel lesson) {
        this.view = view;
        this.lesson = lesson;
        chatManager = ChatManager.getInstance(view.getTxContext());
        view.setPresenter(this);
    }

    @Override
    public void init() {
        // A null state means there is nothing restored, so the latest page is loaded.
        setState(null);
    }

    @Override
    public void setState(WeLiveClassroomData liveData) {
        // Subscribes to the lesson and registers for the onEventMainThread handlers; destroy
        // undoes both.
        chatManager.subscribeLesson(lesson.id);
        EventUtils.registerEvent(this);
        view.showStudentCount(lesson.studentCount);
        if (liveData != null && liveData.getLesson() != null) {
            lesson = liveData.getLesson();
        }
        if (liveData != null && liveData.getRoster() != null) {
            shareInfo = liveData.getRoster();
        }
        if (liveData != null && liveData.getMessages() != null) {
            messages = liveData.getMessages();
            hasHistory = messages.size() > 0;
            assignShowTimes();
            // A restored list counts as starting at the beginning when its first message has index
            // 1.
            boolean begin = messages.size() > 0 && messages.get(0).index == 1;
            view.showMessages(new ArrayList<>(messages), 0, begin, messages.size());
        } else {
            loadLatestMessages();
        }
        // the invite card is read quietly so the header can show it
        loadInviteCard(false);
    }

    @Override
    public WeLiveClassroomData getState() {
        // Hands over the same message list object, not a copy, so a later setState with this data
        // keeps working on that list.
        return new LiveRoomData(messages, lesson, shareInfo);
    }

    @Override
    public TXWLLessonModel getLesson() {
        return lesson;
    }

    /** pull to refresh: the latest page first, then older pages */
    @Override
    public void refresh() {
        if (!hasHistory) {
            loadLatestMessages();
        } else {
            loadOlderMessages();
        }
    }

    @Override
    public void reloadMessages() {
        // Clears the list and hasHistory before loading, so the result replaces everything and the
        // next refresh loads older pages.
        messages.clear();
        hasHistory = false;
        loadLatestMessages();
    }

    public final void loadLatestMessages() {
        loadTask = chatManager.getLatestMessages(requestTag, lesson.id, new ServiceDataRequester.ListCallback<TXWLMessageModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXWLMessageModel> result, Object data) {
                if (!view.isActive()) {
                    return;
                }
                if (0 != response.code) {
                    view.showLoadError(response.code, response.message);
                    return;
                }
                // Set even when the page is empty, so the next refresh asks for older pages.
                hasHistory = true;
                messages.clear();
                if (result != null) {
                    messages.addAll(result);
                }
                assignShowTimes();
                // Passes the whole list with mode 0 and its full size as the count.
                view.showMessages(new ArrayList<>(messages), 0, isBegin(result), messages.size());
            }
        });
    }

    public final void loadOlderMessages() {
        // The index of the oldest loaded message is the anchor for the page before it. An empty
        // list uses 1.
        long topIndex = messages.isEmpty() ? 1 : messages.get(0).index;
        loadTask = chatManager.getOlderMessages(requestTag, lesson.id, topIndex, new ServiceDataRequester.ListCallback<TXWLMessageModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXWLMessageModel> result, Object data) {
                if (!view.isActive()) {
                    return;
                }
                if (0 != response.code) {
                    view.showLoadError(response.code, response.message);
                    return;
                }
                int added = result == null ? 0 : result.size();
                if (result != null) {
                    // Older rows go in at the front, keeping the list oldest first. added is the
                    // number of new rows, and it becomes the count passed to the view.
                    messages.addAll(0, result);
                }
                // The list is recomputed because the former first message now has a predecessor
                // and may lose its time marker.
                assignShowTimes();
                // keeps the rows seen so far in place: the first old row is the one scrolled to
                view.showMessages(new ArrayList<>(messages), 0, isBegin(result), added);
            }
        });
    }

    public final void loadNewerMessages() {
        // Anchors on the newest loaded index; an empty list uses 1.
        long lastIndex = messages.isEmpty() ? 1 : messages.get(messages.size() - 1).index;
        loadTask = chatManager.getNewerMessages(requestTag, lesson.id, lastIndex, new ServiceDataRequester.ListCallback<TXWLMessageModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXWLMessageModel> result, Object data) {
                // Failures and empty replies are dropped silently; nothing is shown for this
                // background fetch.
                if (!view.isActive() || 0 != response.code || result == null) {
                    return;
                }
                List<TXWLMessageModel> fresh = new ArrayList<>();
                for (TXWLMessageModel message : result) {
                    // Keeps only rows after the anchor, so overlap is not added twice. Example:
                    // lastIndex 120 with a reply of 119, 120 and 121 appends only 121.
                    if (message.index > lastIndex) {
                        fresh.add(message);
                    }
                }
                messages.addAll(fresh);
                assignShowTimes();
                // Only the new rows go to the view, with mode 2 and count -1, and never as the
                // beginning.
                view.showMessages(fresh, 2, false, -1);
            }
        });
    }

    /** a short page, or one that starts at the first message, means there is nothing older */
    public final boolean isBegin(List<TXWLMessageModel> page) {
        // The order of the checks matters: an empty page ends at the size test before get(0) is
        // reached. Examples: null gives true; 30 rows give true; 50 rows starting at index 51 give
        // false; 50 rows starting at index 1 give true.
        return page == null || page.size() < PAGE_SIZE || page.get(0).index == 1;
    }

    public final void assignShowTimes() {
        // The first message always shows its time. Each later one is linked to its predecessor and
        // shows its time only when TXTimeUtils.isNearTime says the two are not near.
        for (int i = 0; i < messages.size(); i++) {
            TXWLMessageModel message = messages.get(i);
            if (i == 0) {
                message.showTime = true;
            } else {
                message.preMessage = messages.get(i - 1);
                message.showTime = !TXTimeUtils.isNearTime(message.createTime.getTime(), message.preMessage.createTime.getTime());
            }
        }
        TXWLMessageModel previousAudio = null;
        // Chains each type 2 message to the next type 2 message, skipping other types. Example:
        // types 2, 1, 2 link the first message to the third.
        for (TXWLMessageModel message : messages) {
            if (message.getType() == 2) {
                if (previousAudio != null) {
                    previousAudio.nextAudioMessage = message;
                }
                previousAudio = message;
            }
        }
    }

    // ---------------------------------------------------------------- sending

    /** text typed by the teacher */
    @Override
    public void sendText(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        TXWLMessageModel message = MessageFactory.createTextMessage(text);
        message.setAreaType(0);
        send(message);
    }

    /** an image, from the phone (localPath) or from the blackboard (url) */
    @Override
    public void sendImage(String localPath, String url, int width, int height) {
        send(MessageFactory.createImageMessage(localPath, url, width, height));
    }

    /** a recorded voice message */
    @Override
    public void sendAudio(String audioPath, int seconds) {
        send(MessageFactory.createAudioMessage(audioPath, seconds));
    }

    /** a video from the blackboard */
    @Override
    public void sendVideo(String filePath, String url, long id, long fileSize, int duration, int width, int height, String coverUrl) {
        send(MessageFactory.createVideoMessage(filePath, id, url, fileSize, duration, width, height, coverUrl));
    }

    public final void send(TXWLMessageModel message) {
        // The time marker is set here against the current last message rather than by a full
        // assignShowTimes pass; an empty list means the message shows its time.
        message.lessonId = lesson.id;
        message.preMessage = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        message.showTime = message.preMessage == null
            || !TXTimeUtils.isNearTime(message.createTime.getTime(), message.preMessage.createTime.getTime());
        // Appended and shown before any network call, so the row appears at once; its later state
        // comes through updateMessage.
        messages.add(message);
        view.addOutgoingMessage(message);
        pendingMessages.add(message);
        // If another message is already on its way, this returns at once, and the new message
        // waits its turn in pendingMessages.
        sendNextPending();
    }

    /** sends the oldest waiting message; failed ones are tried again */
    @Override
    public void retrySending() {
        sendNextPending();
    }

    public final void sendNextPending() {
        // Returns while a send is in flight, so at most one message is ever with ChatManager.
        if (pendingMessages.isEmpty() || sending) {
            return;
        }
        sending = true;
        // LinkedHashSet keeps insertion order, so this is the oldest waiting message. A message
        // that failed stays first and is resent before the later ones.
        TXWLMessageModel message = pendingMessages.iterator().next();
        // Status 3 is what onMessage gives every waiting message after a failure. It is reset to 1
        // and redrawn before the resend.
        if (message.getStatus() == 3) {
            message.setStatus(1);
            view.updateMessage(message);
        }
        chatManager.sendMessage(message, this);
    }

    @Override
    public void onMessage(TXWLMessageModel message, ErrorInfo error) {
        // Cleared before the activity check, so a later retrySending is not blocked.
        sending = false;
        if (!view.isActive()) {
            return;
        }
        if (0 == error.code) {
            pendingMessages.remove(message);
            view.updateMessage(message);
            // Success removes the message and starts the next one, draining the queue one by one.
            sendNextPending();
        } else {
            // A failure marks every waiting message with status 3 and stops. Nothing more is sent
            // until retrySending. The view gets the number still waiting.
            for (TXWLMessageModel pending : pendingMessages) {
                pending.setStatus(3);
            }
            view.showMessageError(message, error.message, pendingMessages.size());
        }
    }

    // ---------------------------------------------------------------- recall, invite card, share

    @Override
    public void recallMessage(final TXWLMessageModel message) {
        // The dialog opens before the request; the callback closes it only while the view is
        // active.
        view.showRecallingDialog();
        recallTask = chatManager.recallMessage(requestTag, message, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                if (!view.isActive()) {
                    return;
                }
                // closes the "recalling" dialog
                view.hideRecallingDialog();
                if (0 == response.code) {
                    // The message leaves the local list only after the server confirms the recall;
                    // on failure it stays and a toast shows the reason.
                    messages.remove(message);
                    view.removeMessage(message);
                } else {
                    view.showToast(response.message);
                }
            }
        });
    }

    /**
     * Reads the lesson's invite card. When asked for by the teacher (true) a ready card is opened,
     * otherwise the teacher is told it is still being made.
     */
    @Override
    public void loadInviteCard(final boolean open) {
        inviteTask = chatManager.getInviteCard(requestTag, lesson.id, new ServiceDataRequester.ModelCallback<TXWLInviteCardModel>() {
            @Override
            public void onModelResult(RequestResult response, TXWLInviteCardModel model, Object data) {
                if (!view.isActive()) {
                    return;
                }
                if (0 == response.code && model != null) {
                    // Stored on the lesson and the header refreshed even on a quiet load, so the
                    // header can show the card.
                    lesson.inviteCardInfo = model;
                    view.refreshLessonHeader();
                    if (open) {
                        // Card status 0 opens its url; any other status shows that the card is
                        // still being made.
                        if (model.getStatus() == 0) {
                            view.openWebPage(model.url);
                        } else {
                            view.showInviteCardGenerating();
                        }
                    }
                } else if (open) {
                    view.showToast(response.message);
                }
            }
        });
    }

    /** share the lesson */
    @Override
    public void share() {
        // Cached content skips the request entirely.
        if (shareInfo != null) {
            view.showShareDialog(shareInfo);
            return;
        }
        shareTask = chatManager.getShareInfo(requestTag, lesson.id, new ServiceDataRequester.ModelCallback<TXWLShareModel>() {
            @Override
            public void onModelResult(RequestResult response, TXWLShareModel model, Object data) {
                if (!view.isActive()) {
                    return;
                }
                if (0 == response.code && model != null) {
                    // The fetched model is converted once and cached for later shares.
                    shareInfo = chatManager.toShareContent(model);
                    view.showShareDialog(shareInfo);
                } else {
                    view.showToast(response.message);
                }
            }
        });
    }

    // ---------------------------------------------------------------- engine events

    /** the latest messages of the discussion area */
    public void onEventMainThread(HistoryEvent event) {
        // Reverses a copy, so the event's own list is left as it was; afterwards the messages
        // after the newest loaded index are fetched.
        List<TXWLMessageModel> discuss = new ArrayList<>(event.messages);
        Collections.reverse(discuss);
        view.setDiscussMessages(discuss);
        loadNewerMessages();
    }

    /** the number of students in the lesson */
    public void onEventMainThread(LiveStudentCountEvent count) {
        view.showStudentCount(count.value);
    }

    @Override
    public void destroy() {
        // Unsubscribes and unregisters, cancels whichever request handles were set, and drops the
        // messages still waiting to be sent.
        chatManager.unsubscribeLesson(lesson.id);
        EventUtils.unRegisterEvent(this);
        for (RequestHandle task : new RequestHandle[]{loadTask, shareTask, inviteTask, recallTask}) {
            if (task != null) {
                task.cancel();
            }
        }
        pendingMessages.clear();
    }
}
