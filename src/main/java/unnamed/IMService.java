/*
 * Runs the instant-messaging connection for the signed-in staff account and turns its callbacks
 * into stored data and app-wide events. startService loads the user, opens a per-account notice
 * cache, joins the no-disturb settings and the cached notice boxes into two derived LiveData
 * lists, and starts an engine; stopService takes all of this down again. Engine callbacks for
 * syncs, send results and uploads become TXAsyncTask jobs on three single-thread executors,
 * tracked in pendingTasks so they can be cancelled. Sends are keyed by the message hashCode so
 * each result finds its MessageCallback. Read-status ids that fail to reach the server are kept in
 * LocalCache and added to the next upload.
 */
package unnamed;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.base.util.TXAsyncTask;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversation;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversationSearch;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxSearchTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxTupleNoDisturb;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeMessage;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMDataDictModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageListModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMSendMessageResultModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUnreadNumModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUploadResultModel;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * IM 长连接服务：监听下行消息，保存消息、会话与通知，发送上行消息，并分发本地事件
 */
public class IMService implements MessageSendCallback, ImMessageListener, AbstractEngine.EngineListener, TXNetworkChangeManager.NetworkStatusListener, ProgressListener {

    /**
     * Holder idiom: the JVM initializes this class on first access, so the single instance is
     * built lazily and exactly once without explicit locking.
     */
    public static final class InstanceHolder {
        public static final IMService instance = new IMService();
    }

    public static IMService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Set true by startService and false by stopService; most callbacks and notice queries check
     * it and return early, or return null, when it is false.
     */
    public boolean running;

    /**
     * Each executor runs one task at a time in submission order. Send, retry and send-result tasks
     * share dbExecutor, so they stay ordered with each other; work on different executors can
     * interleave.
     */
    public Executor dbExecutor = Executors.newSingleThreadExecutor();
    public Executor messageExecutor = Executors.newSingleThreadExecutor();
    public Executor noticeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Null until startService creates it. The queuing methods add to it without a null check, so
     * startService must run before any of them; stopService cancels and clears the tasks it holds.
     */
    public List<TXAsyncTask> pendingTasks = null;
    /**
     * Keyed by the message hashCode taken at submit time; the engine hands that key back with each
     * result. A second message with an equal hashCode replaces the first one's callback.
     */
    public ConcurrentHashMap<Integer, MessageCallback> callbacks = new ConcurrentHashMap<>();

    private static final int SYNCING = 1;
    private static final int FINISHED = 2;
    private static final int APP_STATE_ENTER_FOREGROUND = 1;
    private static final int APP_STATE_SYNC_FINISH = 2;
    /**
     * Starts at 0, which is neither SYNCING nor FINISHED, so the first onEnterForeground always
     * starts a sync.
     */
    public int syncState;
    /**
     * Created lazily by getEngine, swapped by onNetworkQuality, and set to null by stopEngine.
     */
    public AbstractEngine engine;

    /**
     * Set on entering the foreground; the next sync completion or sync error clears it and posts
     * APP_STATE_SYNC_FINISH exactly once.
     */
    public boolean resumePending = false;

    public ImRepository repository = ImRepository.getInstance();
    public MutableLiveData<TXIMDataDictModel> settingsLive = new MutableLiveData<>();

    /**
     * Opened per staff id and environment in startService and set to null in stopService, so the
     * notice methods reach it only while running is true.
     */
    public NoticeCacheStore cacheStore;

    public MediatorLiveData<List<TXIMNoticeBoxTuple>> visibleNoticeLive = new MediatorLiveData<>();
    public MediatorLiveData<List<TXIMNoticeBoxTuple>> noDisturbLive = new MediatorLiveData<>();
    /**
     * Backed by the current cacheStore and replaced on every startService; both mediators above
     * recompute whenever it or settingsLive changes.
     */
    public LiveData<List<TXIMNoticeBoxTuple>> cachedNoticeLive;

    /**
     * Senders whose local mark-read failed. onNoticeBoxSynced passes them to saveNoticeTuples, and
     * startService empties the set.
     */
    public Set<Long> failedReadIds = new HashSet<>();

    /**
     * Registers the singleton for network changes and records the current status, which
     * onNetworkQuality checks before switching engines.
     */
    public IMService() {
        TXNetworkChangeManager.getInstance().addListener(this);
        networkStatus = TXNetworkChangeManager.getInstance().getNetworkStatus();
    }

    /**
     * After stopEngine clears the field, the next call builds a new WebSocket engine, so a switch
     * to TimerEngine does not outlast a stop.
     */
    public AbstractEngine getEngine() {
        if (engine == null) {
            engine = new ImWebSocketEngine();
        }
        return engine;
    }

    public boolean isRunning() {
        return running;
    }

