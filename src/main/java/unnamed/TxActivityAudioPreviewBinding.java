/*
 * Abstract binding for the audio preview screen. The constructor passes the binding component,
 * root and local field count to ViewDataBinding and keeps the three views as final fields for
 * callers to use directly.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.audio.TXAudioView;

/**
 * Data binding holder for the audio preview screen (tx_activity_audio_preview); the generated
 * subclass supplies the close icon, title and audio views from the layout.
 */
public abstract class TxActivityAudioPreviewBinding extends ViewDataBinding {

    @NonNull public final ImageView icon;
    @NonNull public final TextView label;
    @NonNull public final TXAudioView audio;

    /**
     * The views are taken in the order icon, label, audio, which the subclass must follow.
     */
    public TxActivityAudioPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label, TXAudioView audio) {
        // A component that is not a DataBindingComponent fails this cast.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
        this.audio = audio;
    }

}
