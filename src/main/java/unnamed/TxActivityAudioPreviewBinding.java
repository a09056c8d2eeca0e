package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.audio.TXAudioView;

/**
 * Data binding holder for an audio cell; the generated subclass supplies the icon, label and audio
 * views from the layout.
 */
public abstract class TxActivityAudioPreviewBinding extends ViewDataBinding {

    @NonNull public final ImageView icon;
    @NonNull public final TextView label;
    @NonNull public final TXAudioView audio;

    public TxActivityAudioPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label, TXAudioView audio) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
        this.audio = audio;
    }

}