    public void startService() {
        LogUtils.logDebug("TXIMService", "startService");
        // Set first so that tasks and callbacks triggered during startup are not dropped by the
        // running checks.
        running = true;

        // A fresh list replaces any earlier one; tasks still held only by the old list are no
        // longer cancelled by stopService.
        pendingTasks = new ArrayList<>();
        TXAsyncTask<IMService, Void, IMService> task = new LoadUserTask(ImSessionManager.getInstance().getCurrentUser());
        task.executeOnExecutor(messageExecutor, this);
        pendingTasks.add(task);

        failedReadIds.clear();

        // Closes a store left open by a restart without stopService before the new one replaces
        // it.
        if (cacheStore != null) {
            cacheStore.close();
        }
        // Joins the staff id and the environment type name with "_", so each account and
        // environment gets its own notice store.
        String cacheKey = TXAccountManager.getInstance().getStaffId() + "_" + TXDeployManager.getEnvironment().getTypeName();
        cacheStore = new NoticeCacheStore(AppContextHolder.getInstance().getContext(), cacheKey);

        // Detaches the previous sources before new ones are added. MediatorLiveData rejects adding
        // the same source a second time with a different observer, so a restart would fail without
        // this step.
        visibleNoticeLive.removeSource(settingsLive);
        visibleNoticeLive.removeSource(cachedNoticeLive);
        noDisturbLive.removeSource(settingsLive);
        noDisturbLive.removeSource(cachedNoticeLive);

        // This key is also built in updateNoDisturbSetting and queryPushSettings; all three must
        // produce the same string or cached settings are lost.
        String cacheNoticeKey = "txim.cache.notice.no.disturb.settings_" + TXAccountManager.getInstance().getStaffId() + "_" + TXDeployManager.getEnvironment().getTypeName();
        TXIMDataDictModel dataDictModel = LocalCache.getInstance().getObject(cacheNoticeKey, TXIMDataDictModel.class);
        // Falls back to the defaults when nothing is cached, so settingsLive holds a value once
        // the post is delivered.
        publishSettings(dataDictModel == null ? createDefaultSettings() : dataDictModel);

        cachedNoticeLive = cacheStore.getNoticeBoxes();
        // Each of the four observers recomputes from the latest value of both inputs, so a change
        // to either settings or notice boxes refreshes both derived lists.
        visibleNoticeLive.addSource(settingsLive, new Observer<TXIMDataDictModel>() {
            @Override
            public void onChanged(@Nullable TXIMDataDictModel settings) {
                applyNoticeBoxUpdate(cachedNoticeLive == null ? null : cachedNoticeLive.getValue(), settings);
            }
        });
        visibleNoticeLive.addSource(cachedNoticeLive, new Observer<List<TXIMNoticeBoxTuple>>() {
            @Override
            public void onChanged(@Nullable List<TXIMNoticeBoxTuple> noticeBoxTuples) {
                applyNoticeBoxUpdate(noticeBoxTuples, settingsLive.getValue());
            }
        });
        noDisturbLive.addSource(settingsLive, new Observer<TXIMDataDictModel>() {
            @Override
            public void onChanged(@Nullable TXIMDataDictModel settings) {
                applyNoDisturbUpdate(cachedNoticeLive == null ? null : cachedNoticeLive.getValue(), settings);
            }
        });
        noDisturbLive.addSource(cachedNoticeLive, new Observer<List<TXIMNoticeBoxTuple>>() {
            @Override
            public void onChanged(@Nullable List<TXIMNoticeBoxTuple> noticeBoxTuples) {
                applyNoDisturbUpdate(noticeBoxTuples, settingsLive.getValue());
            }
        });

        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(AppContextHolder.getInstance().getContext(), "tx-im-sdk");
        // Stores the current IM version in the "tx-im-sdk" preferences only when it differs from
        // the stored float.
        if (sharePreferenceUtil.getFloatValue(CACHE_KEY_IM_VERSION, 0) != ImSessionManager.getInstance().getImVersion()) {
            sharePreferenceUtil.putFloat(CACHE_KEY_IM_VERSION, ImSessionManager.getInstance().getImVersion());
        }

        // Runs last, after the store and settings exist, because engine callbacks write into
        // cacheStore.
        initEngine();
    }

    public TXNetworkChangeManager.NetworkStatus networkStatus;

    // 直接从repository获取即可
    public ImDatabase getDatabase() {
        return repository.getDatabase();
    }

    /**
     * This method and the other fetch and search methods forward directly to ImRepository and
     * return its handle; they do not check running.
     */
    public RequestHandle fetchUnreadNum(long imUserId, ServiceDataRequester.ModelCallback<TXIMUnreadNumModel> callback) {
        return repository.getUnreadNum(imUserId, callback);
    }

    public RequestHandle fetchConversation(long imUserId, long senderId, int senderType, ServiceDataRequester.ModelCallback<TXIMConversation> callback) {
        return repository.getConversation(imUserId, senderId, senderType, callback);
    }

    public RequestHandle fetchConversationDetail(TXIMConversation conversation, ServiceDataRequester.DataCallback dataCallback) {
        return repository.updateConversation(conversation, dataCallback);
    }

    public RequestHandle fetchConversationMessages(TXIMConversation conversation, ServiceDataRequester.DataCallback dataCallback) {
        // Makes the same repository call as fetchConversationDetail.
        return repository.updateConversation(conversation, dataCallback);
    }

