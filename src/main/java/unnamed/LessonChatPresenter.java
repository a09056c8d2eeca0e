/*
 * Drives a lesson's chat screen. It keeps the loaded messages in index order in messages, pages
 * them in from ChatManager (latest, older or newer) and pushes each page to the view. Outgoing
 * text goes into the ordered pendingMessages set and is sent one message at a time. Newer-message
 * events queue in pendingNotifications and are drained one load at a time. setState, or init,
 * subscribes to the lesson and registers for events; destroy undoes both and cancels requests. The
 * page loads and sendText add to messages while holding LOCK, which the background scan in
 * recallMessagesByIds also takes.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.utils.TXTimeUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLImageMessageBodyModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLInviteCardModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMediaModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRecallMessageListResultModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLShareModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLVideoMessageBodyModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class LessonChatPresenter implements LessonChatContract, SendMessageCallback {
    /**
     * Static, so every presenter instance shares this one lock; it guards messages against the
     * background scan in recallMessagesByIds.
     */
    public static final Object LOCK = new Object();

    public TXWLLessonModel lesson;
    public ChatManager chatManager;
    public LessonChatView view;
    public ShareContent shareInfo;
    public boolean featureEnabled;

    /**
     * Tag passed with share, invite-card and message-page requests; destroy nulls it.
     */
    public Object requestTag = new Object();

    public RequestHandle shareTask;
    public RequestHandle loadOlderTask;
    public RequestHandle loadLatestTask;
    public RequestHandle sendTask;
    public RequestHandle inviteTask;
    public RequestHandle loadNewerTask;

    public List<TXWLMessageModel> messages = new ArrayList<>();
    /**
     * Insertion-ordered, so iteration starts at the oldest unsent message, which sendNextPending
     * sends; onMessage removes a message only after a successful send.
     */
    public Set<TXWLMessageModel> pendingMessages = new LinkedHashSet<>();

    /**
     * Notifications waiting for the current newer-page load to finish.
     */
    public LinkedList<NewerMessagesEvent> pendingNotifications;

    /**
     * Set by any successful latest or newer load; refresh reads it to choose between reloading the
     * latest page and paging older.
     */
    public boolean hasHistory = false;
    /**
     * True from the start of a send until onMessage runs; it keeps sendNextPending from starting a
     * second send.
     */
    public boolean sending;

    /**
     * Separate tag for the recall, recalled-list and deleted-list requests; destroy nulls it too.
     */
    public Object recallTag = new Object();

    public LessonChatPresenter(LessonChatView messageView, TXWLLessonModel data) {
        this.lesson = new TXWLLessonModel();
        this.pendingNotifications = new LinkedList<>();
        this.view = messageView;
        this.lesson = data;

        view.setPresenter(this);
        chatManager = ChatManager.getInstance(view.getTxContext());
        // The permission is read once here; isChatEnabled returns this cached value.
        featureEnabled = TXAccountManager.getInstance().hasPermission(229L);
    }

    /**
     * Send result callback. On success, a type 1 or type 5 message records its media URL as sent
     * in the context's cache, the message is redrawn and dequeued, and the next one is sent. On
     * failure every pending message gets status 3 and stays queued, so nothing more is sent until
     * sendPending is called.
     */
    @Override
    public void onMessage(TXWLMessageModel message, ErrorInfo error) {
        // Cleared before branching, so a later sendNextPending can start however this send ended.
        sending = false;
        if (0 == error.code) {
            if (message.getType() == 1) {
                TXWLMediaModel body = (TXWLImageMessageBodyModel) message.messageBody;
                CacheManager.getInstance().forContext(view.getTxContext()).putBoolean("txwl.cache.key.image.send.url." + body.url, true);
            } else if (message.getType() == 5) {
                TXWLMediaModel body = (TXWLVideoMessageBodyModel) message.messageBody;
                CacheManager.getInstance().forContext(view.getTxContext()).putBoolean("txwl.cache.key.video.send.url." + body.url, true);
            }
            view.updateMessage(message);
            pendingMessages.remove(message);
            sendNextPending();

        } else {
            // Marking the whole queue lets sendNextPending set each message back to status 1 when
            // it is retried.
            for (TXWLMessageModel msg : pendingMessages) {
                msg.setStatus(3);
            }
            view.showMessageStatus(message, error.message, pendingMessages.size());
        }
    }

    @Override
    public TXWLLessonModel getLesson() {
        return lesson;
    }

    /**
     * Empty text is ignored. The message is shown and appended at once, then queued; it goes out
     * now only if no other send is running.
     */
    @Override
    public void sendText(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        TXWLMessageModel message = MessageFactory.createTextMessage(text);
        message.lessonId = lesson.id;
        message.setAreaType(0);
        // Runs before messages.add, so the current last message becomes this one's preMessage.
        assignShowTime(message);
        view.insertMessage(message);
        synchronized (LOCK) {
            messages.add(message);
        }
        pendingMessages.add(message);
        sendNextPending();
    }

    /**
     * Unsubscribes, cancels the stored page, share, send and invite requests, clears both message
     * collections and unregisters from events, reversing what setState set up.
     */
    @Override
    public void destroy() {
        unsubscribeLesson();
        if (loadLatestTask != null) {
            loadLatestTask.cancel();
        }
        if (loadOlderTask != null) {
            loadOlderTask.cancel();
        }
        if (shareTask != null) {
            shareTask.cancel();
        }
        if (messages != null) {
            messages.clear();
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        if (sendTask != null) {
            sendTask.cancel();
        }
        if (inviteTask != null) {
            inviteTask.cancel();
        }
        if (loadNewerTask != null) {
            loadNewerTask.cancel();
        }
        shareInfo = null;
        requestTag = null;
        recallTag = null;

        EventUtils.unRegisterEvent(this);
    }

    /**
     * Shows progress, asks the server to recall the message and removes it from the view on
     * success. Failures that need default handling go to the response's own handler; other
     * failures go to view.updateAvatar with the code and message. The handle is stored in
     * sendTask, so destroy cancels it.
     */
    @Override
    public void recallMessage(final TXWLMessageModel message) {
        view.showRecallingProgress();

        sendTask = chatManager.recallMessage(recallTag, message, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult apiResponse, Object data) {
                // A result that arrives after the view is no longer active is dropped, and the
                // progress stays as it was.
                if (!view.isActive()) {
                    return;
                }

                view.hideProgress();

                if (0 == apiResponse.code) {
                    view.removeRecalledMessage(message);

                } else if (apiResponse.needsDefaultHandling()) {
                    apiResponse.handleDefault();

                } else {
                    view.updateAvatar(apiResponse.code, apiResponse.message);
                }
            }
        });
    }

    /**
     * Captures messages, lesson and shareInfo so that setState can restore them without reloading.
     */
    @Override
    public LiveState getState() {
        return new MessageListState(messages, lesson, shareInfo);
    }

    /**
     * On success with a non-null card, the lesson's card is replaced and the view is closed. Only
     * with showProgress does it then show the card URL as a hint when the status is 0, or refresh
     * the view otherwise.
     */
    @Override
    public void loadInviteCard(final boolean showProgress) {
        if (showProgress) {
            view.showProgress();
        }
        // With showProgress false the request runs quietly: no progress and no error shown, but the
        // lesson's invite card is still updated.
        inviteTask = chatManager.getInviteCard(requestTag,
                lesson.id, new ServiceDataRequester.ModelCallback<TXWLInviteCardModel>() {
                    @Override
                    public void onModelResult(RequestResult apiResponse,
                                              TXWLInviteCardModel model,
                                              Object data) {
                        if (showProgress) {
                            view.hideProgress();
                        }
                        if (0 == apiResponse.code) {
                            // A success with no card leaves the lesson and the view unchanged.
                            if (model == null) {
                                return;
                            }
                            lesson.inviteCardInfo = model;
                            view.close();
                            if (showProgress) {
                                if (lesson.inviteCardInfo.getStatus() == 0) {
                                    view.showHint(lesson.inviteCardInfo.url);
                                } else {
                                    view.refresh();
                                }
                            }

                        } else {
                            if (showProgress) {
                                view.updateSenderName(apiResponse.code, apiResponse.message);
                            }
                        }
                    }
                });
    }

    /**
     * Takes events off the queue in order. An event whose timestamp is not past the newest loaded
     * index is dropped and the next one is tried. The first newer event starts loadNewerMessages,
     * whose callback calls back here. Example: newest index 40, queued timestamps 38 then 45: 38
     * is dropped and 45 starts a load from index 40.
     */
    public final void processNextNotification() {
        if (pendingNotifications.size() > 0) {
            NewerMessagesEvent newly = pendingNotifications.removeFirst();
            TXWLMessageModel top = messages.size() == 0 ? null : messages.get(messages.size() - 1);
            // With nothing loaded the baseline is 1, so an event with timestamp 1 is dropped.
            long topIndex = top == null ? 1 : top.index;
            if (newly.timestamp <= topIndex) {
                processNextNotification();
                return;
            }
            loadNewerMessages();
        }
    }

    /**
     * Sends two independent requests, one for recalled and one for deleted message ids, and
     * applies each id list as it arrives. Failures, null models and an inactive view are ignored.
     * Both results are read from recallMessageIdList.
     */
    public final void fetchRecallMessages() {
        chatManager.getRecalledMessages(recallTag, lesson.id, new ServiceDataRequester.ModelCallback<TXWLRecallMessageListResultModel>() {
            @Override
            public void onModelResult(RequestResult apiResponse, TXWLRecallMessageListResultModel model, Object data) {
                if (!view.isActive()) {
                    return;
                }

                if (0 == apiResponse.code) {
                    if (model == null) {
                        return;
                    }
                    recallMessagesByIds(model.recallMessageIdList);
                }
            }
        });
        chatManager.getDeletedMessages(recallTag, lesson.id, new ServiceDataRequester.ModelCallback<TXWLRecallMessageListResultModel>() {
            @Override
            public void onModelResult(RequestResult apiResponse, TXWLRecallMessageListResultModel model, Object data) {
                if (!view.isActive()) {
                    return;
                }

                if (0 == apiResponse.code) {
                    if (model == null) {
                        return;
                    }
                    deleteMessagesByIds(model.recallMessageIdList);
                }
            }
        });
    }

    /**
     * Fresh start with no saved state: setState(null) subscribes, registers for events and loads
     * the latest page and the invite card.
     */
    @Override
    public void init() {
        setState(null);
    }

    /**
     * Once a fetch succeeds, the converted content is kept in shareInfo and later calls show it
     * without a request. A failure shows a toast and caches nothing, so the next call fetches
     * again.
     */
    @Override
    public void share() {
        if (shareInfo != null) {
            view.showEvent(shareInfo);
        } else {
            view.showProgress();

            shareTask =
                    chatManager.getShareInfo(requestTag,
                            lesson.id,
                            new ServiceDataRequester.ModelCallback<TXWLShareModel>() {
                                @Override
                                public void onModelResult(RequestResult apiResponse,
                                                          TXWLShareModel model,
                                                          Object data) {
                                    if (!view.isActive()) {
                                        return;
                                    }
                                    view.hideProgress();
                                    if (0 == apiResponse.code) {
                                        shareInfo = chatManager.toShareContent(model);
                                        view.showEvent(shareInfo);
                                    } else {
                                        view.showToast(apiResponse.message);
                                    }
                                }
                            });
        }
    }

    /**
     * Fetches the messages after the newest loaded index (1 when the list is empty), appends them
     * and hands only the new page to the view with mode 2. A failure clears hasHistory, so the
     * next refresh reloads the latest page. Each callback that gets a result moves on to the next
     * queued notification. An inactive view or a null result ends the drain there.
     */
    public final void loadNewerMessages() {
        TXWLMessageModel top = messages.size() == 0 ? null : messages.get(messages.size() - 1);
        long topIndex = top == null ? 1 : top.index;
        // Stays non-null until the callback, and onEventMainThread(NewerMessagesEvent) waits on this, so
        // only one newer-page load runs at a time.
        loadNewerTask = chatManager.getNewerMessages(requestTag, lesson.id, topIndex, new ServiceDataRequester.ListCallback<TXWLMessageModel>() {
            @Override
            public void onListResult(RequestResult apiResponse, List<TXWLMessageModel> result, Object data) {
                // Cleared first, so a NewerMessagesEvent arriving later starts the drain again,
                // even when this callback returns early.
                loadNewerTask = null;
                if (!view.isActive()) {
                    return;
                }

                if (result == null) {
                    return;
                }

                if (!(0 == apiResponse.code)) {
                    hasHistory = false;
                    view.updateReceiver(apiResponse.code, apiResponse.message);
                    processNextNotification();
                    return;
                }

                synchronized (LOCK) {
                    hasHistory = true;
                    boolean begin = messages.size() > 0 && messages.get(0).index == 1;
                    if (result.size() > 0) {
                        // Begin means no older pages remain: the first item of this page or of
                        // the loaded list is index 1. A short newer page says nothing about
                        // older pages.
                        if (result.get(0).index == 1) {
                            begin = true;
                        }
                        messages.addAll(result);
                    }

                    assignShowTimes();
                    linkAudioMessages();
                    view.showMessagePage(new ArrayList<>(result), 2, begin, -1);
                }

                processNextNotification();
            }

        });
    }

    /**
     * Loads the latest page and appends it. begin is true when the page's first item has index 1,
     * when it has fewer than 50 items, or when it is empty or null. Example: 50 items starting at
     * index 51 give begin false, so older pages can still be asked for. Unlike loadNewerMessages,
     * the whole list goes to the view. A failure clears hasHistory.
     */
    public final void loadLatestMessages() {
        loadLatestTask = chatManager.getLatestMessages(requestTag, lesson.id, new ServiceDataRequester.ListCallback<TXWLMessageModel>() {
            @Override
            public void onListResult(RequestResult apiResponse, List<TXWLMessageModel> result, Object data) {
                if (!view.isActive()) {
                    return;
                }

                if (0 == apiResponse.code) {
                    synchronized (LOCK) {
                        hasHistory = true;

                        boolean begin = true;
                        if (result != null && result.size() > 0) {
                            if (result.get(0).index == 1) {
                                begin = true;
                            } else {
                                begin = result.size() < 50;
                            }
                            messages.addAll(result);
                        }
                        assignShowTimes();
                        linkAudioMessages();
                        view.showMessagePage(new ArrayList<>(messages), 2, begin, -1);
                    }
                } else {
                    hasHistory = false;
                    view.updateReceiver(apiResponse.code, apiResponse.message);
                }
            }
        });
    }
    /**
     * The type 2 messages, in list order; linkAudioMessages rebuilds this list.
     */
    public List<TXWLMessageModel> audioMessages = new ArrayList<>();

    /**
     * Collects the type 2 messages and points each one's nextAudioMessage at the following one.
     * Example: type 2 at positions 1, 4 and 7 links 1 to 4 and 4 to 7; the last one's link is not
     * set here.
     */
    public final void linkAudioMessages() {
        audioMessages.clear();
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            TXWLMessageModel msg = messages.get(i);
            if (msg.getType() == 2) {
                audioMessages.add(msg);
            }
        }
        int limit = audioMessages.size();
        // Stops before the last entry, which has no following audio; with zero or one entry
        // nothing is linked.
        for (int j = 0; j < limit && j < limit - 1; j++) {
            TXWLMessageModel msg = audioMessages.get(j);
            msg.nextAudioMessage = audioMessages.get(j + 1);
        }
    }
    /**
     * Requests the page before the oldest loaded index and inserts it at the front. begin becomes
     * true when the new first item has index 1 or the page has fewer than 50 items. The last
     * argument to showMessagePage is the page size, or -1 for a null result, and mode 0 is used
     * here where the other loads use 2. A failure leaves hasHistory unchanged.
     */
    public final void loadOlderMessages() {
        TXWLMessageModel top = messages.size() == 0 ? null : messages.get(0);
        long topIndex = top == null ? 1 : top.index;

        loadOlderTask = chatManager.getOlderMessages(requestTag, lesson.id, topIndex, new ServiceDataRequester.ListCallback<TXWLMessageModel>() {
            @Override
            public void onListResult(RequestResult apiResponse, List<TXWLMessageModel> result, Object data) {
                if (!view.isActive()) {
                    return;
                }

                if (0 == apiResponse.code) {
                    synchronized (LOCK) {
                        boolean begin = false;
                        int last = -1;
                        if (result != null) {
                            last = result.size();
                            messages.addAll(0, result);
                            if (messages.size() > 0 && messages.get(0).index == 1) {
                                begin = true;
                            } else if (result.size() < 50) {
                                begin = true;
                            }
                        }

                        assignShowTimes();
                        linkAudioMessages();
                        view.showMessagePage(new ArrayList<>(messages), 0, begin, last);
                    }

                } else {
                    view.updateReceiver(apiResponse.code, apiResponse.message);
                }
            }
        });
    }
    /**
     * Restarts the queue after a failure; onMessage has left the failed messages queued and
     * sending cleared.
     */
    @Override
    public void sendPending() {
        sendNextPending();
    }
    /**
     * Links the new message to the current last one and shows its time only when
     * TXTimeUtils.isNearTime says the two creation times are not near. The first message of an
     * empty list always shows its time.
     */
    public final void assignShowTime(TXWLMessageModel message) {
        int size = messages.size();
        if (size == 0) {
            message.showTime = true;
        } else {
            message.preMessage = messages.get(size - 1);
            message.showTime = !TXTimeUtils.isNearTime(message.createTime.getTime(), message.preMessage.createTime.getTime());
        }
    }
    @Override
    public boolean isChatEnabled() {
        return featureEnabled;
    }

    /**
     * The first message always shows its time. For the others the time flag is computed only while
     * preMessage is still null, so a message already linked keeps its neighbour and flag after
     * older pages are inserted in front.
     */
    public final void assignShowTimes() {
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            TXWLMessageModel message = messages.get(i);
            if (i == 0) {
                message.showTime = true;
            } else if (message.preMessage == null) {
                message.preMessage = messages.get(i - 1);
                message.showTime = !TXTimeUtils.isNearTime(message.createTime.getTime(), message.preMessage.createTime.getTime());
            }
        }
    }

    /**
     * Reverses the event's own list in place before the view receives it.
     */
    public void onEventMainThread(HistoryEvent event) {
        Collections.reverse(event.messages);
        view.setMessages(event.messages);
    }

    /**
     * Sends the oldest queued message unless a send is already running. A message with status 3 is
     * set back to 1 and redrawn before it is resent. It stays queued until onMessage reports
     * success.
     */
    public final void sendNextPending() {
        if (pendingMessages.isEmpty()) {
            return;
        }

        if (sending) {
            return;
        }

        sending = true;

        TXWLMessageModel model = pendingMessages.iterator().next();

        if (3 == model.getStatus()) {
            model.setStatus(1);
            view.updateMessage(model);
        }

        chatManager.sendMessage(model, this);
    }

    /**
     * Subscribe lesson
     */
    public void subscribeLesson() {
        chatManager.subscribeLesson(lesson.id);
    }

    /**
     * Until a latest or newer load succeeds, this retries the latest page; after that it pages
     * toward older messages.
     */
    @Override
    public void refresh() {
        if (!hasHistory) {
            loadLatestMessages();
        } else {
            loadOlderMessages();
        }
    }

    /**
     * Unsubscribe lesson
     */
    public void unsubscribeLesson() {
        chatManager.unsubscribeLesson(lesson.id);
    }

    /**
     * On a background task, finds the view's discussion message whose index equals each id, taking
     * only the first match per id and skipping ids with no match. onDone then calls
     * view.showSendSuccess for each match.
     */
    public final void deleteMessagesByIds(final List<Long> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }
        final List<TXWLMessageModel> allMessages = Collections.synchronizedList(view.getDiscussMessages());
        if (allMessages == null || allMessages.size() == 0) {
            return;
        }
        MainThreadExecutor.runInBackground(new MainThreadExecutor.Task() {

            public List<TXWLMessageModel> assets = new ArrayList<>();

            @Override
            public void run() {
                for (Long index : ids) {
                    for (TXWLMessageModel model : allMessages) {
                        // The Long id is unboxed here, so the match is by numeric value.
                        if (model.index == index) {
                            assets.add(model);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onDone() {
                for (TXWLMessageModel model : assets) {
                    view.showSendSuccess(model);
                }
            }
        });
    }

    /**
     * Same matching as deleteMessagesByIds, but against the presenter's own messages. LOCK is held
     * for each id's scan so that additions made under LOCK cannot interleave with it. The matches
     * are removed from the view in onDone.
     */
    public final void recallMessagesByIds(final List<Long> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }
        MainThreadExecutor.runInBackground(new MainThreadExecutor.Task() {
            public List<TXWLMessageModel> assets = new ArrayList<>();

            @Override
            public void run() {
                for (Long index : ids) {
                    synchronized (LOCK) {
                        for (TXWLMessageModel model : messages) {
                            if (model.index == index) {
                                assets.add(model);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onDone() {
                for (TXWLMessageModel model : assets) {
                    view.removeRecalledMessage(model);
                }
            }
        });
    }

    /**
     * Show lesson based on initial state.
     *
     * @param state Lesson state。
     */
    @Override
    public void setState(LiveState state) {
        // Both branches subscribe and register for events, which destroy reverses.
        subscribeLesson();
        view.setUnreadCount(lesson.studentCount);
        EventUtils.registerEvent(this);
        boolean begin = false;
        if (state != null) {
            if (state.getMessages() != null) {
                // The saved list object replaces the current one as it is.
                messages = state.getMessages();
                int size = messages.size();
                // A restored non-empty list makes refresh page older instead of reloading the
                // latest page.
                hasHistory = size > 0;
                if (size > 0 && messages.get(0).index == 1) {
                    begin = true;
                }
            }
            if (state.getLesson() != null) {
                lesson = state.getLesson();
            }
            if (state.getShareContent() != null) {
                shareInfo = state.getShareContent();
            }
            assignShowTimes();
            linkAudioMessages();
            view.showMessagePage(new ArrayList<>(messages), 2, begin, -1);
        } else {
            // Without a state, the invite card is fetched quietly, with no progress and no errors
            // shown.
            loadLatestMessages();
            loadInviteCard(false);
        }
    }

    /**
     * Queues the event and starts draining only when no newer-page load is running; otherwise that
     * load's callback reaches it.
     */
    public void onEventMainThread(NewerMessagesEvent notification) {
        pendingNotifications.addLast(notification);
        if (loadNewerTask == null) {
            processNextNotification();
        }
    }

    /**
     * Updates the same view counter that setState first fills from lesson.studentCount.
     */
    public void onEventMainThread(LiveStudentCountEvent eventEntity) {
        view.setUnreadCount(eventEntity.value);
    }

    public void onEventMainThread(ValueHolder state) {
        switch (state.value) {
            case 0:
                view.hideLoading();
                break;
            case 1:
                view.showEmpty();
                break;
            case 2:
                view.showLoading();
                // Showing loading also starts the fetch of the recalled and deleted id lists.
                fetchRecallMessages();
                break;
            default:
                break;
        }
    }

    /**
     * Recall ids that arrive as events go through the same background lookup as the fetched ones.
     */
    public void onEventMainThread(IdListModel model) {
        recallMessagesByIds(model.data);
    }

    public void onEventMainThread(MessagesRemovedEvent model) {
        deleteMessagesByIds(model.ids);
    }

    public void onEventMainThread(MessageHolder notification) {
        TXWLMessageModel message = notification.message;
        // An event without a message is ignored.
        if (message == null) {
            return;
        }
        view.showSendSuccess(message);
    }
}
