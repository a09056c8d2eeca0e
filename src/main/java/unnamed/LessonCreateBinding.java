/*
 * Holds direct references to the views of the lesson-create layout and to the lesson shown in it,
 * as an abstract base whose concrete subclass builds the view objects and binds the model. The
 * subclass constructor hands over every view once, and the final fields keep them for the life of
 * the binding. lessonModel is the binding's only variable and starts out null.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public abstract class LessonCreateBinding extends ViewDataBinding {
    /**
     * Nullable, so code that reads it must handle a null lesson, both before any model is set and
     * after setLessonModel(null).
     */
    @Nullable
    public TXWLLessonModel lessonModel;
    /**
     * iv1 to iv6 and tv1 to tv6 are layout views exposed as they are; the code here gives them no
     * role beyond being stored.
     */
    @NonNull
    public final ImageView iv1;
    @NonNull
    public final ImageView iv2;
    @NonNull
    public final ImageView iv3;
    @NonNull
    public final ImageView iv4;
    @NonNull
    public final ImageView iv5;
    @NonNull
    public final ImageView iv6;
    @NonNull
    public final CommonImageView logoImage;
    @NonNull
    public final RelativeLayout logoRow;
    @NonNull
    public final FrameLayout rlBottom;
    @NonNull
    public final RelativeLayout categoryRow;
    @NonNull
    public final RelativeLayout descRow;
    @NonNull
    public final RelativeLayout nameRow;
    @NonNull
    public final RelativeLayout passwordRow;
    @NonNull
    public final RelativeLayout startTimeRow;
    @NonNull
    public final RelativeLayout typeRow;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv3;
    @NonNull
    public final TextView tv4;
    @NonNull
    public final TextView tv5;
    @NonNull
    public final TextView tv6;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView passwordText;
    /**
     * This is a TextView, not a Button, so click handling is attached to it as to any View.
     */
    @NonNull
    public final TextView publishButton;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView startTimeText;
    @NonNull
    public final TextView liveTypeText;
    @NonNull
    public final TextView liveTypeTipText;
    /**
     * Typed only as View, so a caller that needs a specific widget type must cast it.
     */
    @NonNull
    public final View txLayoutTitle;

    /**
     * Each argument maps by position to the field of the same name, so a subclass must pass the
     * views in exactly this order; swapping two views of the same type still compiles but wires
     * the wrong view to the field.
     */
    public LessonCreateBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView iv1
            , ImageView iv2
            , ImageView iv3
            , ImageView iv4
            , ImageView iv5
            , ImageView iv6
            , CommonImageView logoImage
            , RelativeLayout logoRow
            , FrameLayout rlBottom
            , RelativeLayout categoryRow
            , RelativeLayout descRow
            , RelativeLayout nameRow
            , RelativeLayout passwordRow
            , RelativeLayout startTimeRow
            , RelativeLayout typeRow
            , NestedScrollView scrollView
            , TextView tv1
            , TextView tv2
            , TextView tv3
            , TextView tv4
            , TextView tv5
            , TextView tv6
            , TextView categoryText
            , TextView descriptionText
            , TextView nameText
            , TextView passwordText
            , TextView publishButton
            , TextView tvTip
            , TextView startTimeText
            , TextView liveTypeText
            , TextView liveTypeTipText
            , View txLayoutTitle
    ) {
        // bindingComponent arrives as Object and is cast here. A null passes the cast, but any
        // other type throws ClassCastException before any view field is set.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
        this.iv4 = iv4;
        this.iv5 = iv5;
        this.iv6 = iv6;
        this.logoImage = logoImage;
        this.logoRow = logoRow;
        this.rlBottom = rlBottom;
        this.categoryRow = categoryRow;
        this.descRow = descRow;
        this.nameRow = nameRow;
        this.passwordRow = passwordRow;
        this.startTimeRow = startTimeRow;
        this.typeRow = typeRow;
        this.scrollView = scrollView;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tv6 = tv6;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.nameText = nameText;
        this.passwordText = passwordText;
        this.publishButton = publishButton;
        this.tvTip = tvTip;
        this.startTimeText = startTimeText;
        this.liveTypeText = liveTypeText;
        this.liveTypeTipText = liveTypeTipText;
        this.txLayoutTitle = txLayoutTitle;
    }

    /**
     * Implemented by the concrete subclass, which receives the lesson for the layout through this
     * call; the annotation allows null.
     */
    public abstract void setLessonModel(@Nullable TXWLLessonModel lessonModel);
}
