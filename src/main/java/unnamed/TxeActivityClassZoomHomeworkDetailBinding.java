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
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final android.widget.LinearLayout infoLayout;
    @NonNull
    public final android.widget.LinearLayout statsLayout;
    @NonNull
    public final android.widget.LinearLayout actionLayout;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final android.widget.RelativeLayout leftPanel;
    @NonNull
    public final android.widget.RelativeLayout rightPanel;
    @NonNull
    public final com.baijiahulian.tianxiao.uikit.richtext.TXRichTextView introText;
    @NonNull
    public final com.baijiahulian.tianxiao.uikit.richtext.TXRichTextView detailText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView tipText;
    @NonNull
    public final com.baijiahulian.tianxiao.views.UnScrollViewPager viewPager;
    @NonNull
    public final com.baijiahulian.tianxiao.views.PagerSlidingTabStrip tabStrip;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.view.View separator;

    /**
     * Argument order has to match the order the generated subclass passes views in. Dropping or
     * reordering a parameter shifts every later view into the wrong field.
     */
    public TxeActivityClassZoomHomeworkDetailBinding(Object bindingComponent, View root, int localFieldCount, android.support.design.widget.AppBarLayout appBar, android.support.design.widget.CoordinatorLayout coordinatorLayout, com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView avatar, android.widget.LinearLayout headerLayout, android.widget.LinearLayout cardLayout, android.widget.LinearLayout infoLayout, android.widget.LinearLayout statsLayout, android.widget.LinearLayout actionLayout, android.widget.LinearLayout bottomLayout, android.widget.LinearLayout footerLayout, android.widget.RelativeLayout leftPanel, android.widget.RelativeLayout rightPanel, android.support.constraint.ConstraintLayout centerPanel, com.baijiahulian.tianxiao.uikit.richtext.TXRichTextView introText, com.baijiahulian.tianxiao.uikit.richtext.TXRichTextView detailText, android.view.View shadow, android.support.v7.widget.Toolbar toolbar, android.widget.TextView nameText, android.widget.TextView typeText, android.widget.TextView subtitleText, android.widget.TextView countText, android.widget.TextView timeText, android.widget.TextView tipText, com.baijiahulian.tianxiao.views.UnScrollViewPager viewPager, com.baijiahulian.tianxiao.views.PagerSlidingTabStrip tabStrip, android.view.View divider, android.view.View separator) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.avatar = avatar;
        this.headerLayout = headerLayout;
        this.infoLayout = infoLayout;
        this.statsLayout = statsLayout;
        this.actionLayout = actionLayout;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.introText = introText;
        this.detailText = detailText;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.timeText = timeText;
        this.tipText = tipText;
        this.viewPager = viewPager;
        this.tabStrip = tabStrip;
        this.divider = divider;
        this.separator = separator;
    }
}