    public RequestHandle fetchUser(long imUserId, int userType, ServiceDataRequester.ModelCallback<TXIMUser> callback) {
        return repository.getUser(imUserId, userType, callback);
    }

    public RequestHandle fetchUsers(List<TXIMUser> users, ServiceDataRequester.DataCallback dataCallback) {
        return repository.saveUsers(users, dataCallback);
    }

    public RequestHandle fetchUserDetail(TXIMUser user, ServiceDataRequester.DataCallback dataCallback) {
        return repository.updateUser(user, dataCallback);
    }

    public RequestHandle fetchMessages(long imUserId, String conversationId, int count, ServiceDataRequester.ListCallback<TXIMMessage> callback) {
        return repository.getMessages(imUserId, conversationId, count, callback);
    }

    public RequestHandle fetchMessageHistory(long imUserId, String conversationId, ServiceDataRequester.ListCallback<TXIMMessage> callback) {
        return repository.getMessagesByKey(imUserId, conversationId, callback);
    }

    public RequestHandle markConversationRead(TXIMConversation conversation, ServiceDataRequester.DataCallback dataCallback) {
        return repository.markConversationRead(conversation, dataCallback);
    }

    public void submitMessage(TXIMMessage message, MessageCallback callback) {
        // Locks so that registering the callback and queuing the task happen together with respect
        // to the other queuing methods.
        synchronized (this) {
            message.setStatus(1);
            // The key is taken after the status change. Callbacks are then found through the key
            // the engine returns, not by recomputing hashCode later.
            int key = message.hashCode();
            callbacks.put(key, callback);
            // A new message: RetrySendTask stores it and its conversation before sending.
            TXAsyncTask<IMService, Void, IMService> task = new RetrySendTask(message, key);
            task.executeOnExecutor(dbExecutor, this);
            pendingTasks.add(task);
        }
    }

    /**
     * Same keying as submitMessage, but this queues a SendMessageTask (which updates the stored
     * message) on the same single-thread database executor. Sends and retries therefore run in
     * submission order.
     */
    public void retrySendMessage(TXIMMessage message, MessageCallback callback) {
        synchronized (this) {
            message.setStatus(1);
            int key = message.hashCode();
            callbacks.put(key, callback);
            TXAsyncTask<IMService, Void, IMService> task = new SendMessageTask(message, key);
            task.executeOnExecutor(dbExecutor, this);
            pendingTasks.add(task);
        }
    }

    public RequestHandle searchMessages(long imUserId, String key, ServiceDataRequester.ListCallback<TXIMMessage> callback) {
        return repository.searchMessages(imUserId, key, callback);
    }

    public RequestHandle searchConversations(long imUserId, String key, int senderType, ServiceDataRequester.ListCallback<TXIMConversationSearch> callback) {
        return repository.searchConversations(imUserId, key, senderType, callback);
    }

    /**
     * Does nothing before startService has created the list.
     */
    public void removePendingTask(TXAsyncTask task) {
        List<TXAsyncTask> tasks = pendingTasks;
        if (tasks != null) {
            tasks.remove(task);
        }
    }

    @Override
    public void onProgress(int status) {
        // Relays the engine's connection status to listeners as a ConnectStateEvent.
        postConnectStateEvent(status);
    }

    @Override
    public void onNetworkStatusChanged(TXNetworkChangeManager.NetworkStatus status) {
        this.networkStatus = status;
        // Runs even while stopped; getEngine builds an engine if none exists, so one may be
        // created here while the service is not running.
        getEngine().setNetworkStatus(networkStatus);

        if (!isRunning()) {
            return;
        }

        // Any status other than DISCONNECTED restarts the engine through initEngine.
        if (networkStatus == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            LogUtils.logDebug("TXIMService", "onNetWorkChanged disconnected");
            stopEngine();
        } else {
            LogUtils.logDebug("TXIMService", "onNetWorkChanged connected");
            initEngine();
        }
    }

    @Override
    public void onNetworkQuality(int quality) {
        LogUtils.logDebug("TXIMService", "onNetworkQuality 1 > 2 > 3, quality : " + quality);

        if (networkStatus == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            LogUtils.logDebug("TXIMService", "onNetworkQuality network status disconnected");
            stopEngine();
            return;
        }
        // A quality of exactly 3 moves from the WebSocket engine to TimerEngine. Other values move
        // back only when the current TimerEngine's interval is at least 10: an interval of 5 keeps
        // TimerEngine, an interval of 12 switches. A null engine is never switched.
        if (quality == 3) {
            // TXIMWebSocketEngine -> TXIMHttpEngine
            if (engine != null && (engine instanceof ImWebSocketEngine)) {
                if (!isRunning()) {
                    return;
                }
                // The old engine is stopped and detached before the new one is assigned, so
                // callbacks from both engines cannot arrive at once.
                stopEngine();

                engine = new TimerEngine();
                LogUtils.logDebug("TXIMService", "onNetworkQuality start TXIMHttpEngine");
                initEngine();
            }
        } else {
            // TXIMHttpEngine -> TXIMWebSocketEngine
            if (engine != null && (engine instanceof TimerEngine)) {
                if (((TimerEngine) engine).getHttpInterval() < 10) {
                    return;
                }

                if (!isRunning()) {
                    return;
                }
                stopEngine();

                engine = new ImWebSocketEngine();
                LogUtils.logDebug("TXIMService", "onNetworkQuality start TXIMWebSocketEngine");
                initEngine();
            }
        }
    }

