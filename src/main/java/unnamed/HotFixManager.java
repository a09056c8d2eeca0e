/*
 * One shared instance holds at most one waiting callback between a patch query and its result.
 * loadPatch stores the callback and starts the query. onPatchResult, called with a status code,
 * takes the callback out under the lock and answers it once.
 */
package unnamed;

import com.taobao.sophix.PatchStatus;
import com.taobao.sophix.SophixManager;

/**
 * Asks the hot-fix service for a new patch on demand (start protection) and reports whether one
 * was found; applying a patch means restarting the process.
 */
public class HotFixManager {

    public static final HotFixManager instance = new HotFixManager();

    public LoadActionCallback pending;

    public static HotFixManager getInstance() {
        return instance;
    }

    /**
     * The callback hears setPlaying(hasPatch) when the query succeeds, reset() when it fails.
     */
    public void loadPatch(LoadActionCallback callback) {
        synchronized (this) {
            // A later loadPatch replaces an earlier callback that is still waiting, so only the
            // newest one is answered.
            pending = callback;
        }
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    public void onPatchResult(int code) {
        LoadActionCallback callback;
        synchronized (this) {
            callback = pending;
            pending = null;
        }
        // A result with no waiting callback, such as a second result for the same query, is
        // dropped.
        if (callback == null) {
            return;
        }
        // A patch that loaded, or one that needs a relaunch, counts as found. No update means none
        // was found, and any other code is treated as a failure.
        if (code == PatchStatus.CODE_LOAD_RELAUNCH || code == PatchStatus.CODE_LOAD_SUCCESS) {
            callback.setPlaying(true);
        } else if (code == PatchStatus.CODE_REQ_NOUPDATE) {
            callback.setPlaying(false);
        } else {
            callback.reset();
        }
    }

    public void applyPatch() {
        SophixManager.getInstance().killProcessSafely();
    }
}
