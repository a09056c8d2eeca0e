/*
 * Receives taps from rich-text content: either a video's model, or the image views with their
 * media list and the index of the tapped image.
 */
package unnamed;

import android.view.View;

import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import java.util.List;

/**
 * Host of a rich-text view: plays a video, or previews the images starting at current.
 */
public interface PreviewListener {
    void onVideoClick(TXRichTextLocalModel model);

    void onImageClick(List<View> imageViews, List<TXMediaModel> images, int current);
}