    public void initEngine() {
        // Listeners are attached before start so that early callbacks are not missed. Only the
        // WebSocket engine gets the progress state listener.
        getEngine().setMessageListener(this);
        getEngine().setEngineListener(this);
        if (getEngine() instanceof ImWebSocketEngine) {
            ((ImWebSocketEngine) getEngine()).setStateListener(this);
        }
        getEngine().start();

        // With a null id list this only uploads read ids cached after earlier failures.
        syncReadStatusIds(this, null, null);
    }

    public void stopEngine() {
        // Detaches the listeners so a stopped engine cannot call back into the service; the next
        // getEngine builds a new engine.
        if (engine != null) {
            engine.stop();
            engine.setMessageListener(null);
            engine.setEngineListener(null);
            engine = null;
        }
    }

    public void stopService() {
        LogUtils.logDebug("TXIMService", "stopService");

        // Cleared first so that callbacks arriving during teardown return early.
        running = false;
        stopEngine();

        ImDatabase database = getDatabase();
        if (database != null) {
            database.closeSessions();
        }

        // 取消内部所有在线程池队列里正在排队等待执行的任务
        if (pendingTasks != null) {
            // cancel(true) also asks running tasks to stop; the list is cleared afterward so
            // cancelled tasks are not kept.
            for (int i = 0; i < pendingTasks.size(); i++) {
                TXAsyncTask task = pendingTasks.get(i);
                if (task != null) {
                    task.cancel(true);
                }
            }
            pendingTasks.clear();
        }
        // Pending send callbacks are dropped, so a send that finishes after the stop reaches no
        // MessageCallback.
        clearCallbacks();

        // The store is closed and dropped here. startService opens a new one.
        if (cacheStore != null) {
            cacheStore.close();
        }
        cacheStore = null;
        // settingsLive keeps its last value after the stop; only the mediators' links are removed.
        visibleNoticeLive.removeSource(settingsLive);
        visibleNoticeLive.removeSource(cachedNoticeLive);
        noDisturbLive.removeSource(settingsLive);
        noDisturbLive.removeSource(cachedNoticeLive);
    }

    public MessageCallback removeCallback(int messageHashCode) {
        // Removes as it returns, so each callback is taken at most once.
        return callbacks.remove(messageHashCode);
    }

    public void clearCallbacks() {
        callbacks.clear();
    }

    public void onEnterBackground() {
        // Stops the engine but keeps it, so onEnterForeground can restart the same instance; this
        // method does not check running.
        if (engine != null) {
            LogUtils.logDebug("TXIMService", "applicationDidEnterBackground");

            engine.stop();
        }
    }

    public void onEnterForeground() {
        if (isRunning() && engine != null) {
            LogUtils.logDebug("TXIMService", "applicationDidEnterForeground");

            engine.start();

            // Set before the event is posted, so the finish of the sync below posts
            // APP_STATE_SYNC_FINISH.
            resumePending = true;
            postAppStateEvent(APP_STATE_ENTER_FOREGROUND);
            // Skips starting a second sync while one is still SYNCING.
            if (SYNCING != syncState) {
                onSyncStart();
            }

            syncReadStatusIds(this, null, null);
        }
    }

    @Override
    public void onSyncStart() {
        if (!isRunning()) {
            return;
        }
        synchronized (this) {
            // The state is set inside the lock together with queuing, so a concurrent
            // onEnterForeground sees SYNCING.
            syncState = SYNCING;
            TXAsyncTask<IMService, Void, IMService> task = new LoadNoticeTask();
            task.executeOnExecutor(noticeExecutor, this);
            pendingTasks.add(task);
        }
    }

    @Override
    public void onSyncRequested() {
        if (!isRunning() || engine == null) {
            return;
        }
        engine.requestSync();
    }

    @Override
    public void onMessageListLoaded(TXIMMessageListModel model) {
        // The sync counts as finished and the finish event is posted even when stopped; only list
        // processing depends on running.
        syncState = FINISHED;
        if (resumePending) {
            resumePending = false;
            postAppStateEvent(APP_STATE_SYNC_FINISH);
        }
        if (!isRunning()) {
            return;
        }

        synchronized (this) {
            // An empty or null list queues no task.
            if (model != null && model.list != null && model.list.size() > 0) {
                TXAsyncTask<IMService, Void, IMService> task = new ProcessNoticeListTask(model.list);
                task.executeOnExecutor(messageExecutor, this);
                pendingTasks.add(task);
            }
        }
    }

