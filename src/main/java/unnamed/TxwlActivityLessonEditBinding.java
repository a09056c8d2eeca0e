package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * Abstract data binding for a lesson item; subclasses implement setLesson to push the model into
 * the views.
 */
public abstract class TxwlActivityLessonEditBinding extends ViewDataBinding {

    /**
     * Holds the lesson last given to setLesson; it may be null.
     */
    public TXWLLessonModel lessonModel;
    @NonNull
    public final TXRoundImageView avatarImage;
    @NonNull
    public final RelativeLayout layoutStatus;
    @NonNull
    public final RelativeLayout layoutAction;
    @NonNull
    public final RelativeLayout layoutLock;
    @NonNull
    public final RelativeLayout layoutSelected;
    @NonNull
    public final RelativeLayout layoutTime;
    @NonNull
    public final RelativeLayout layoutExtra;
    @NonNull
    public final RelativeLayout layoutFooter;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView remarkText;

    public abstract void setLesson(@Nullable TXWLLessonModel lesson);

    /**
     * The ImageView parameters, the first group of TextViews and the trailing view are accepted
     * but not stored; only the named views become fields.
     */
    public TxwlActivityLessonEditBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TXRoundImageView avatarImage, RelativeLayout layoutStatus, RelativeLayout layoutAction, RelativeLayout layoutLock, RelativeLayout layoutSelected, RelativeLayout layoutTime, RelativeLayout layoutExtra, RelativeLayout layoutFooter, TextView textView, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView titleText, TextView subtitleText, TextView priceText, TextView timeText, TextView statusText, TextView countText, TextView remarkText, View view) {
        // localFieldCount is passed unchanged to ViewDataBinding, which uses it to size its
        // observable field tracking.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);

        this.avatarImage = avatarImage;
        this.layoutStatus = layoutStatus;
        this.layoutAction = layoutAction;
        this.layoutLock = layoutLock;
        this.layoutSelected = layoutSelected;
        this.layoutTime = layoutTime;
        this.layoutExtra = layoutExtra;
        this.layoutFooter = layoutFooter;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.countText = countText;
        this.remarkText = remarkText;
    }

}
