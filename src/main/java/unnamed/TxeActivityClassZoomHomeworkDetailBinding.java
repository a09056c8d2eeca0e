/*
 * Abstract data-binding base that exposes the homework detail screen's views as public final
 * fields, so screen code can reach them without looking them up by id. Being abstract, it is built
 * only through a subclass, which hands every located view to the single constructor. That
 * constructor forwards the component, root and local field count to ViewDataBinding, then copies
 * the views into fields. All fields are fixed once construction ends.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Binding class for the homework detail screen (txe_activity_class_zoom_homework_detail: homework,
 * answer, comments). Only some constructor arguments are kept as fields:
 * coordinatorLayout, cardLayout, centerPanel, shadow, toolbar and typeText are taken but not
 * stored.
 */
public abstract class TxeActivityClassZoomHomeworkDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView avatar;
    @NonNull
    public final android.widget.LinearLayout llAnswerExpand;
    @NonNull
    public final android.widget.LinearLayout llCircleConner;
    @NonNull
    public final android.widget.LinearLayout llError;
    @NonNull
    public final android.widget.LinearLayout llHomework;
    @NonNull
    public final android.widget.LinearLayout llHomeworkExpand;
    @NonNull
    public final android.widget.LinearLayout llLoading;
    @NonNull
    public final android.widget.RelativeLayout rlAddAnswer;
    @NonNull
    public final android.widget.RelativeLayout rlAnswer;
    /**
     * The two rich-text fields are told apart only by argument position: rtAnswerContent takes the
     * argument just before rtHomeworkContent.
     */
    @NonNull
    public final com.baijiahulian.tianxiao.uikit.richtext.TXRichTextView rtAnswerContent;
    @NonNull
    public final com.baijiahulian.tianxiao.uikit.richtext.TXRichTextView rtHomeworkContent;
    @NonNull
    public final android.widget.TextView tvAnswerExpand;
    @NonNull
    public final android.widget.TextView tvHomeworkExpand;
    @NonNull
    public final android.widget.TextView tvTeacher;
    /**
     * Which view a field holds depends only on argument position, not on its name: timeText
     * receives the TextView passed between tvTeacher and tvTitle.
     */
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final com.baijiahulian.tianxiao.views.UnScrollViewPager viewPager;
    @NonNull
    public final com.baijiahulian.tianxiao.views.PagerSlidingTabStrip tabStrip;
    /**
     * Both mask fields are typed as plain View, so only View methods are available on them without
     * a cast.
     */
    @NonNull
    public final android.view.View vwAnswerMask;
    @NonNull
    public final android.view.View vwHomeworkMask;

    /**
     * Argument order has to match the order the generated subclass passes views in. Dropping or
     * reordering a parameter shifts every later view into the wrong field.
     */
    public TxeActivityClassZoomHomeworkDetailBinding(Object bindingComponent, View root, int localFieldCount, android.support.design.widget.AppBarLayout appBar, android.support.design.widget.CoordinatorLayout coordinatorLayout, com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView avatar, android.widget.LinearLayout llAnswerExpand, android.widget.LinearLayout cardLayout, android.widget.LinearLayout llCircleConner, android.widget.LinearLayout llError, android.widget.LinearLayout llHomework, android.widget.LinearLayout llHomeworkExpand, android.widget.LinearLayout llLoading, android.widget.RelativeLayout rlAddAnswer, android.widget.RelativeLayout rlAnswer, android.support.constraint.ConstraintLayout centerPanel, com.baijiahulian.tianxiao.uikit.richtext.TXRichTextView rtAnswerContent, com.baijiahulian.tianxiao.uikit.richtext.TXRichTextView rtHomeworkContent, android.view.View shadow, android.support.v7.widget.Toolbar toolbar, android.widget.TextView tvAnswerExpand, android.widget.TextView typeText, android.widget.TextView tvHomeworkExpand, android.widget.TextView tvTeacher, android.widget.TextView timeText, android.widget.TextView tvTitle, com.baijiahulian.tianxiao.views.UnScrollViewPager viewPager, com.baijiahulian.tianxiao.views.PagerSlidingTabStrip tabStrip, android.view.View vwAnswerMask, android.view.View vwHomeworkMask) {
        // The untyped component is cast before use. Any object that is not a DataBindingComponent
        // throws ClassCastException here, while null passes the cast unchanged. localFieldCount
        // tells ViewDataBinding how many observable local fields to track.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        // Each assignment copies the reference as given and the @NonNull marks are not checked, so
        // a null argument is stored and fails only when a caller uses that field. Skipped
        // arguments sit between kept ones, for example coordinatorLayout between appBar and
        // avatar, and every later position still has to line up around them.
        this.appBar = appBar;
        this.avatar = avatar;
        this.llAnswerExpand = llAnswerExpand;
        this.llCircleConner = llCircleConner;
        this.llError = llError;
        this.llHomework = llHomework;
        this.llHomeworkExpand = llHomeworkExpand;
        this.llLoading = llLoading;
        this.rlAddAnswer = rlAddAnswer;
        this.rlAnswer = rlAnswer;
        this.rtAnswerContent = rtAnswerContent;
        this.rtHomeworkContent = rtHomeworkContent;
        this.tvAnswerExpand = tvAnswerExpand;
        this.tvHomeworkExpand = tvHomeworkExpand;
        this.tvTeacher = tvTeacher;
        this.timeText = timeText;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
        this.tabStrip = tabStrip;
        this.vwAnswerMask = vwAnswerMask;
        this.vwHomeworkMask = vwHomeworkMask;
    }
}
