/*
 * Shows a preview of media models, each paired with its view, starting at index current.
 */
package unnamed;

import android.view.View;

import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

/**
 * 图片预览
 */
public interface MediaPreviewer {

    void showPreview(List<View> views, List<TXMediaModel> models, int current);

}
