/*
 * Data-binding base class for a video screen with an image, a bubble progress bar, download and
 * mobile-network rows, and size, continue and download texts. It holds final, non-null references
 * to the views it keeps. The constructor passes the binding component, root view and local field
 * count to ViewDataBinding, then stores the views listed as fields.
 */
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

public abstract class VideoProgressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final RelativeLayout rlMobile;

  @NonNull
  public final TXBubbleProgressBar progressBar;

  @NonNull
  public final TextView tvContinuePlay;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvVideoSize;

  public VideoProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TXBubbleProgressBar progressBar, RelativeLayout rlDownload,
      RelativeLayout rlMobile, TextView tvContinuePlay, TextView tvDownload, TextView textSecond2,
      TextView tvVideoSize, TXVideoPlayerView player) {
    // The binding component is cast to DataBindingComponent; null passes the cast, but an object
    // of any other type throws ClassCastException.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.rlDownload = rlDownload;
    this.rlMobile = rlMobile;
    this.tvContinuePlay = tvContinuePlay;
    this.tvDownload = tvDownload;
    this.tvVideoSize = tvVideoSize;
  }
}
