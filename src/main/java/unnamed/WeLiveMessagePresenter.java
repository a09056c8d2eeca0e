/*
 * Drives a live lesson's discussion. It loads pages of messages through ChatManager, sends,
 * deletes and recalls messages, stops or releases a sender's speaking, and keeps the ids of
 * on-wall messages in the campus cache. Each request goes out with one of three tag objects, and
 * its handle is kept so destroy can cancel it. Callbacks report results to the view. init must run
 * before any on-wall work, because it builds the cache key, and it registers for the events that
 * trigger recall cleanup. List scans run in background tasks, and each task's onDone passes the
 * result on.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRecallMessageListResultModel;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class WeLiveMessagePresenter implements WeLiveMessageContract {
    public LessonDiscussView view;
    public ChatManager service;

    public long lessonId;
    /**
     * Used only for loads that start from a message index; the first load always asks for 50.
     */
    public int pageSize;

    /**
     * recallRequest holds the load requests, sendRequest the send, sendMessageRequest the delete,
     * withdrawRequest the stop-speak and markRequest the release; destroy cancels any that are
     * set.
     */
    public RequestHandle recallRequest;
    public RequestHandle sendRequest;
    public RequestHandle sendMessageRequest;
    public RequestHandle withdrawRequest;
    public RequestHandle markRequest;

    // 请求 tag
    public Object lockLoad;
    /**
     * lockLoad tags loads, sends and the recall-list fetch, lockSend tags deletes and lockStudent
     * tags the speak requests; destroy sets all three to null.
     */
    public Object lockSend;
    public Object lockStudent;

    /**
     * Null until markOnWall reads the cache or putOnWall adds an id; after that the in-memory list
     * is used.
     */
    public List<String> onWallIds;
    /**
     * Key unique to this lesson. It is null until init runs, so cache reads and writes depend on
     * init being called first.
     */
    public String onWallCacheKey;

    public WeLiveMessagePresenter(LessonDiscussView view, long lessonId, int pageSize) {
        this.lockLoad = new Object();
        this.lockSend = new Object();
        this.lockStudent = new Object();
        this.view = view;
        this.lessonId  = lessonId;
        this.pageSize = pageSize;
        view.setPresenter(this);
        // The chat service is looked up for the view's campus context.
        service = ChatManager.getInstance(view.getTxContext());
    }

    @Override
    public void init() {
        onWallCacheKey = "txwl.cache.key.on.wall.message." + lessonId;
        // Registration lets the onEventMainThread handlers below receive events; destroy undoes
        // it.
        EventUtils.registerEvent(this);
    }

    @Override
    public void destroy() {
        if (recallRequest != null) {
            recallRequest.cancel();
        }
        if (sendRequest != null) {
            sendRequest.cancel();
        }
        if (sendMessageRequest != null) {
            sendMessageRequest.cancel();
        }
        if (withdrawRequest != null) {
            withdrawRequest.cancel();
        }
        if (markRequest != null) {
            markRequest.cancel();
        }
        lockLoad = null;
        lockSend = null;
        lockStudent = null;
        EventUtils.unRegisterEvent(this);
    }

    @Override
    public void deleteMessage(final TXWLMessageModel message) {
        view.showLoading();
        sendMessageRequest = service.recallMessage(lockSend, message, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object result) {
                view.hideLoading();
                // On success the view drops the message and a MessageHolder carrying it is posted
                // as an event. Retryable failures go to the response's own retry handling, and all
                // other failures go to onMessageRevoke.
                if (0L == response.code) {
                    view.onMessageRemove(message);
                    MessageHolder holder = new MessageHolder();
                    holder.message = message;
                    EventUtils.postEvent(holder);
                } else if (response.isRetryable()) {
                    response.handleRetry();
                } else {
                    view.onMessageRevoke(response.code, response.message);
                }
            }
        });
    }

    @Override
    public void loadMessages(TXWLMessageModel message) {
        // The message's index picks the mode. No message, or index 0, loads recent messages and
        // reports mode 1. Index 1 reports a null list in mode 2 without any request. Any other
        // index loads pageSize messages from that index and reports mode 2.
        long index = 0;
        if (message != null) {
            index = message.index;
        }
        if (index == 1) {
            view.onMessagesLoaded(null, 2);
        } else if (index == 0) {
            recallRequest = service.loadRecentMessages(lockLoad, lessonId, 50, new ServiceDataRequester.ListCallback<TXWLMessageModel>() {
                @Override
                public void onListResult(RequestResult response, final List<TXWLMessageModel> data, Object extra) {
                    if (0L == response.code) {
                        // On-wall marking runs in the background before the list reaches the view,
                        // so cached on-wall items arrive already flagged.
                        MainThreadExecutor.runInBackground(new MainThreadExecutor.Task() {
                            @Override
                            public void run() {
                                markOnWall(data);
                            }

                            @Override
                            public void onDone() {
                                view.onMessagesLoaded(data, 1);
                            }
                        });
                    } else {
                        view.onMessagesLoadFailed(response.code, response.message, 1);
                    }
                }
            });
        } else {
            recallRequest = service.loadMessagesFrom(lockLoad, lessonId, index, pageSize, new ServiceDataRequester.ListCallback<TXWLMessageModel>() {
                @Override
                public void onListResult(RequestResult response, final List<TXWLMessageModel> data, Object extra) {
                    if (0L == response.code) {
                        MainThreadExecutor.runInBackground(new MainThreadExecutor.Task() {
                            @Override
                            public void run() {
                                markOnWall(data);
                            }

                            @Override
                            public void onDone() {
                                view.onMessagesLoaded(data, 2);
                            }
                        });
                    } else {
                        view.onMessagesLoadFailed(response.code, response.message, 2);
                    }
                }
            });
        }
    }

    @Override
    public void stopSpeak(final TXWLMessageModel message) {
        // A null message does nothing and shows no loading tip.
        if (message == null) return;
        view.showStopSpeakLoading();
        // The loading tip shows before the request; on success every message from this sender gets
        // status 1.
        withdrawRequest = service.withdrawMessage(lockStudent, lessonId, message.openId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object result) {
                view.hideLoading();
                if (0L == response.code) {
                    updateStudentStatus(message.openId, 1);
                    view.onStopSpeakSuccess(message.senderName);
                } else if (response.isRetryable()) {
                    response.handleRetry();
                } else {
                    view.onMessageSent(response.code, response.message);
                }
            }
        });
    }

    @Override
    public void releaseStopSpeak(final TXWLMessageModel message) {
        if (message == null) {
            return;
        }
        view.showReleaseStopSpeakLoading();
        markRequest = service.releaseStopSpeak(lockStudent, lessonId, message.openId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object result) {
                view.hideLoading();
                // Release sets status 0 on every message from that sender, undoing the 1 that
                // stopSpeak sets.
                if (0L == response.code) {
                    updateStudentStatus(message.openId, 0);
                    view.onReleaseStopSpeakSuccess();
                } else if (response.isRetryable()) {
                    response.handleRetry();
                } else {
                    view.onMessageRead(response.code, response.message);
                }
            }
        });
    }

    @Override
    public void putOnWall(TXWLMessageModel message) {
        if (message == null) {
            return;
        }
        // The message is flagged in place and its id appended, then the whole list is saved as
        // JSON under the lesson's key. Putting the same message twice stores its id twice.
        message.isOnWall = true;
        if (onWallIds == null) {
            onWallIds = new ArrayList<>();
        }
        onWallIds.add(message.id);
        CacheManager.getInstance().forCampus(view.getTxContext()).putString(onWallCacheKey, JsonUtils.toJson(onWallIds));
        view.onMessageUpdate(message);
    }

    public final void markOnWall(List<TXWLMessageModel> data) {
        // Only the first call reads the cache. If the cached text is empty or is not a JSON array,
        // onWallIds stays null and nothing is marked. An entry that cannot be read as a string
        // becomes an empty string.
        if (onWallIds == null) {
            String json = CacheManager.getInstance().forCampus(view.getTxContext()).getString(onWallCacheKey, null);
            if (StringUtils.isEmpty(json)) {
                return;
            }
            JsonArray array = JsonUtils.parseArray(json);
            if (array == null || !array.isJsonArray()) {
                return;
            }
            onWallIds = new ArrayList<>();
            for (int i = 0, size = array.size(); i < size; i++) {
                String item = JsonUtils.getStringAt(array, i, "");
                onWallIds.add(item);
            }
        }
        if (onWallIds == null || data == null) return;
        // Items already flagged are skipped; any other item is flagged when its id appears in the
        // list.
        for (TXWLMessageModel item : data) {
            if (item.isOnWall) {
                continue;
            }
            if (onWallIds.contains(item.id)) {
                item.isOnWall = true;
            }
        }
    }
    
    public final void updateStudentStatus(String openId, int status) {
        // Changes every message in the view's current list whose openId matches. Each item's
        // openId must be non-null, because equals is called on it.
        for (TXWLMessageModel item : view.getMessages()) {
            if (item.openId.equals(openId)) {
                item.setStudentStatus(status);
            }
        }
    }

    public final void fetchRecallList() {
        service.getDeletedMessages(lockLoad, lessonId, new ServiceDataRequester.ModelCallback<TXWLRecallMessageListResultModel>() {
            @Override
            public void onModelResult(RequestResult response, TXWLRecallMessageListResultModel result, Object extra) {
                // Only a successful, non-null result removes its recalled ids. Failures are
                // ignored, and this request's handle is not kept for destroy.
                if (0L == response.code) {
                    if (result == null) return;
                    removeRecalled(result.recallMessageIdList);
                }
            }
        });
    }

    public final void removeRecalled(final List<Long> ids) {
        // A null or empty id list, or an empty view list, ends the call before any background work
        // starts.
        if (ids == null || ids.size() == 0) return;
        // The background scan works on a copy taken here, so later changes the view makes to its
        // list do not affect it.
        final List<TXWLMessageModel> source = view.getMessages();
        if (source == null || source.size() == 0) return;
        final List<TXWLMessageModel> messages = new ArrayList<>(source);
        MainThreadExecutor.runInBackground(new MainThreadExecutor.Task() {
            public List<TXWLMessageModel> matched = new ArrayList<>();

            @Override
            public void run() {
                // Ids are compared with each message's index, not its id, and only the first match
                // per id counts. For ids [7, 9] over indexes 5, 7 and 8, one message matches.
                // Removal happens in onDone, after the scan finishes.
                for (Long id : ids) {
                    for (TXWLMessageModel item : messages) {
                        if (item.index == id) {
                            matched.add(item);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onDone() {
                for (TXWLMessageModel item : matched) {
                    view.onMessageRemove(item);
                }
            }
        });
    }

    public void onEventMainThread(ValueHolder holder) {
        // Only a value of 2 triggers a fetch of the recalled list.
        if (2 == holder.value) {
            fetchRecallList();
        }
    }

    public void onEventMainThread(MessagesRemovedEvent model) {
        // Removed-message events use the same index matching as recalled ids.
        removeRecalled(model.ids);
    }

    @Override
    public void sendMessage(String msg) {
        // Empty text is ignored. Otherwise the message is built locally and tagged with the
        // lesson; on success it takes the server's id and index before the view shows it as sent.
        if (StringUtils.isEmpty(msg)) return;
        view.showLoading();
        final TXWLMessageModel message = MessageFactory.createAreaTextMessage(msg);
        message.lessonId = lessonId;
        sendRequest = service.sendMessage(lockLoad, message, new ServiceDataRequester.ModelCallback<TXWLMessageModel>() {
            @Override
            public void onModelResult(RequestResult response, TXWLMessageModel result, Object extra) {
                view.hideLoading();
                if (0L == response.code) {
                    message.id = result.id;
                    message.index = result.index;
                    view.onSendSuccess(message);
                } else {
                    view.onError(response.message);
                }
            }
        });
    }
}
