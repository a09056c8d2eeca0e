/*
 * Reads the picked video model from a result Intent, giving null when the intent or the extra is
 * missing.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;

public class VideoIntentParser {
    @Nullable
    public static TXVideoModel getVideoModel(Intent intent) {
        if (null == intent) {
            return null;
        }
        return intent.getParcelableExtra("TXVideoPicker.intent.result");
    }
}
