/*
 * Base for IM sync engines that fetch message lists, send messages, upload attachments and pull
 * notices through shared service objects, and turn request timing into a network-quality signal.
 * Fetch, send and notice requests pass their start time as the request state. Each of their
 * callbacks subtracts that time from the current time, pushes the elapsed milliseconds into
 * latencyWindow and calls evaluateQuality, which maps the average to a level from 1 to 3 for the
 * engine listener. Message and notice fetches keep their in-flight handles so that a new fetch
 * cancels the previous one. Subclasses supply start and stop.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageListModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMSendMessageResultModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUploadResultModel;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.List;

public abstract class AbstractEngine {

  public abstract void start();

  public abstract void stop();

  public interface EngineListener {
    void onNetworkQuality(int quality);
  }

  /**
   * Recent request durations in milliseconds, each queue built with a bound of 50; averageLatency
   * reads latencyWindow for TimerEngine and fallbackLatencyWindow for ImWebSocketEngine.
   */
  public BoundedQueue<Long> latencyWindow = new BoundedQueue<>(50);
  public BoundedQueue<Long> fallbackLatencyWindow = new BoundedQueue<>(50);
  public EngineListener engineListener;
  public ImMessageListener messageListener;
  public long lastMessageId;
  /**
   * Handles of the pending message and notice fetches, kept so the next fetch of the same kind can
   * cancel them.
   */
  public RequestHandle messageRequest;
  public RequestHandle noticeRequest;
  /**
   * Both services are taken from CampusManager.getInstance(null) when the engine is constructed.
   */
  public ImApiService messageSender = CampusManager.getInstance(null).getCourseManager();
  public ImDataRequester noticeLoader = CampusManager.getInstance(null).getOrgManager();
  public TXNetworkChangeManager.NetworkStatus networkStatus;

  /**
   * Maps the average latency to a level: below 2000 ms gives 1, below 10000 ms gives 2, anything
   * else gives 3. For example, samples of 1500 and 2500 average 2000, which is not below 2000, so
   * the level is 2. Nothing is reported when no listener is set. The method holds the engine's
   * monitor, the same lock setMessageListener takes.
   */
  public synchronized int evaluateQuality() {
    if (engineListener != null) {
      long avgLatency = averageLatency();
      if (avgLatency < 2000) {
        engineListener.onNetworkQuality(1);
      } else if (avgLatency < 10000) {
        engineListener.onNetworkQuality(2);
      } else {
        engineListener.onNetworkQuality(3);
      }
    }
    return 3;
  }

  /**
   * Integer mean of the window that matches the runtime subclass. An empty window, or any other
   * subclass, yields 0, which evaluateQuality reports as level 1. For example, 100, 200 and 250
   * sum to 550, and 550 / 3 truncates to 183.
   */
  public long averageLatency() {
    if (this instanceof TimerEngine) {
      long sum = 0;
      int size = latencyWindow.size();
      for (long timeConsuming : latencyWindow.getQueue()) {
        sum += timeConsuming;
      }
      return size == 0 ? 0 : sum / size;
    } else if (this instanceof ImWebSocketEngine) {
      long sum = 0;
      int size = fallbackLatencyWindow.size();
      for (long timeConsuming : fallbackLatencyWindow.getQueue()) {
        sum += timeConsuming;
      }
      return size == 0 ? 0 : sum / size;
    }
    return 0;
  }

  public TXNetworkChangeManager.NetworkStatus getNetworkStatus() {
    return networkStatus;
  }

  /**
   * Any earlier fetch is cancelled before the new one is issued. The current time goes in as the
   * request state so the callback can compute the round trip, and that duration is recorded
   * whether the request succeeded or failed.
   */
  public void fetchMessages(final long msgId) {
    if (messageRequest != null) {
      messageRequest.cancel();
    }

    messageRequest = messageSender.queryMessageList(this, msgId,
            new Callbacks.ItemCallback<TXIMMessageListModel>() {
              @Override
              public void onModelResult(RequestResult rt, TXIMMessageListModel result, Object state) {
                // Code 0 is success; any other code goes to onSyncError, and both branches
                // tolerate a missing listener.
                if (rt.code == 0L) {
                  if (messageListener != null) {

                    messageListener.onMessageListLoaded(result);
                  }
                } else {
                  if (messageListener != null) {
                    messageListener.onSyncError(rt);
                  }
                }
                long timeConsuming = System.currentTimeMillis() - (long) state;
                latencyWindow.offer(timeConsuming);
                evaluateQuality();
              }
            }, System.currentTimeMillis());
  }

  /**
   * The local id and the position are captured before the asynchronous call so the callback can
   * tell which pending message finished. The callback must be non-null, because both outcomes call
   * it directly.
   */
  public void sendMessage(TXIMMessage msgEntity, final MessageSendCallback callback, final int position) {
    final long messageId = msgEntity.getId();
    messageSender.sendMessage(this, msgEntity.getMsgType(),
            msgEntity.getSenderId(), msgEntity.getSenderRole(),
            msgEntity.getReceiverId(), msgEntity.getReceiverRole(),
            msgEntity.getContent().toJson(),
            new Callbacks.ItemCallback<TXIMSendMessageResultModel>() {
              @Override
              public void onModelResult(RequestResult rt, TXIMSendMessageResultModel result, Object state) {
                if (rt.code == 0L) {
                  callback.onSendMessageSuccess(messageId, result, position);
                } else {
                  callback.onSendMessageError(messageId, ErrorInfo.createWithMessage(rt.code, rt.message), position);
                }
                long timeConsuming = System.currentTimeMillis() - (long) state;
                latencyWindow.offer(timeConsuming);
                evaluateQuality();
              }
            }, System.currentTimeMillis());
  }

  /**
   * Type 1 content is cast to CardImageContent and sent with uploadFileChunked, and type 2 content
   * is cast to AudioMessageModel and sent with uploadFile. Any other type returns without calling
   * the callback, and a content object that does not match the cast throws ClassCastException.
   * Upload durations are not added to the latency window.
   */
  public void uploadMessageContent(TXIMMessage msgEntity, final MessageSendCallback callback, final int position) {
    final long localId = msgEntity.getId();
    if (msgEntity.getMsgType() == 1) {
      final String filePath = ((CardImageContent) msgEntity.getContent()).file;
      messageSender.uploadFileChunked(
              this, filePath, new Callbacks.ItemCallback<TXIMUploadResultModel>() {
                @Override
                public void onModelResult(RequestResult rt, TXIMUploadResultModel result, Object state) {
                  if (rt.code == 0L) {
                    callback.onUploadResult(localId, filePath, result, position);
                  } else {
                    callback.onSendMessageError(localId, ErrorInfo.createWithMessage(rt.code, rt.message), position);
                  }
                }
              });
    } else if (msgEntity.getMsgType() == 2) {
      final String filePath = ((AudioMessageModel) msgEntity.getContent()).filePath;
      messageSender.uploadFile(this, filePath,
              new Callbacks.ItemCallback<TXIMUploadResultModel>() {
                @Override
                public void onModelResult(RequestResult rt, TXIMUploadResultModel result, Object state) {
                  if (rt.code == 0L) {
                    callback.onUploadResult(localId, filePath, result, position);
                  } else {
                    callback.onSendMessageError(localId, ErrorInfo.createWithMessage(rt.code, rt.message), position);
                  }
                }
              });
    }
  }

  public void fetchNotices() {
    if (noticeRequest != null) {
      noticeRequest.cancel();
    }

    // The notice cursor is read from LocalCache under a key built from the staff id and the deploy
    // environment name, so each account and environment keeps its own cursor; it defaults to 0
    // when nothing is stored.
    final long lastNoticeId = LocalCache.getInstance().getLong("txim.cache.last.notice.id_" +
            TXAccountManager.getInstance().getStaffId() +
            "_" + TXDeployManager.getEnvironment().getTypeName(), 0L);
    noticeRequest = noticeLoader.fetchNoticeTuples(
            this, lastNoticeId, 100,
            new Callbacks.ListLoadCallback<TXIMNoticeTuple>() {
              @Override
              public void onPageResult(RequestResult rt, TXPageModel pager, List<TXIMNoticeTuple> tuples, Object state) {
                if (rt.code == 0L) {
                  if (messageListener != null) {
                    // More notices are flagged only when a stored cursor existed, the pager
                    // reports pages beyond the current one, and the page came back full at the
                    // requested 100. For example, a cursor of 0 always yields false.
                    messageListener.onNoticeBoxSynced(tuples, lastNoticeId != 0 &&
                            pager.pages > pager.current && tuples.size() >= 100);
                  }
                } else {
                  if (messageListener != null) {
                    messageListener.onFailure(rt);
                  }
                }
                long timeConsuming = System.currentTimeMillis() - (long) state;
                latencyWindow.offer(timeConsuming);
                evaluateQuality();
              }
            }, System.currentTimeMillis());
  }


  public void setEngineListener(EngineListener l) {
    engineListener = l;
  }

  /** Messages after this id are fetched at once. */
  public void setLastMessageId(long id) {
    lastMessageId = id;
    fetchMessages(id);
  }

  /**
   * A sync request only refreshes the notice box; messages are fetched through setLastMessageId.
   */
  public void requestSync() {
    fetchNotices();
  }

  public void setNetworkStatus(TXNetworkChangeManager.NetworkStatus s) {
    networkStatus = s;
  }

  public void setMessageListener(ImMessageListener l) {
    // Assigned under the engine's monitor, the same lock evaluateQuality holds while it runs.
    synchronized (AbstractEngine.this) {
      this.messageListener = l;
    }
  }

}
