/*
 * Reads the last stored message id from the campus cache of the current account on a background
 * thread, then on the result thread hands it to the returned service's engine and removes this
 * task from the service's pending tasks. The id is kept in a field between the two phases.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.util.TXAsyncTask;

public class LoadNoticeTask extends TXAsyncTask<IMService, Void, IMService> {

    public long lastMessageId;

    public LoadNoticeTask() {
    }

    @Override
    public IMService doInBackground(IMService... params) {
        IMService service = params[0];
        CacheManager cacheManager = CacheManager.getInstance();
        ICacheIterator cache = cacheManager.getCampusCacheFor(TXAccountManager.getInstance()
                .createContextProvider());
        // Defaults to 0 when no id has been stored yet.
        lastMessageId = cache.getLong("txim.cache.last.message.id", 0L);
        return service;
    }

    @Override
    public void onPostExecute(IMService imService) {
        // A null service skips both the engine update and the pending-task removal.
        if (imService == null) {
            return;
        }
        AbstractEngine engine = imService.getEngine();
        engine.setLastMessageId(lastMessageId);
        imService.removePendingTask(this);
    }
}
