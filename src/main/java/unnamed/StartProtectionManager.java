/*
 * Counts startup crashes across launches and, after repeated early crashes, tries a hot-fix patch
 * before clearing login data. init compares the stored app version and loads the persisted crash
 * count. It then either calls the listener at once or runs HotFixManager.loadPatch, whose
 * callbacks move to the main thread before handling the result. checkCrashCount, called from
 * outside, counts a failure only if it comes within three seconds of init, then persists the count
 * and kills the process. A three-second timer started by init removes the persisted count, so a
 * launch that survives that window resets protection.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.baijiahulian.common.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class StartProtectionManager {

  public Context context;
  public Timer timer;
  /**
   * Set in init; checkCrashCount measures elapsed time from it.
   */
  public long startTime;
  /**
   * Loaded from preferences in init; a value of 3 or more sends startup down the hot-fix path.
   */
  public int crashCount;
  /**
   * Set true when either loadPatch callback runs; read by the kill task in checkCrashCount.
   */
  public boolean hotFixDone;
  public StartProtectionCallback listener;

  public StartProtectionManager() {
  }

  public static StartProtectionManager getInstance() {
    return StartProtectionHolder.getSingleton();
  }

  /**
   * Holder idiom: INSTANCE is created when getInstance first touches this class.
   */
  public static final class StartProtectionHolder {

    public static final StartProtectionManager INSTANCE = new StartProtectionManager();

    public static StartProtectionManager getSingleton() {
      return INSTANCE;
    }
  }

  public interface StartProtectionCallback {

    public void onProtectionReady();
  }

  public void init(@NonNull Context context, @NonNull StartProtectionCallback listener) {
    this.context = context;
    startTime = System.currentTimeMillis();
    this.listener = listener;
    // The previous version is read before being overwritten with the current one.
    String cacheVersion = PreferenceStore.getInstance().getString("tx.core.app.version", "");
    String versionName = AppUtils.getVersionName(context);
    PreferenceStore.getInstance().putString("tx.core.app.version", versionName);
    // An empty stored version starts the count from zero.
    if (StringUtils.isEmpty(cacheVersion)) {
      crashCount = 0;
    } else if (cacheVersion.equals(versionName)) {
      LogUtils.debug("TXStartProtectionManager", "version is equal");
      crashCount = PreferenceStore.getInstance().getInt("tx.core.start.protection", 0);
    } else {
      LogUtils.debug("TXStartProtectionManager", "version is updated");
      crashCount = 0;
      // On an upgrade, the old count and the login-cleared marker are dropped, so the new version
      // starts with fresh protection.
      clearCrashCount();
      PreferenceStore.getInstance().remove("tx.core.login.cache.cleared");
    }

    LogUtils.debug("TXStartProtectionManager", "mCrashCount is " + crashCount);
    // Example: a count of 2 lets startup continue at once; a count of 3 holds the listener until a
    // patch callback decides.
    if (crashCount < 3) {
      if (this.listener != null) {
        this.listener.onProtectionReady();
      }
    } else {
      LogUtils.debug("TXStartProtectionManager", "start protection...");
      LogUtils.debug("TXStartProtectionManager", "start hot fix...");
      hotFixDone = false;
      // Going by their log lines, reset is the failure path and setPlaying the success path.
      HotFixManager.getInstance().loadPatch(new LoadActionCallback() {
        @Override
        public void reset() {
          LogUtils.debug("TXStartProtectionManager", "hot fix onFailed");
          hotFixDone = true;
          // When a callback arrives off the main thread, its work is posted to the main looper.
          if (AppUtils.isMainThread()) {
            clearLoginCache();
          } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
              @Override
              public void run() {
                clearLoginCache();
              }
            });
          }
        }

        @Override
        public void setPlaying(final boolean hasPatch) {
          LogUtils.debug("TXStartProtectionManager", "hot fix onSuccess hasPatch " + hasPatch);
          hotFixDone = true;
          if (AppUtils.isMainThread()) {
            doHandleLogin(hasPatch);
          } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
              @Override
              public void run() {
                doHandleLogin(hasPatch);
              }
            });
          }
        }
      });
    }

    // Only when a prior crash is recorded: if the app stays up for three seconds, the stored count
    // is removed.
    if (crashCount > 0) {
      timer = new Timer();
      try {
        timer.schedule(new TimerTask() {
          @Override
          public void run() {
            LogUtils.debug("TXStartProtectionManager", "timer CRASH_DURATION_TIME done");
            clearCrashCount();
          }

        }, TimeUnit.SECONDS.toMillis(3L));
      } catch (IllegalStateException e) {
        LogUtils.error("TXStartProtectionManager", "mTimer.schedule IllegalStateException e " + e.getMessage());
      }
    }
  }

  /**
   * Removes only the stored preference; the crashCount field keeps its value.
   */
  public final void clearCrashCount() {
    LogUtils.debug("TXStartProtectionManager", "clearCrashCount");
    PreferenceStore.getInstance().remove("tx.core.start.protection");
  }

  public final void clearLoginCache() {
    // The marker limits clearing to once: the first pass clears the account data and kills the
    // process, and a later pass with the marker set releases the listener instead.
    boolean loginCacheCleared = PreferenceStore.getInstance().getBoolean("tx.core.login.cache.cleared",
        false);
    if (!loginCacheCleared) {
      //clear login cache
      LogUtils.debug("TXStartProtectionManager", "clear login cache...");
      PreferenceStore.getInstance().putBoolean("tx.core.login.cache.cleared", true);
      TXAccountManager.getInstance().clearPreferences();
      clearCrashCount();
      // The kill runs 50 ms later on a Timer thread rather than inline.
      Timer timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          AppUtils.killProcess(context);
        }
      }, 50);
    } else {
      if (listener != null) {
        listener.onProtectionReady();
      }
    }
  }

  public final void doHandleLogin(boolean hasPatch) {
    // If a patch exists, protection is reset and the patch is applied after 50 ms; with no patch,
    // login data is cleared instead.
    if (hasPatch) {
      clearCrashCount();
      PreferenceStore.getInstance().remove("tx.core.login.cache.cleared");
      Timer timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          HotFixManager.getInstance().applyPatch();
        }
      }, 50);
    } else {
      clearLoginCache();
    }
  }

  /**
   * Returns true when the failure came at least three seconds after init; otherwise returns false
   * after counting it and scheduling a kill.
   */
  public boolean checkCrashCount() {
    if (timer != null) {
      // Stops init's reset timer so it cannot remove the count recorded here.
      timer.cancel();
    }
    long during = System.currentTimeMillis()
        - startTime;
    // Example: with init at t=0, a call at 2,000 ms is counted, while a call at 3,000 ms returns
    // true without counting.
    if (during < TimeUnit.SECONDS.toMillis(3L)) {
      LogUtils.debug("TXStartProtectionManager", "reachCrashCount duration < CRASH_DURATION_TIME");
      crashCount++;
      PreferenceStore.getInstance().putInt("tx.core.start.protection", crashCount);
      Timer timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          // With four or more crashes, the process is left alive while the hot fix is still
          // pending.
          if (crashCount >= 4 &&
              !hotFixDone) {
            return;
          }
          AppUtils.killProcess(context);
        }
      }, 50);
      return false;
    } else {
      return true;
    }
  }
}
