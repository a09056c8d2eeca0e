/*
 * Holds typed references to every view of a detail page layout, including an app bar, toolbar,
 * avatar, nine labels, four containers, a tab strip and a pager, plus the LeadDetailContract model
 * bound to it. The constructor passes the binding component, root view and local field count to
 * ViewDataBinding and stores each view once in a final field. Subclasses supply setViewModel,
 * which decides how the model reaches the views. The viewModel field itself is a plain public
 * field that the constructor leaves null.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;

/**
 * Abstract, so that a concrete binding can implement setViewModel; callers reach views through
 * these fields instead of looking them up by id.
 */
public abstract class TabsPageBinding extends ViewDataBinding {
    /**
     * NonNull marks a contract that the constructor receives a real view for each of these fields;
     * nothing here checks it.
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout clInfo;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TXAvatarView avatarView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final LinearLayout firstContainer;
    @NonNull
    public final LinearLayout secondContainer;
    @NonNull
    public final LinearLayout thirdContainer;
    @NonNull
    public final LinearLayout fourthContainer;
    @NonNull
    public final PagerSlidingTabStrip tabStrip;
    @NonNull
    public final RelativeLayout rlInfo;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView labelView1;
    @NonNull
    public final TextView labelView2;
    @NonNull
    public final TextView labelView3;
    @NonNull
    public final TextView labelView4;
    @NonNull
    public final TextView labelView5;
    @NonNull
    public final TextView labelView6;
    @NonNull
    public final TextView labelView7;
    @NonNull
    public final TextView labelView8;
    @NonNull
    public final TextView labelView9;
    @NonNull
    public final UnScrollViewPager viewPager;
    @NonNull
    public final View bottomDivider;
    public LeadDetailContract viewModel;

    public TabsPageBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView loadingAnimation,
                           AppBarLayout appBarLayout, View divider, ConstraintLayout clInfo,
                           ImageView iconView, TXAvatarView avatarView, ImageView badgeView, LinearLayout firstContainer,
                           LinearLayout secondContainer, LinearLayout thirdContainer, LinearLayout fourthContainer, PagerSlidingTabStrip tabStrip, RelativeLayout rlInfo, Toolbar toolbar,
                           TextView titleView, TextView subtitleView,
                           TextView labelView1, TextView labelView2, TextView labelView3, TextView labelView4,
                           TextView labelView5, TextView labelView6, TextView labelView7, TextView labelView8, TextView labelView9,
                           UnScrollViewPager viewPager, View bottomDivider) {
        // _bindingComponent arrives as Object and is cast here, so anything other than a
        // DataBindingComponent or null throws ClassCastException before any field is set.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        // Fields are assigned in the same order as the constructor parameters, and callers must
        // pass views in exactly that order: many parameters share a type, so a swapped pair still
        // compiles.
        this.loadingAnimation = loadingAnimation;
        this.appBarLayout = appBarLayout;
        this.divider = divider;
        this.clInfo = clInfo;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.fourthContainer = fourthContainer;
        this.tabStrip = tabStrip;
        this.rlInfo = rlInfo;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.labelView1 = labelView1;
        this.labelView2 = labelView2;
        this.labelView3 = labelView3;
        this.labelView4 = labelView4;
        this.labelView5 = labelView5;
        this.labelView6 = labelView6;
        this.labelView7 = labelView7;
        this.labelView8 = labelView8;
        this.labelView9 = labelView9;
        this.viewPager = viewPager;
        this.bottomDivider = bottomDivider;
    }

    /**
     * The parameter is Nullable, so implementations must accept a null model.
     */
    public abstract void setViewModel(@Nullable LeadDetailContract viewModel);
}
