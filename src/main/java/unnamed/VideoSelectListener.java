/*
 * Callback pair: canSelect checks each video path, and onVideosSelected reports the chosen list,
 * count and source.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;

import java.util.List;

/**
 * 选择回调
 */
public interface VideoSelectListener {
  boolean canSelect(String videoPath);

  void onVideosSelected(@Nullable List<TXVideoModel> selectedVideoList, int selectedCount, String fromActivity);
}
