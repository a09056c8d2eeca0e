package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.progress.TXBubbleProgressBar;
import com.baijiahulian.tianxiao.views.video.TXVideoPlayerView;

/**
 * Data-binding holder for a progress layout with an image, a bubble progress bar, two row layouts
 * and three text fields.
 */
public abstract class VideoProgressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout layoutFirst;

  @NonNull
  public final RelativeLayout layoutSecond;

  @NonNull
  public final TXBubbleProgressBar progressBar;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * textSecond2 and player are accepted but not stored, so no field exposes them.
   */
  public VideoProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TXBubbleProgressBar progressBar, RelativeLayout layoutFirst,
      RelativeLayout layoutSecond, TextView textFirst, TextView textSecond, TextView textSecond2,
      TextView textThird, TXVideoPlayerView player) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }
}
