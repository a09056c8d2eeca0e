/*
 * setup or setupWithIndex builds the preview Intent. start then turns paging on the shared picker
 * config on or off according to the mode and launches the screen for a result. The extras carry
 * the selection, a total count, the start index and an album bucket id under fixed keys that the
 * preview screen reads.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.baijiahulian.tianxiao.base.gallery.config.TXImagePickerConfig;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.util.ArrayList;

/**
 * Opens the picker's preview screen for a result: on the selection only, or on an album (paged
 * from the media store) at a start index.
 */
public class PreviewLauncher {

    /** Start modes: an album with single select, an album with multi select, the selection only. */
    public static final int MODE_ALBUM_SINGLE = 0;
    public static final int MODE_ALBUM_MULTI = 1;
    public static final int MODE_SELECTION = 2;

    public Intent intent;

    public static PreviewLauncher create() {
        return new PreviewLauncher();
    }

    /** The selection, from its first image. */
    public PreviewLauncher setup(Activity activity, Class<? extends Activity> screen, ArrayList<TXImageModel> selected, int totalCount) {
        // Starts at index 0 and passes an empty bucket id.
        return setupWithIndex(activity, screen, selected, totalCount, 0, "");
    }

    public PreviewLauncher setupWithIndex(Activity activity, Class<? extends Activity> screen, ArrayList<TXImageModel> selected,
                                          int totalCount, int index, String bucketId) {
        // Each call replaces the intent built before, and start sends the last one built, so a
        // setup call must come before start.
        intent = new Intent(activity, screen);
        intent.putParcelableArrayListExtra("TXImagePicker.intent.selected.images", selected);
        intent.putExtra("TXImagePicker.intent.total.count", totalCount);
        intent.putExtra("TXImagePicker.intent.start_pos", index);
        intent.putExtra("TXImagePicker.intent.album.id", bucketId);
        return this;
    }

    /** The preview pages through the album unless mode is MODE_SELECTION. */
    public void start(Activity activity, int requestCode, int mode) {
        TXImagePickerConfig config = ImagePickerLoader.getInstance().getConfig();
        if (config != null) {
            // Both album modes turn paging on and only MODE_SELECTION turns it off. The setting
            // stays on the shared config afterwards; when there is no config nothing is changed.
            config.setPaginated(mode != MODE_SELECTION);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
