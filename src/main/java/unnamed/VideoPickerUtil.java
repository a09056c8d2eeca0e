/*
 * Static helpers for the video picker: two entry points request permissions and open the picker
 * screen with the caller's request code only when the permission stream emits true, and the third
 * reads the chosen video back out of a result intent. The picked video is not returned by the
 * launch calls themselves; callers must pass the returned intent to getVideoFromIntent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;
import com.baijiahulian.tianxiao.ui.gallery.TXVideoPickerActivity;

import rx.functions.Action1;

public class VideoPickerUtil {

    /**
     * 视频选择器 intent 结果解析
     *
     * @param intent 待解析的 intent
     * @return 选中的视频，可能为null
     */
    @Nullable
    public static TXVideoModel getVideoFromIntent(Intent intent) {
        return VideoIntentParser.getVideoModel(intent);
    }

    /**
     * 权限允许后打开视频选择页
     */
    public static void pickVideo(@NonNull final Activity activity, final CampusContext ctx, final int requestCode) {
        PermissionRequester.requestPermissions(activity)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        // On denial nothing happens and the caller gets no signal; each true
                        // emission launches the picker once.
                        if (isGranted) {
                            TXVideoPickerActivity.launch(activity, ctx, "", requestCode);
                        }
                    }
                });
    }

    /**
     * 权限允许后从 fragment 打开视频选择页
     */
    public static void pickVideoFromFragment(@NonNull final Fragment fragment, final CampusContext ctx, final int requestCode) {
        // Permissions are requested with the fragment's context, but the picker is launched
        // through the fragment itself.
        PermissionRequester.requestPermissions(fragment.getContext())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        if (isGranted) {
                            TXVideoPickerActivity.launchFromFragment(fragment, ctx, "", requestCode);
                        }
                    }
                });
    }
}
