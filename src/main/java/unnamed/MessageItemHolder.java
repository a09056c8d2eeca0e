package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

/**
 * Data-binding holder for one message row. mMessage is the bound message, set through setMessage.
 */
public abstract class MessageItemHolder extends ViewDataBinding {
    public TXWLMessageModel mMessage;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView stateView;
    @NonNull
    public final CommonImageView avatarView;

    /**
     * The text views are assigned in argument order: name, time, content, state, action.
     * redPointView is not stored.
     */
    public MessageItemHolder(Object obj, View view, int i, CommonImageView commonImageView, View redPointView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super((DataBindingComponent) obj, view, i);
        this.avatarView = commonImageView;
        this.nameView = textView;
        this.timeView = textView2;
        this.contentView = textView3;
        this.stateView = textView4;
        this.actionView = textView5;
    }

    public abstract void setMessage(@Nullable TXWLMessageModel message);
}