    @Override
    public void onNoticeBoxSynced(List<TXIMNoticeTuple> updateBoxList, final boolean isNoticeEmpty) {
        if (!isRunning()) {
            return;
        }
        // failedReadIds goes along with the save. The event, and the extra sync when isNoticeEmpty
        // is true, run after the save whatever its result code.
        cacheStore.saveNoticeTuples(updateBoxList, failedReadIds, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object data) {
                postNoticeBoxEvent(updateBoxList);
                if (isNoticeEmpty) {
                    onSyncRequested();
                }
            }
        }, null);
    }

    @Override
    public void onSendMessageError(long messageId, ErrorInfo errorInfo, int key) {
        if (!isRunning()) {
            return;
        }
        synchronized (this) {
            // Both send outcomes go to dbExecutor, so they run after the send task queued for the
            // same message.
            TXAsyncTask<IMService, Void, IMService> task = new ReadStatusTask(messageId, errorInfo, key);
            task.executeOnExecutor(dbExecutor, this);
            pendingTasks.add(task);
        }
    }

    @Override
    public void onSendMessageSuccess(long messageId, TXIMSendMessageResultModel model, int key) {
        if (!isRunning()) {
            return;
        }
        synchronized (this) {
            TXAsyncTask<IMService, Void, IMService> task = new SendResultTask(messageId, model, key);
            task.executeOnExecutor(dbExecutor, this);
            pendingTasks.add(task);
        }
    }

    @Override
    public void onUploadResult(long messageId, String filePath, TXIMUploadResultModel model, int key) {
        if (!isRunning()) {
            return;
        }
        synchronized (this) {
            // Loads the message synchronously on the calling thread.
            TXIMMessage message = getDatabase().getMessageDao().load(messageId);
            int messageType = message.getMsgType();
            // Type 1 carries CardImageContent and type 2 carries AudioMessageModel; any other type
            // is saved with its content unchanged.
            if (messageType == 1) {
                CardImageContent content = (CardImageContent) message.getContent();
                content.url = model.url;
                content.storageId = model.storageId;
                message.setContent(content);
            } else if (messageType == 2) {
                AudioMessageModel content = (AudioMessageModel) message.getContent();
                content.url = model.url;
                content.storageId = model.storageId;

                // rename file
                File musicFile = prepareMusicFile(filePath, content.url);
                if (musicFile != null) {
                    content.filePath = musicFile.getAbsolutePath();
                }
                message.setContent(content);
            }
            message.update();

            // 上传成功，交给 engine 发送
            engine.sendMessage(message, this, key);
        }
    }

    @Override
    public void onFailure(RequestResult error) {
        LogUtils.logInfo(error.toString());
    }

    @Override
    public void onSyncError(RequestResult error) {
        LogUtils.logInfo(error.toString());
        // Mirrors the finish step of onMessageListLoaded, so a failed sync still clears
        // resumePending.
        syncState = FINISHED;
        if (resumePending) {
            resumePending = false;
            postAppStateEvent(APP_STATE_SYNC_FINISH);
        }
    }

    /**
     * Returns null only when the Music directory can't be obtained. An existing source is renamed
     * into that directory, or returned unchanged if the rename fails. A missing source yields a
     * file at the target name, created empty if absent, and that file is returned even if creation
     * threw.
     */
    public File prepareMusicFile(String originPath, String url) {
        File directory = FileUtils2.getDirectory(AppContextHolder.getInstance().getContext(), "Music");
        if (directory == null) {
            return null;
        }
        File originFile = new File(originPath);
        String musicName = DatabaseExporter.toFileName(url);
        if (originFile.exists()) {
            File renamedFile = new File(directory, musicName);
            if (originFile.renameTo(renamedFile)) {
                return renamedFile;
            }
            return originFile;
        }
        File file = new File(directory, musicName);
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                originFile.deleteOnExit();
            }
        }
        return file;
    }

    public LiveData<TXIMDataDictModel> getSettingsLiveData() {
        // These getters return null while stopped, so callers must handle null.
        if (!isRunning()) {
            return null;
        }
        return settingsLive;
    }

    public LiveData<List<TXIMNoticeBoxTuple>> getVisibleNoticeLive() {
        if (!isRunning()) {
            return null;
        }
        return visibleNoticeLive;
    }

    public LiveData<List<TXIMNoticeBoxTuple>> getNoDisturbLive() {
        if (!isRunning()) {
            return null;
        }
        return noDisturbLive;
    }

    public RequestHandle queryNoticeTuples(long userId, int senderType, long offset, int limit, ServiceDataRequester.ListCallback<TXIMNoticeTuple> callback, Object tag) {
        if (!isRunning()) {
            return null;
        }
        // This method and the notice queries below return null while stopped and otherwise forward
        // to cacheStore.
        return cacheStore.queryNoticeTuples(userId, senderType, offset, limit, callback, tag);
    }

    public RequestHandle queryNoticeMessagesAck(long offset, int limit, final ServiceDataRequester.DataCallback callback, Object tag) {
        if (!isRunning()) {
            return null;
        }
        return cacheStore.loadNoticeMessages(offset, limit, new ServiceDataRequester.ListCallback<TXIMNoticeMessage>() {
            @Override
            public void onListResult(RequestResult rt, List<TXIMNoticeMessage> list, Object data) {
                // The caller is told first. Then, on code 0 with a non-empty list, the loaded
                // notice ids are reported to the server as read. The anonymous callback itself
                // serves as the request tag.
                if (callback != null) {
                    callback.onDataBack(rt, data);
                }

                if (rt.code == 0 && list != null && !list.isEmpty()) {
                    List<Long> idList = new ArrayList<>();
                    for (TXIMNoticeMessage message : list) {
                        idList.add(message.id);
                    }
                    syncReadStatusIds(this, idList, null);
                }
            }
        }, tag);
    }

    public RequestHandle queryNoticeMessages(long senderId, int senderType, long offset, long userId, int limit, ServiceDataRequester.ListCallback<TXIMNoticeTuple> callback, Object tag) {
        if (!isRunning()) {
            return null;
        }
        return cacheStore.queryNoticeMessages(senderId, senderType, offset, userId, limit, callback, tag);
    }

    public RequestHandle queryNoticeById(long noticeId, ServiceDataRequester.DataCallback callback, Object tag) {
        if (!isRunning()) {
            return null;
        }
        return cacheStore.queryNoticeById(noticeId, callback, tag);
    }

    public RequestHandle queryNoticeCount(long serverTime, int status, ServiceDataRequester.DataCallback callback, Object tag) {
        if (!isRunning()) {
            return null;
        }
        return cacheStore.queryNoticeCount(serverTime, status, callback, tag);
    }

    public RequestHandle queryNoticeBySource(int senderId, String source, final ServiceDataRequester.DataCallback callback, Object tag) {
        if (!isRunning()) {
            return null;
        }
        return cacheStore.loadNoticeMessagesBySource(senderId, source, new ServiceDataRequester.ListCallback<TXIMNoticeMessage>() {
            @Override
            public void onListResult(RequestResult rt, List<TXIMNoticeMessage> list, Object data) {
                if (callback != null) {
                    callback.onDataBack(rt, data);
                }

                // Same pattern as queryNoticeMessagesAck: the caller is told first, then on
                // success the loaded ids are sent as read.
                if (rt.code == 0 && list != null && !list.isEmpty()) {
                    List<Long> idList = new ArrayList<>();
                    for (TXIMNoticeMessage message : list) {
                        idList.add(message.id);
                    }
                    syncReadStatusIds(this, idList, null);
                }
            }
        }, tag);
    }

    public RequestHandle queryNoticeByType(long senderId, int senderType, String type, ServiceDataRequester.ListCallback<TXIMNoticeTuple> callback, Object tag) {
        if (!isRunning()) {
            return null;
        }
        return cacheStore.queryNoticeByType(senderId, senderType, type, callback, tag);
    }

    public void markNoticeRead(long senderId) {
        if (!isRunning()) {
            return;
        }
        // Server failures for this id are cached by syncReadStatusIds; a failure of the local mark
        // is recorded in failedReadIds instead.
        List<Long> idList = new ArrayList<>();
        idList.add(senderId);
        syncReadStatusIds(this, idList, null);

        cacheStore.markNoticeRead(senderId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object data) {
                if (rt.code != 0) {
                    failedReadIds.add(senderId);
                }
            }
        }, null);
    }

    public RequestHandle markNoticeReadWithCallback(long senderId, ServiceDataRequester.DataCallback callback, Object tag) {
        if (!isRunning()) {
            return null;
        }
        List<Long> idList = new ArrayList<>();
        idList.add(senderId);
        syncReadStatusIds(this, idList, null);

        // Unlike markNoticeRead, a local failure is not added to failedReadIds; the caller
        // receives the result.
        return cacheStore.markNoticeRead(senderId, callback, tag);
    }

    public RequestHandle searchNoticeBoxes(String keyword, int searchType, ServiceDataRequester.ListCallback<TXIMNoticeBoxSearchTuple> callback, Object tag) {
        if (!isRunning()) {
            return null;
        }
        return cacheStore.searchNoticeBoxes(keyword, searchType, callback, tag);
    }

    public RequestHandle queryNoticeBoxFlag(long noticeId, int status, boolean isGroup, ServiceDataRequester.DataCallback callback, Object tag) {
        if (!isRunning()) {
            return null;
        }
        return cacheStore.queryNoticeBoxFlag(noticeId, status, isGroup, callback, tag);
    }

    public RequestHandle updateNoDisturbSetting(Object tag, final String key, final int status, final ServiceDataRequester.DataCallback callback) {
        // An unchanged status returns success code 0 at once with a null handle and sends no
        // request. For example, a current status of 1 with a request of 1 short-circuits, while a
        // request of 0 calls the server. This method does not check running.
        TXIMDataDictModel dictModel = settingsLive.getValue();
        if (dictModel != null && status == dictModel.getStatusByKey(key)) {
            LogUtils.logDebug("TXIMService", "消息设置没有变化，不更新");
            if (callback != null) {
                callback.onDataBack(RequestResult.create(0L), null);
            }
            return null;
        }
        return CampusManager.getInstance(null).getOrgManager().updateDataDict(tag, key, status, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object data) {
                if (rt.code == 0) {
                    TXIMDataDictModel settings = settingsLive.getValue();
                    if (settings == null) {
                        settings = createDefaultSettings();
                    }
                    // Changes the object already held by settingsLive, or the defaults, then posts
                    // it again and caches it under the shared key.
                    settings.setStatusByKey(key, status);
                    publishSettings(settings);

                    String cacheNoticeKey = "txim.cache.notice.no.disturb.settings_" + TXAccountManager.getInstance().getStaffId() + "_" + TXDeployManager.getEnvironment().getTypeName();
                    LocalCache.getInstance().putObject(cacheNoticeKey, settings);
                }

                if (callback != null) {
                    callback.onDataBack(rt, data);
                }
            }
        });
    }


    /**
     * Each post method builds a new event object and hands it to EventUtils.
     */
    public void postAppStateEvent(int state) {
        AppStateEvent event = new AppStateEvent();
        event.state = state;
        EventUtils.postEvent(event);
    }

    public void postNoticeRefreshEvent() {
        EventUtils.postEvent(new NoticeRefreshEvent());
    }

    public void postNoticeBoxEvent(List<TXIMNoticeTuple> updateBoxList) {
        NoticeBoxEvent event = new NoticeBoxEvent();
        event.noticeTuples = updateBoxList;
        EventUtils.postEvent(event);
    }

    public void postMessageListEvent(List<TXIMMessage> updateMessageList) {
        MessageListEvent event = new MessageListEvent();
        event.messages = updateMessageList;
        EventUtils.postEvent(event);
    }

    public void postMessagesEvent(List<TXIMMessage> messages) {
        MessagesEvent event = new MessagesEvent();
        EventUtils.postEvent(event);
    }

    public void postConversationsEvent(List<TXIMConversation> conversations) {
        ConversationsEvent event = new ConversationsEvent();
        EventUtils.postEvent(event);
    }

    public void postConnectStateEvent(int state) {
        ConnectStateEvent event = new ConnectStateEvent();
        event.state = state;
        EventUtils.postEvent(event);
    }

    public void postUnreadChangedEvent() {
        UnreadChangedEvent event = new UnreadChangedEvent();
        EventUtils.postEvent(event);
    }

    /**
     * When either input is missing, the list is published unchanged. Otherwise a sender whose id
     * maps to 0 is no-disturb. All such boxes are folded into one combined entry placed where the
     * first of them stood, and their unread counts are summed. Example: A(2 unread, setting 0),
     * B(1, absent), C(3, setting 0) gives [combined(5, holding A and C), B].
     */
    public final void applyNoticeBoxUpdate(List<TXIMNoticeBoxTuple> notices, TXIMDataDictModel settings) {
        if (notices == null) {
            notices = new ArrayList<>();
        }
        List<TXIMNoticeBoxTuple> visibleNotices = new ArrayList<>();
        // 没有会话或尚未获取设置，原样发布
        if (notices.isEmpty() || settings == null) {
            visibleNoticeLive.postValue(notices);
        } else {
            // 免打扰会话合并为一项
            TXIMNoticeBoxTupleNoDisturb disturb = new TXIMNoticeBoxTupleNoDisturb();
            disturb.unReadNum = 0;

            HashMap<Long, Integer> noDisturbSettings = settings.getNoDisturbSettings();
            boolean disturbAdded = false;
            for (TXIMNoticeBoxTuple notice : notices) {
                // containsKey is checked first, so get never returns null before the Integer is
                // unboxed for the comparison.
                boolean isNoDisturb = noDisturbSettings.containsKey(notice.senderId) && noDisturbSettings.get(notice.senderId) == 0;
                if (isNoDisturb) {
                    disturb.addNoDisturbNoticeBox(notice);
                    disturb.unReadNum = disturb.unReadNum + notice.unReadNum;

                    // 添加免打扰会话
                    if (!disturbAdded) {
                        visibleNotices.add(disturb);
                        disturbAdded = true;
                    }
                } else {
                    // 普通会话直接添加
                    visibleNotices.add(notice);
                }
            }

            visibleNoticeLive.postValue(visibleNotices);
        }
    }

    /**
     * Uses the same no-disturb test as applyNoticeBoxUpdate, so the two lists partition the boxes.
     * With the same example it publishes [A, C]; with a missing input it publishes an empty list.
     */
    public final void applyNoDisturbUpdate(List<TXIMNoticeBoxTuple> notices, TXIMDataDictModel settings) {
        if (notices == null) {
            notices = new ArrayList<>();
        }
        List<TXIMNoticeBoxTuple> noDisturbNotices = new ArrayList<>();
        // 没有会话或尚未获取设置，发布空列表
        if (notices.isEmpty() || settings == null) {
            noDisturbLive.postValue(noDisturbNotices);
        } else {
            HashMap<Long, Integer> noDisturbSettings = settings.getNoDisturbSettings();
            for (TXIMNoticeBoxTuple notice : notices) {
                boolean isNoDisturb = noDisturbSettings.containsKey(notice.senderId) && noDisturbSettings.get(notice.senderId) == 0;
                if (isNoDisturb) {
                    noDisturbNotices.add(notice);
                }
            }
            noDisturbLive.postValue(noDisturbNotices);
        }
    }

    /**
     * All seven status fields are set to 1; other fields keep the model's defaults.
     */
    public final TXIMDataDictModel createDefaultSettings() {
        TXIMDataDictModel settings = new TXIMDataDictModel();
        settings.newMsgStatus = 1;
        settings.newLeadStatus = 1;
        settings.traceInteractStatus = 1;
        settings.traceStatus = 1;
        settings.notCommentStatus = 1;
        settings.addStudentStatus = 1;
        settings.studentChangeStatus = 1;
        return settings;
    }

    public final void publishSettings(TXIMDataDictModel settings) {
        // Null is ignored, so this method never clears settingsLive. postValue may be called from
        // any thread; if several posts come before delivery, observers see only the last.
        if (settings == null) {
            return;
        }
        settingsLive.postValue(settings);
    }

    private static final String CACHE_KEY_IM_VERSION = "CACHE_KEY_IM_VERSION";

    private final static String LOCAL_CACHE_KEY_FAILED_SYNC_READ_STATUS_IDS = "txim.cache.notice.read.status.update.failed.ids";

    public final RequestHandle syncReadStatusIds(Object tag, List<Long> ids, final ServiceDataRequester.DataCallback callback) {
        // Failed ids are cached per staff id and environment.
        String cacheNoticeKey = LOCAL_CACHE_KEY_FAILED_SYNC_READ_STATUS_IDS + "_" + TXAccountManager.getInstance().getStaffId() + "_" + TXDeployManager.getEnvironment().getTypeName();

        List<Long> cacheIds = LocalCache.getInstance().getList(cacheNoticeKey, new TypeToken<List<Long>>() {
        }.getType());
        // Cached ids are removed from the cache and added to the list being sent; the caller's
        // list is extended in place.
        if (cacheIds != null && !cacheIds.isEmpty()) {
            if (ids == null) {
                ids = new ArrayList<>();
            }
            LocalCache.getInstance().remove(cacheNoticeKey);
            ids.addAll(cacheIds);
        }

        // With nothing to send, the callback gets code 0 and the method returns a null handle.
        if (ids == null || ids.isEmpty()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.create(0L), null);
            }
            return null;
        } else {
            final List<Long> finalIds = ids;
            return CampusManager.getInstance(null).getOrgManager().updateNoticeReadStatus(tag, ids, new ServiceDataRequester.DataCallback() {
                @Override
                public void onDataBack(RequestResult rt, Object data) {
                    // On failure the cache is read again, since other failures may have stored ids
                    // in the meantime, and the union is written back. Example: sending [7] with
                    // cache [3] sends [7, 3]; if that fails while [9] was cached, the cache
                    // becomes [7, 3, 9]. Ids are not de-duplicated.
                    if (rt.code != 0) {
                        List<Long> cacheIds = LocalCache.getInstance().getList(cacheNoticeKey, new TypeToken<List<Long>>() {
                        }.getType());
                        if (cacheIds != null) {
                            finalIds.addAll(cacheIds);
                        }
                        LocalCache.getInstance().putList(cacheNoticeKey, finalIds);
                    }

                    if (callback != null) {
                        callback.onDataBack(rt, data);
                    }
                }
            });
        }
    }


    @Override
    public void loadPushSettings() {
        if (!isRunning()) {
            return;
        }
        List<String> keys = new ArrayList<>();
        keys.add("push_enabled");
        keys.add("push_new_clue_enabled");
        keys.add("push_follow_enabled");
        keys.add("push_follow_interact_enabled");
        keys.add("push_review_enabled");
        keys.add("push_student_enter_class_enabled");
        keys.add("push_student_change_enabled");
        queryPushSettings(this, keys, null);
    }

    public final RequestHandle queryPushSettings(Object tag, List<String> keys, final ServiceDataRequester.ModelCallback<TXIMDataDictModel> callback) {
        return CampusManager.getInstance(null).getOrgManager().fetchDataDict(tag, keys, new ServiceDataRequester.ModelCallback<TXIMDataDictModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXIMDataDictModel model, Object data) {
                if (rt.code == 0) {
                    // An unchanged model ends the handler here, so neither the cache nor the
                    // caller's callback is touched.
                    if (model.equals(settingsLive.getValue())) {
                        // 设置没有变化，不做通知
                        return;
                    }
                    LogUtils.logDebug("TXIMService", "拉取消息设置有更新，通知到ui");
                    publishSettings(model);

                    String cacheNoticeKey = "txim.cache.notice.no.disturb.settings_" + TXAccountManager.getInstance().getStaffId() + "_" + TXDeployManager.getEnvironment().getTypeName();
                    LocalCache.getInstance().putObject(cacheNoticeKey, model);
                }

                if (callback != null) {
                    callback.onModelResult(rt, model, data);
                }
            }
        });
    }
}
