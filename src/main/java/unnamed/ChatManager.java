/*
 * Connects one campus to the live-lesson chat service: it keeps one instance per campus id, holds
 * the socket engine for the lesson being followed, and wraps the service's lesson, room, category
 * and message calls. Outgoing chat messages go through sendMessage, wait in two maps under their
 * message key, and are resolved when the engine reports back through the listener methods here,
 * which also relay history, page and deletion notices as bus events. The room model is cached
 * under one cache key, loaded at construction and rewritten whenever a room request succeeds. The
 * network status is tracked from construction and passed on to the current engine.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudienceCountModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudienceListResultModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudioMessageBodyModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLBlackboardImageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLBlackboardVideoModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLImageMessageBodyModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLInviteCardModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMediaModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRecallMessageListResultModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLShareModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLVideoMessageBodyModel;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChatManager implements TXNetworkChangeManager.NetworkStatusListener,
        MessageListCallback,
        ChatMessageListener {
    public CampusContext context;
    /**
     * One manager per campus id, shared across callers; clearInstances empties it so the next
     * getInstance builds fresh managers.
     */
    public static final ConcurrentHashMap<Long, ChatManager> INSTANCES = new ConcurrentHashMap<>();
    /**
     * Callers waiting on an outgoing message, keyed by the message's msgKey; an entry is taken out
     * the first time a result for that key is delivered.
     */
    public ConcurrentHashMap<String, SendMessageCallback> callbacks = new ConcurrentHashMap<>();
    /**
     * Outgoing messages keyed by msgKey, so the engine's replies, which carry only the key, can be
     * matched back to the model to update; entries stay until unsubscribeLesson clears the map.
     */
    public ConcurrentHashMap<String, TXWLMessageModel> pendingMessages = new ConcurrentHashMap<>();
    public AbstractMessageEngine engine;
    /**
     * Request tag for the lesson queries made by subscribe and unsubscribe.
     */
    public Object owner = new Object();
    public TXNetworkChangeManager.NetworkStatus networkStatus;
    public TXWLRoomModel room;
    /**
     * Set only at the end of initNetwork; the engine callbacks check it and do nothing while it is
     * false.
     */
    public boolean initialized;
    /**
     * Separate request tag used only by fetchRoom.
     */
    public Object roomRequestTag = new Object();
    public WeLiveApi api;

    public static void clearInstances() {
        INSTANCES.clear();
    }

    public static ChatManager getInstance(CampusContext context) {
        // A null context maps to key -1, so all such lookups share one slot.
        long id = context != null ? context.getCampusId() : -1;
        ChatManager s = INSTANCES.get(id);
        if (null == s) {
            s = new ChatManager(context);
            INSTANCES.put(id, s);
        }
        return s;
    }

    /**
     * The cached room is loaded before anything else, so room getters return the last saved values
     * right away; registering for network changes comes last and sets the initialized flag.
     */
    public ChatManager(CampusContext context) {
        this.context = context;
        loadCachedRoom();
        api = new WeLiveApi(context);
        initNetwork(context.getAndroidContext());
    }

    public final void initNetwork(Context context) {
        TXNetworkChangeManager.getInstanceWithContext(context).addListener(this);
        networkStatus = TXNetworkChangeManager.getInstanceWithContext(context).getNetworkStatus();
        this.initialized = true;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Reads the room saved by the fetch and update methods below; the result may be null when
     * nothing was cached, which the getters treat as no room.
     */
    public TXWLRoomModel loadCachedRoom() {
        return room = CacheManager.getInstance().forContext(context).getObject("txwl.cache.key.room", TXWLRoomModel.class);
    }

    @Override
    public void onNetworkStatusChanged(TXNetworkChangeManager.NetworkStatus status) {
        this.networkStatus = status;
        // With no engine the status is only recorded, and the next engine can read it through
        // getNetworkStatus.
        if (null != engine) {
            engine.onNetworkStatusChanged(status);
        }
    }

    // a running engine for the same lesson is reused, one for another lesson is stopped first
    public void subscribeLesson(long id) {
        // An engine that exists but is not connected is not stopped; it is simply replaced by the
        // new one below.
        if (null != engine) {
            if (engine.isConnected()) {
                if (engine.getId() != id) {
                    unsubscribeLesson(engine.getId());
                } else {
                    return;
                }
            }
        }
        LogUtils.logDebug("TXWLService", "startEngine lessonId " + id);
        // The listener is attached before start, so whatever the engine reports from then on
        // reaches this manager's handlers.
        engine = new WLSocketEngine(id, this.context);
        engine.setListener(this);
        engine.start();
        // Sent with type 0, while unsubscribeLesson sends type 1 for the lesson being left; no
        // callback is passed, so the result is not read here.
        queryLesson(id);
    }

    public void unsubscribeLesson(long lessonId) {
        LogUtils.logDebug("TXWLService", "stopEngine");
        // This is called with the lesson id passed in, which subscribeLesson takes from the running
        // engine.
        queryLessonWithType(lessonId);
        if (null != engine) {
            if (engine.isConnected()) {
                engine.stop();
            }
        }
        // Dropping both maps means messages still in flight for the old lesson never reach their
        // callbacks, and late replies for their keys are ignored.
        callbacks.clear();
        pendingMessages.clear();
        engine = null;
    }

    public ShareContent toShareContent(TXWLShareModel model) {
        ShareContent info = new ShareContent();
        info.title = model.title;
        info.content = model.content;
        info.imageUrl = model.imageUrl;
        // The share url is used as both the target and the share link.
        info.targetUrl = info.shareUrl = model.shareUrl;
        return info;
    }

    public void updateLesson(TXWLLessonModel lesson) {
        LessonWrapper wrapper = new LessonWrapper();
        wrapper.lesson = lesson;
        EventUtils.postEvent(wrapper);
    }

    public RequestHandle queryLesson(long id) {
        // Both lesson queries pass a null callback and share the owner tag, differing only in the
        // type argument.
        return api.queryByType(owner, 0, id, null);
    }

    public RequestHandle queryLessonWithType(long id) {
        return api.queryByType(owner, 1, id, null);
    }

    public void postLessonEvent(TXWLLessonModel lesson) {
        LessonHolder holder = new LessonHolder();
        holder.lesson = lesson;
        EventUtils.postEvent(holder);
    }

    /**
     * Posts a LessonModelHolder; the reason argument does not go into the event.
     */
    public void updateLessonWithType(int reason, TXWLLessonModel lesson) {
        LessonModelHolder holder = new LessonModelHolder();
        holder.lesson = lesson;
        EventUtils.postEvent(holder);
    }

    @Override
    public void onMessageDeleted(long availableFrom) {
        if (!isInitialized()) {
            return;
        }
        if (null == engine) {
            return;
        }
        // A negative value is dropped; zero and above are posted as the timestamp of a
        // NewerMessagesEvent.
        if (availableFrom < 0) {
            return;
        }
        postTimeEvent(availableFrom);
    }

    @Override
    public void onCustomMessage(String key, ErrorInfo errorInfo) {
        if (!isInitialized()) {
            return;
        }
        // Unknown keys are ignored; for a pending message the model gets status 3 and the caller
        // receives the ErrorInfo passed in, once, since the callback is removed.
        TXWLMessageModel wm = pendingMessages.get(key);
        if (null == wm) {
            return;
        }
        wm.setStatus(3);
        SendMessageCallback callback = removeCallback(key);
        if (null != callback) {
            callback.onMessage(wm, errorInfo);
        }
    }

    @Override
    public void onTextMessage(String key, TXWLMessageModel model) {
        if (!isInitialized()) {
            return;
        }
        TXWLMessageModel wm = pendingMessages.get(key);
        if (null == wm) {
            return;
        }
        // The server's index and id are copied onto the pending model before the caller sees it,
        // paired with an ErrorInfo of code 0; the model stays in pendingMessages, only the
        // callback is removed.
        wm.setStatus(2);
        wm.index = model.index;
        wm.id = model.id;
        SendMessageCallback callback = removeCallback(key);
        if (null != callback) {
            callback.onMessage(wm, ErrorInfo.create(0L));
        }
    }

    @Override
    public void onMediaMessage(String key, String path, TXWLMediaModel mediaModel) {
        if (!isInitialized()) {
            return;
        }
        TXWLMessageModel wm = pendingMessages.get(key);
        if (null == wm) {
            return;
        }
        // Only image (type 1) and audio (type 2) bodies take the uploaded url and id; for any
        // other type the model is sent unchanged.
        switch (wm.getType()) {
            case 1:
                TXWLImageMessageBodyModel image = (TXWLImageMessageBodyModel) wm.messageBody;
                image.url = mediaModel.url;
                image.id = mediaModel.id;
                break;
            case 2:
                TXWLAudioMessageBodyModel audio = (TXWLAudioMessageBodyModel) wm.messageBody;
                audio.url = mediaModel.url;
                audio.id = mediaModel.id;
                // For audio, the local path and the uploaded url go to prepareMusicFile; the
                // body's file path is set only when a file comes back.
                File file = api.prepareMusicFile(path, mediaModel.url);
                if (null != file) {
                    audio.filePath = file.getAbsolutePath();
                }
                break;
            default:
                break;
        }
        // With the media reference filled in, the message goes out through the same text path that
        // sendMessage uses when no upload is needed.
        if (null != engine) {
            this.engine.sendText(wm, this);
        }
    }

    /**
     * Removing rather than reading ensures a callback fires at most once per key.
     */
    public SendMessageCallback removeCallback(String key) {
        return callbacks.remove(key);
    }

    @Override
    public void onMessagesLoaded(List<TXWLMessageModel> messages) {
        postMessagesEvent(messages);
    }

    @Override
    public void onPageChanged(int page) {
        postPageEvent(page);
    }

    @Override
    public void onLoadFinished() {
        if (!isInitialized()) {
            return;
        }
        if (null == engine) {
            return;
        }
        // History is loaded through the engine only while one exists.
        engine.loadHistory();
    }

    public void postPageEvent(int page) {
        // The page number is posted as the value of a LiveStudentCountEvent.
        LiveStudentCountEvent holder = new LiveStudentCountEvent();
        holder.value = page;
        EventUtils.postEvent(holder);
    }

    public void postTimeEvent(long time) {
        NewerMessagesEvent holder = new NewerMessagesEvent();
        holder.timestamp = time;
        EventUtils.postEvent(holder);
    }

    public void postMessagesEvent(List<TXWLMessageModel> messages) {
        HistoryEvent event = new HistoryEvent();
        event.messages = messages;
        EventUtils.postEvent(event);
    }

    // media messages without an uploaded url are uploaded first, everything else is sent right away
    public void sendMessage(TXWLMessageModel message, SendMessageCallback callback) {
        // Registering before dispatch lets the engine's reply find the entry; with no engine
        // nothing is sent and both entries stay until unsubscribeLesson. Types other than 0, 1, 2
        // and 5 are registered but not sent here. For example, an image whose url is empty goes to
        // sendMedia, and onMediaMessage later sends it as text; one that already has a url is sent
        // as text at once.
        pendingMessages.put(message.msgKey, message);
        callbacks.put(message.msgKey, callback);
        switch (message.getType()) {
            case 0:
                if (null != engine) {
                    engine.sendText(message, this);
                }
                break;
            case 1:
                TXWLImageMessageBodyModel image = (TXWLImageMessageBodyModel) message.messageBody;
                String url = image.url;
                if (StringUtils.isEmpty(url) && null != engine) {
                    engine.sendMedia(message, this);
                } else if (null != engine) {
                    engine.sendText(message, this);
                }
                break;
            case 2:
                TXWLAudioMessageBodyModel audio = (TXWLAudioMessageBodyModel) message.messageBody;
                String murl = audio.url;
                if (StringUtils.isEmpty(murl) && null != engine) {
                    engine.sendMedia(message, this);
                } else if (null != engine) {
                    engine.sendText(message, this);
                }
                break;
            // A video is sent only when it already carries a url; unlike image and audio, an empty
            // url does not trigger an upload.
            case 5:
                TXWLVideoMessageBodyModel video = (TXWLVideoMessageBodyModel) message.messageBody;
                if (!StringUtils.isEmpty(video.url) && null != engine) {
                    engine.sendText(message, this);
                }
                break;

        }
    }

    public long getRoomId() {
        // Without a cached or fetched room the id reads as 0 and the name, url and guide url as
        // null.
        return room == null ? 0 : room.id;
    }

    public String getRoomName() {
        return room == null ? null : room.name;
    }

    public String getRoomUrl() {
        return this.room == null ? null : this.room.roomUrl;
    }

    public WeLiveApi getWeLiveApi() {
        return api;
    }

    public TXNetworkChangeManager.NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public RequestHandle fetchRoom(final ServiceDataRequester.ModelCallback<TXWLRoomModel> callback) {
        return api.fetchRoom(roomRequestTag, new ServiceDataRequester.ModelCallback<TXWLRoomModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXWLRoomModel entity, Object extra) {
                // The room is replaced and cached before the caller's callback runs, so the
                // callback sees the new values through the getters; a failed or empty result
                // leaves the old room.
                if (0 == rt.code && null != entity) {
                    room = entity;
                    CacheManager.getInstance().forContext(context).putObject("txwl.cache.key.room", room);
                }
                if (null != callback) {
                    callback.onModelResult(rt, entity, extra);
                }
            }
        });
    }

    public RequestHandle fetchRoomDetail(Object tag, final ServiceDataRequester.ModelCallback<TXWLRoomModel> callback) {
        return api.fetchRoomInfo(tag, new ServiceDataRequester.ModelCallback<TXWLRoomModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXWLRoomModel entity, Object extra) {
                // Here the caller is notified before the update, and only the name is copied, and
                // only when a room is already held; getRoomName inside the callback still returns
                // the old name.
                if (null != callback) {
                    callback.onModelResult(rt, entity, extra);
                }
                if (0 == rt.code && null != room && null != entity) {
                    room.name = entity.name;
                    CacheManager.getInstance().forContext(context).putObject("txwl.cache.key.room", room);
                }
            }
        });
    }

    public RequestHandle updateRoomName(Object tag, String roomName, final ServiceDataRequester.DataCallback callback) {
        return api.submitStringFields(tag, null, roomName, null, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object entity) {
                if (null != callback) {
                    callback.onDataBack(rt, entity);
                }
                // The entity is cast to String and becomes the room name after the caller's
                // callback has run.
                if (0 == rt.code && null != room && null != entity) {
                    room.name = (String) entity;
                    CacheManager.getInstance().forContext(context).putObject("txwl.cache.key.room", room);
                }
            }
        });
    }

    public String getGuideUrl() {
        return room == null ? null : room.guideUrl;
    }

    public RequestHandle updateRoomDescription(Object tag, String countryCode, ServiceDataRequester.DataCallback callback) {
        // The value goes in the third string slot of submitStringFields and updateRoomLogo's in
        // the first, with the other two left null; updateRoomName uses the second.
        return api.submitStringFields(tag, null, null, countryCode, callback);
    }

    public RequestHandle updateRoomLogo(Object tag, String phone, ServiceDataRequester.DataCallback callback) {
        return api.submitStringFields(tag, phone, null, null, callback);
    }

    public RequestHandle cancelLesson(Object tag, long lessonId, ServiceDataRequester.DataCallback callback) {
        // cancelLesson and updateStatus call the same request, with status 0 and 1.
        return api.updateStatus(tag, lessonId, 0, callback);
    }

    public RequestHandle updateStatus(Object tag, long lessonId, ServiceDataRequester.DataCallback callback) {
        return api.updateStatus(tag, lessonId, 1, callback);
    }

    public RequestHandle confirmLesson(Object tag, long lessonId, ServiceDataRequester.DataCallback callback) {
        return api.fetchInfo(tag, lessonId, callback);
    }

    public RequestHandle exportAudienceList(CampusContext context, long lessonId, String filePath, FileProgressListener listener) {
        return api.submitLessonParams(context, lessonId, filePath, listener);
    }

    public RequestHandle addCategory(Object tag, String categoryName, ServiceDataRequester.ModelCallback<TXWLCategoryModel> callback) {
        return api.getCategory(tag, categoryName, callback);
    }

    public RequestHandle searchCategories(Object tag, String categoryName, ServiceDataRequester.ListCallback<TXWLCategoryModel> callback) {
        return api.fetchCategoryByName(tag, categoryName, callback);
    }

    public RequestHandle createLesson(Object tag, TXWLLessonModel lesson, ServiceDataRequester.ModelCallback<TXWLLessonModel> callback) {
        // The room id is taken from the held room, so it is 0 when none is loaded; startTime and
        // category must be set, since both are read here.
        lesson.roomId = getRoomId();
        return api.createLesson(tag, lesson.roomId, lesson.name, lesson.description, lesson.logoUrl, lesson.logoStorageId, lesson.startTime.getTimeMillis(), lesson.password, lesson.category.categoryId, callback);
    }

    public RequestHandle updateStatusWithText(Object tag, long lessonId, String text, ServiceDataRequester.DataCallback callback) {
        return api.updateStatusWithText(tag, lessonId, 1, text, callback);
    }

    public RequestHandle updateStatusClearText(Object tag, long lessonId, ServiceDataRequester.DataCallback callback) {
        // Pairs with updateStatusWithText: status 1 with the text, or status 0 with an empty
        // string.
        return api.updateStatusWithText(tag, lessonId, 0, "", callback);
    }

    public RequestHandle transferToClue(Object tag, String code, ServiceDataRequester.DataCallback callback) {
        return api.queryByCode(tag, code, callback);
    }

    public RequestHandle updateStartTime(Object tag, long lessonId, long time, ServiceDataRequester.DataCallback callback) {
        // The submitRecord wrappers below differ only in which slot they fill, leaving the others
        // null or 0; updateLessonCategory passes an empty string rather than null in the
        // description slot.
        return api.submitRecord(tag, lessonId, null, 0, null, null, time, 0, callback);
    }

    public RequestHandle updateLessonCategory(Object tag, long lessonId, long index, ServiceDataRequester.DataCallback callback) {
        return api.submitRecord(tag, lessonId, null, 0, null, "", 0, index, callback);
    }

    public RequestHandle updateLogo(Object tag, long lessonId, String name, long time, ServiceDataRequester.DataCallback callback) {
        return api.submitRecord(tag, lessonId, name, time, null, null, 0, 0, callback);
    }

    public RequestHandle updateLessonDescription(Object tag, long lessonId, String name, ServiceDataRequester.DataCallback callback) {
        return api.submitRecord(tag, lessonId, null, 0, null, name, 0, 0, callback);
    }

    public RequestHandle updateLessonName(Object tag, long lessonId, String record, ServiceDataRequester.DataCallback callback) {
        return api.submitRecord(tag, lessonId, null, 0, record, null, 0, 0, callback);
    }

    public RequestHandle renameCategory(Object tag, long id, String username, ServiceDataRequester.DataCallback callback) {
        return api.queryByIdAndName(tag, id, username, callback);
    }

    public RequestHandle transferToStudent(Object tag, String countryCode, int index, ServiceDataRequester.DataCallback callback) {
        return api.queryByCodeAndIndex(tag, countryCode, index, callback);
    }

    public RequestHandle sortCategories(Object tag, long[] ids, final ServiceDataRequester.DataCallback callback) {
        return api.submitIdList(tag, ids, callback);
    }

    public RequestHandle shareLesson(Object tag, long lessonId, ServiceDataRequester.DataCallback callback) {
        return api.fetchDetail(tag, lessonId, callback);
    }

    public RequestHandle deleteCategory(Object tag, long lessonId, ServiceDataRequester.DataCallback callback) {
        return api.fetchSummary(tag, lessonId, callback);
    }

    public RequestHandle saveBlackboardImages(Object tag, long lessonId, String text, ServiceDataRequester.DataCallback callback) {
        return api.submitByNameWithId(tag, lessonId, text, callback);
    }

    public RequestHandle withdrawMessage(Object tag, long lessonId, String uuid, ServiceDataRequester.DataCallback callback) {
        // withdrawMessage and releaseStopSpeak send the same request with flag 1 and 0.
        return api.submitWithIndex(tag, lessonId, uuid, 1, callback);
    }

    public RequestHandle releaseStopSpeak(Object tag, long lessonId, String uuid, ServiceDataRequester.DataCallback callback) {
        return api.submitWithIndex(tag, lessonId, uuid, 0, callback);
    }


    public RequestHandle getLatestMessages(Object owner, long lesson, ServiceDataRequester.ListCallback<TXWLMessageModel> callback) {
        // getLatestMessages and loadRecentMessages both call the paged fetch, with 0 and 50 or
        // with 1 and the given page.
        return api.fetchMessagesPaged(owner, lesson, 0, 50, callback);
    }

    public RequestHandle getOlderMessages(Object owner, long lessonId, long earlyId, final ServiceDataRequester.ListCallback<TXWLMessageModel> callback) {
        return api.fetchMessages(owner, lessonId, earlyId, 0, 0, callback);
    }

    public RequestHandle loadRecentMessages(Object owner, long lessonId, int page, ServiceDataRequester.ListCallback<TXWLMessageModel> callback) {
        return api.fetchMessagesPaged(owner, lessonId, 1, page, callback);
    }

    public RequestHandle loadMessagesFrom(Object owner, long lessonId, long earlyId, int lastPage, final ServiceDataRequester.ListCallback<TXWLMessageModel> callback) {
        RequestHandle rr;
        // A lastPage of 0 selects the history request, any other value the plain message request;
        // both use the numeric arguments 1 and 1.
        if (lastPage == 0) {
            rr = api.fetchMessageHistory(owner, lessonId, earlyId, 1, 1, callback);
        } else {
            rr = api.fetchMessages(owner, lessonId, earlyId, 1, 1, callback);
        }
        return rr;
    }

    public RequestHandle getNewerMessages(Object owner, long lesson, long earlyId, final ServiceDataRequester.ListCallback<TXWLMessageModel> callback) {
        return api.fetchMessageHistory(owner, lesson, earlyId, 0, 0, callback);
    }

    public RequestHandle loadMessages(Object owner, long lesson, long earlyId, final ServiceDataRequester.ListCallback<TXWLMessageModel> callback) {
        return api.fetchMessageHistory(owner, lesson, earlyId, 0, 1, callback);
    }

    /**
     * The three sendMessage overloads are picked by argument count and callback type; a literal
     * null as the third argument cannot be resolved between the DataCallback and ModelCallback
     * versions.
     */
    public RequestHandle sendMessage(Object owner, TXWLMessageModel message, final ServiceDataRequester.DataCallback callback) {
        return api.submitMessageCallback(owner, message, callback);
    }

    public RequestHandle recallMessage(Object owner, TXWLMessageModel message, final ServiceDataRequester.DataCallback callback) {
        return api.submitMessageAreaType(owner, message, callback);
    }

    public RequestHandle sendMessage(Object owner, TXWLMessageModel message, ServiceDataRequester.ModelCallback<TXWLMessageModel> callback) {
        return api.submitMessageWithFlag(owner, message, callback);
    }

    public RequestHandle getAudienceCount(Object owner, long lessonId, final ServiceDataRequester.ModelCallback<TXWLAudienceCountModel> callback) {
        return api.fetchAudienceCount(owner, lessonId, callback);
    }

    public RequestHandle getAudienceList(Object owner, long lessonId, int page, long last, ServiceDataRequester.ModelCallback<TXWLAudienceListResultModel> callback) {
        return api.fetchAudienceList(owner, lessonId, page, last, callback);
    }

    public RequestHandle getDeletedMessages(Object owner, long lesson, final ServiceDataRequester.ModelCallback<TXWLRecallMessageListResultModel> callback) {
        // Deleted and recalled lists come from the same request, with flag 1 and 0.
        return api.fetchRecallMessages(owner, lesson, 1, callback);
    }

    public RequestHandle getRecalledMessages(Object owner, long lesson, final ServiceDataRequester.ModelCallback<TXWLRecallMessageListResultModel> callback) {
        return api.fetchRecallMessages(owner, lesson, 0, callback);
    }

    public RequestHandle fetchLesson(Object owner, long lessonUUID, final ServiceDataRequester.ModelCallback<TXWLLessonModel> callback) {
        return api.fetchLessonDetail(owner, lessonUUID, callback);
    }

    public RequestHandle getShareInfo(Object owner, long lessonId, final ServiceDataRequester.ModelCallback<TXWLShareModel> callback) {
        return api.fetchShare(owner, lessonId, callback);
    }

    public RequestHandle getInviteCard(Object owner, long lessonId, final ServiceDataRequester.ModelCallback<TXWLInviteCardModel> callback) {
        return api.fetchInviteCard(owner, lessonId, callback);
    }

    public RequestHandle fetchBlackboardImages(Object owner, long lessonId, final ServiceDataRequester.ListCallback<TXWLBlackboardImageModel> callback) {
        return api.fetchBlackboardImage(owner, lessonId, callback);
    }

    public RequestHandle getVideos(Object owner, long lessonId, final ServiceDataRequester.ListCallback<TXWLBlackboardVideoModel> callback) {
        return api.fetchBlackboardVideo(owner, lessonId, callback);
    }

    public RequestHandle saveVideos(Object owner, long lessonId, String videoId, final ServiceDataRequester.ListCallback<TXWLBlackboardVideoModel> callback) {
        return api.fetchVideoInfo(owner, lessonId, videoId, callback);
    }

    public RequestHandle searchLessons(Object owner, String categoryName, int type, long index, final ServiceDataRequester.ListCallback<TXWLLessonModel> callback) {
        // Both lesson list calls scope to the held room id; this one filters by category name with
        // no id list, and loadLessons passes ids with no name.
        return api.fetchLessonsFiltered(owner, getRoomId(), type, categoryName, null, index, callback);
    }

    public RequestHandle loadLessons(Object owner, int type, long[] ids, long index, final ServiceDataRequester.ListCallback<TXWLLessonModel> callback) {
        return api.fetchLessonsFiltered(owner, getRoomId(), type, null, ids, index, callback);
    }

}
