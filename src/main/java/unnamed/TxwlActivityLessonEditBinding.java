/*
 * Abstract data-binding holder for the lesson edit layout, with fifteen typed view references in
 * final fields and the current lesson. A subclass unpacks the inflated layout into a long
 * constructor argument list, and only the named views are kept. setLesson is the only entry point
 * for data: the Impl in this document stores the lesson in lessonModel, marks it dirty and
 * requests a rebind. Its executeBindings then reads lessonModel and writes the derived values into
 * these fields' views.
 */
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
    public final RelativeLayout rlCategory;
    @NonNull
    public final RelativeLayout rlDesc;
    @NonNull
    public final RelativeLayout rlLogo;
    @NonNull
    public final RelativeLayout rlName;
    /**
     * The Impl changes this row's visibility from the lesson type, and it is the only row whose
     * state it touches.
     */
    @NonNull
    public final RelativeLayout layoutTime;
    @NonNull
    public final RelativeLayout rlStartTime;
    @NonNull
    public final RelativeLayout rlType;

    /**
     * In the Impl, titleText gets the category name, subtitleText the description, priceText the
     * lesson name, timeText the password, statusText the formatted start time, countText the type
     * label and remarkText the type hint.
     */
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

    /**
     * The Impl assigns lessonModel, ORs dirty bit 1 into its flags under the lock, notifies
     * listeners and requests a rebind, so the views change only on the following executeBindings.
     */
    public abstract void setLesson(@Nullable TXWLLessonModel lesson);

    /**
     * The ImageView parameters, the first group of TextViews and the trailing view are accepted
     * but not stored; only the named views become fields.
     */
    public TxwlActivityLessonEditBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TXRoundImageView avatarImage, RelativeLayout rlCategory, RelativeLayout rlDesc, RelativeLayout rlLogo, RelativeLayout rlName, RelativeLayout layoutTime, RelativeLayout rlStartTime, RelativeLayout rlType, TextView textView, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView titleText, TextView subtitleText, TextView priceText, TextView timeText, TextView statusText, TextView countText, TextView remarkText, View view) {
        // localFieldCount is passed unchanged to ViewDataBinding, which uses it to size its
        // observable field tracking.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);

        this.avatarImage = avatarImage;
        this.rlCategory = rlCategory;
        this.rlDesc = rlDesc;
        this.rlLogo = rlLogo;
        this.rlName = rlName;
        this.layoutTime = layoutTime;
        this.rlStartTime = rlStartTime;
        this.rlType = rlType;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.countText = countText;
        this.remarkText = remarkText;
    }

}
