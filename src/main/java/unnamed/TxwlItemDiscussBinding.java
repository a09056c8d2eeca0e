/*
 * Keeps the views of one discussion message row, with message as the bound model. A concrete
 * subclass implements setModel to store and show the message, while other code uses the final view
 * fields.
 */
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
 * Data-binding holder for one message row. message is the bound message, set through setModel.
 */
public abstract class TxwlItemDiscussBinding extends ViewDataBinding {
    public TXWLMessageModel message;
    @NonNull
    public final TextView senderNameView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView moreButton;
    /**
     * The operate text ("on the wall"); the cell reads it as wallButton.
     */
    @NonNull
    public final TextView operateView;
    @NonNull
    public final TextView wallButton;
    @NonNull
    public final CommonImageView avatarView;

    /**
     * redPointView (the divider line) is not stored.
     */
    public TxwlItemDiscussBinding(Object obj, View view, int i, CommonImageView commonImageView, View redPointView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super((DataBindingComponent) obj, view, i);
        this.avatarView = commonImageView;
        this.contentView = textView;
        this.senderNameView = textView2;
        // Parameters are not in field order: textView fills contentView and textView2 fills
        // senderNameView. textView3 is stored twice, so operateView and wallButton are the same
        // view, and a change to one shows on the other.
        this.operateView = textView3;
        this.wallButton = textView3;
        this.timeView = textView4;
        this.moreButton = textView5;
    }

    public abstract void setModel(@Nullable TXWLMessageModel message);
}
