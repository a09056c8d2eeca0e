/*
 * Shared singleton state for a shared-element transition from a grid of media thumbnails into a
 * viewer and back. prepare records the models, a clamped start index and weak references to the
 * activity and views, and names each view's transition by its index. The viewer reports where it
 * ended through setExitIndex. When the activity's exit mapping runs, the shared element is swapped
 * to the thumbnail at that index.
 */
package unnamed;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于媒体(多图/图片视频)元素的转场控制
 */

public class MediaTransitionHelper {

    /**
     * Weak references let the singleton hold the activity and views without keeping them alive;
     * clearRefs empties them and prepare replaces them.
     */
    public WeakReference<Activity> activityRef;
    public WeakReference<List<View>> viewsRef;
    /**
     * Held strongly until the next prepare call replaces it.
     */
    public ArrayList<TXMediaModel> mediaModels;

    public int currentIndex;
    public int exitIndex;

    public MediaTransitionHelper() {
    }

    /**
     * The JVM initializes the holder class once, on first access, so the instance is created
     * lazily without locking.
     */
    public static final class SingletonHolder {
        public static final MediaTransitionHelper instance = new MediaTransitionHelper();

        public static MediaTransitionHelper getInstance() {
            return instance;
        }
    }

    public static MediaTransitionHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Clearing the referents makes a callback left over from an earlier prepare find a null
     * activity and return without doing anything.
     */
    public final void clearRefs() {
        if (activityRef != null) {
            activityRef.clear();
        }
        if (viewsRef != null) {
            viewsRef.clear();
        }
    }

    public ArrayList<TXMediaModel> getMediaModels() {
        return mediaModels;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setExitIndex(int exitIndex) {
        this.exitIndex = exitIndex;
    }

    public void prepare(final Activity activity, List<View> guestViews,
                        ArrayList<TXMediaModel> models, int currentIndex) {
        // Null or empty input returns before clearRefs, leaving the previous state in place.
        if (activity == null || guestViews == null || models == null ||
                guestViews.isEmpty() || models.isEmpty()) {
            return;
        }
        clearRefs();

        int viewCount = guestViews.size();
        int modelsCount = models.size();
        int itemCount = viewCount > modelsCount ? modelsCount : viewCount;
        // The index is clamped to the shorter list. For example, with 5 views, 3 models and
        // currentIndex 7, itemCount is 3 and currentIndex becomes 2.
        this.currentIndex = currentIndex >= itemCount ? itemCount - 1 : currentIndex;
        this.mediaModels = models;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (int i = 0; i < itemCount; i++) {
                View view = guestViews.get(i);
                // Only views with no transition name get the formatted name for index i; views
                // that already have a name keep it.
                if (view != null && TextUtils.isEmpty(view.getTransitionName())) {
                    view.setTransitionName(activity.getString(R.string.tx_transition_name_format, i));
                }
            }
            activity.setExitSharedElementCallback(new SharedElementCallback() {
                // 退出时矫正退出view的位置
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    Activity act = activityRef.get();
                    if (act == null) {
                        return;
                    }
                    // When the viewer ends on another item, the mapping is rebuilt so that only
                    // the view at exitIndex, under the name for that index, is shared. If
                    // exitIndex is outside either list, the mapping stays empty.
                    if (MediaTransitionHelper.this.currentIndex != exitIndex && names.size() > 0) {
                        names.clear();
                        sharedElements.clear();
                        List<View> views = viewsRef.get();
                        if (views != null) {
                            int viewCount = views.size();
                            int modelsCount = mediaModels.size();
                            if (exitIndex < viewCount && exitIndex < modelsCount) {
                                View view = views.get(exitIndex);
                                TXMediaModel model = mediaModels.get(exitIndex);
                                String uuid = act.getString(R.string.tx_transition_name_format, exitIndex);
                                names.add(uuid);
                                sharedElements.put(uuid, view);
                            }
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The callback removes itself after its first mapping, so it acts once per
                        // prepare.
                        act.setExitSharedElementCallback(null);
                    }
                }
            });
        }
        // The callback reads these refs when mapping runs, not when it is registered, so setting
        // them last is enough.
        activityRef = new WeakReference<>(activity);
        viewsRef = new WeakReference<>(guestViews);
    }
}
