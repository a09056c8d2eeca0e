/*
 * Binds a lead detail screen to a LeadDetailContract model. setViewModel stores the model and sets
 * a dirty bit. executeBindings later reads every model property, turns the booleans into
 * visibility codes and enabled states, and pushes text, an icon and click listeners onto the
 * views. The views come from the TabsPageBinding superclass and from the extra fields here. The
 * shared state is mDirtyFlags, guarded by synchronized(this): setters and invalidateAll set bits,
 * and executeBindings snapshots and clears them. Thirteen listeners built in the constructor each
 * carry an id that _internalCallbackHandleClick routes to one model call, checking for a null
 * model at click time.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;
import com.baijiahulian.tianxiao.views.TXDivider;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;

public class LeadDetailBinding extends TabsPageBinding implements CallbackClickListener.Listener {

    /**
     * Null because the layout maps no included sub-layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions, placed in fixed slots 32 to 37 of the
        // 38-slot array that mapBindings fills. The array constructor casts those slots, for
        // example slot 32 to the AppBarLayout and slot 37 to the UnScrollViewPager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 32);
        sViewsWithIds.put(R.id.vw_header_bottom, 33);
        sViewsWithIds.put(R.id.pager_tab, 34);
        sViewsWithIds.put(R.id.rl_info, 35);
        sViewsWithIds.put(R.id.cl_info, 36);
        sViewsWithIds.put(R.id.view_pager, 37);
    }
    // views
    @NonNull
    public final CoordinatorLayout coordinatorRoot;
    @NonNull
    public final TextView leadDaysView;
    @NonNull
    public final TextView leadNameView;
    @NonNull
    public final TextView leadPhoneView;
    @NonNull
    public final TXDivider topDivider;
    @NonNull
    public final TXDivider middleDivider;
    @NonNull
    public final TXDivider upperDivider;
    @NonNull
    public final TXDivider lowerDivider;
    @NonNull
    public final TXDivider bottomDivider2;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TXDivider footerDivider;
    // listeners
    @Nullable
    public final View.OnClickListener onClickAvatar;
    @Nullable
    public final View.OnClickListener onClickStatus;
    @Nullable
    public final View.OnClickListener onClickCall;
    @Nullable
    public final View.OnClickListener onClickMessage;
    @Nullable
    public final View.OnClickListener onClickEdit;
    @Nullable
    public final View.OnClickListener onClickTag;
    @Nullable
    public final View.OnClickListener onClickFollow;
    @Nullable
    public final View.OnClickListener onClickRecord;
    @Nullable
    public final View.OnClickListener onClickNote;
    @Nullable
    public final View.OnClickListener onClickDelete;
    @Nullable
    public final View.OnClickListener onClickShare;
    @Nullable
    public final View.OnClickListener onClickTime;
    @Nullable
    public final View.OnClickListener onClickMore;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work and the first executeBindings() runs every branch
     * before any setter has been called.
     */
    public long mDirtyFlags = -1L;
    /**
     * Reads the flags under the same lock that the setters and executeBindings use, so a bit set
     * on another thread is seen here. Any nonzero value counts as pending, including the 0x2 left
     * by invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        // The lock covers only the read; the answer can be stale as soon as it is returned if
        // another thread sets a bit right after.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags with 0x2 instead of ORing. That one bit passes both the 0x3 model check
     * and the 0x2 listener check in executeBindings, so a full pass follows.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // Called outside the lock so the base class can schedule the rebind without holding this
        // binding's monitor.
        requestRebind();
    }

    /**
     * mapBindings walks the inflated root and fills a 38-entry array, finding bound views by their
     * tags and the rest through sViewsWithIds, then hands that array to the constructor below.
     */
    public LeadDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * Slot indexes are fixed by the layout. Each cast must match the view at that index, or
     * construction fails with ClassCastException.
     */
    public LeadDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[6]
            , (AppBarLayout) bindings[32]
            , (View) bindings[5]
            , (ConstraintLayout) bindings[36]
            , (ImageView) bindings[11]
            , (TXAvatarView) bindings[2]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[12]
            , (PagerSlidingTabStrip) bindings[34]
            , (RelativeLayout) bindings[35]
            , (Toolbar) bindings[1]
            , (TextView) bindings[23]
            , (TextView) bindings[21]
            , (TextView) bindings[10]
            , (TextView) bindings[19]
            , (TextView) bindings[27]
            , (TextView) bindings[7]
            , (TextView) bindings[29]
            , (TextView) bindings[4]
            , (TextView) bindings[25]
            , (TextView) bindings[8]
            , (TextView) bindings[31]
            , (UnScrollViewPager) bindings[37]
            , (View) bindings[33]
            );
        // Clears the tags that mapBindings used to locate bound views, so those views carry no
        // binding markers afterwards. setRootTag then links the root view to this binding.
        this.loadingAnimation.setTag(null);
        this.divider.setTag(null);
        this.iconView.setTag(null);
        this.avatarView.setTag(null);
        this.badgeView.setTag(null);
        this.firstContainer.setTag(null);
        this.secondContainer.setTag(null);
        this.thirdContainer.setTag(null);
        this.fourthContainer.setTag(null);
        // Views exposed only by this subclass are taken from their slots here. The others were
        // already stored by the superclass constructor and only have their tags cleared.
        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        this.leadDaysView = (TextView) bindings[13];
        this.leadDaysView.setTag(null);
        this.leadNameView = (TextView) bindings[15];
        this.leadNameView.setTag(null);
        this.leadPhoneView = (TextView) bindings[17];
        this.leadPhoneView.setTag(null);
        this.topDivider = (TXDivider) bindings[20];
        this.topDivider.setTag(null);
        this.middleDivider = (TXDivider) bindings[22];
        this.middleDivider.setTag(null);
        this.upperDivider = (TXDivider) bindings[24];
        this.upperDivider.setTag(null);
        this.lowerDivider = (TXDivider) bindings[26];
        this.lowerDivider.setTag(null);
        this.bottomDivider2 = (TXDivider) bindings[28];
        this.bottomDivider2.setTag(null);
        this.avatarImage = (ImageView) bindings[3];
        this.avatarImage.setTag(null);
        this.footerDivider = (TXDivider) bindings[30];
        this.footerDivider.setTag(null);
        this.toolbar.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.labelView1.setTag(null);
        this.labelView2.setTag(null);
        this.labelView3.setTag(null);
        this.labelView4.setTag(null);
        this.labelView5.setTag(null);
        this.labelView6.setTag(null);
        this.labelView7.setTag(null);
        this.labelView8.setTag(null);
        this.labelView9.setTag(null);
        setRootTag(root);
        // listeners
        onClickAvatar = new CallbackClickListener(this, 2);
        onClickStatus = new CallbackClickListener(this, 9);
        onClickCall = new CallbackClickListener(this, 1);
        onClickMessage = new CallbackClickListener(this, 13);
        onClickEdit = new CallbackClickListener(this, 8);
        onClickTag = new CallbackClickListener(this, 7);
        onClickFollow = new CallbackClickListener(this, 11);
        onClickRecord = new CallbackClickListener(this, 6);
        onClickNote = new CallbackClickListener(this, 12);
        onClickDelete = new CallbackClickListener(this, 5);
        onClickShare = new CallbackClickListener(this, 4);
        onClickTime = new CallbackClickListener(this, 10);
        onClickMore = new CallbackClickListener(this, 3);
        // Ends construction with the flags at 0x2, so the first executeBindings sets every view
        // state and attaches all listeners even if no model is ever set.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        // The flags are snapshotted and cleared in one locked step. A setter that runs during this
        // pass sets fresh bits that cause another pass, instead of being wiped out.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        LeadDetailContract viewModel = this.viewModel;
        // Defaults that stay in force when the model is null: every flag false, every text null,
        // days left 0.
        String viewModelFollowStatusName = null;
        boolean viewModelCanCall = false;
        String viewModelName = null;
        boolean viewModelCanShowFollowDays = false;
        boolean viewModelCanChangeNextFollowTime = false;
        boolean viewModelCanAddTodo = false;
        boolean viewModelCanChangeIntentionLevel = false;
        String viewModelIntentionLevelName = null;
        int viewModelFollowDaysLeft = 0;
        boolean viewModelCanUseCallRecord = false;
        boolean viewModelIsInPool = false;
        boolean viewModelHasTimeText = false;
        boolean viewModelCanChangeSource = false;
        boolean viewModelCanEditLead = false;
        boolean viewModelCanChat = false;
        boolean viewModelHasFollowStaff = false;
        String viewModelTimeText = null;
        boolean viewModelIsInvalid = false;
        boolean viewModelCanTransfer = false;
        boolean viewModelIsHeld = false;
        String viewModelFollowStaffName = null;
        String viewModelSourceName = null;
        boolean viewModelCanPullLead = false;
        boolean viewModelCanAddTrace = false;
        boolean viewModelCanChangeFollowStatus = false;
        boolean viewModelHasAudition = false;
        int viewModelCanCallViewVISIBLEViewGONE = 0;
        int viewModelCanShowFollowDaysViewVISIBLEViewGONE = 0;
        int viewModelCanAddTodoViewVISIBLEViewGONE = 0;
        String leadLeftDaysText = null;
        int viewModelHasTimeTextViewVISIBLEViewGONE = 0;
        int viewModelCanEditLeadViewVISIBLEViewGONE = 0;
        int viewModelHasFollowStaffViewVISIBLEViewINVISIBLE = 0;
        int viewModelIsInvalidViewGONEViewVISIBLE = 0;
        Drawable timeDrawable = null;
        int viewModelCanPullLeadViewVISIBLEViewGONE = 0;
        int viewModelCanAddTraceViewVISIBLEViewGONE = 0;
        int viewModelHasAuditionViewVISIBLEViewGONE = 0;

        // Bit 0x1 comes from setViewModel and 0x2 from invalidateAll. Either one means the model
        // has to be read again.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no model, every read below is skipped and the defaults apply. Most views
                // end up GONE and disabled, firstContainer stays VISIBLE, and labelView1 becomes
                // INVISIBLE.
                if (viewModel != null) {
                    // read viewModel.followStatusName
                    viewModelFollowStatusName = viewModel.getFollowStatusName();
                    // read viewModel.canCall
                    viewModelCanCall = viewModel.canCall();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.canShowFollowDays
                    viewModelCanShowFollowDays = viewModel.canShowFollowDays();
                    // read viewModel.canChangeNextFollowTime
                    viewModelCanChangeNextFollowTime = viewModel.canChangeNextFollowTime();
                    // read viewModel.canAddTodo
                    viewModelCanAddTodo = viewModel.canAddTodo();
                    // read viewModel.canChangeIntentionLevel
                    viewModelCanChangeIntentionLevel = viewModel.canChangeIntentionLevel();
                    // read viewModel.intentionLevelName
                    viewModelIntentionLevelName = viewModel.getIntentionLevelName();
                    // read viewModel.followDaysLeft
                    viewModelFollowDaysLeft = viewModel.getFollowDaysLeft();
                    // read viewModel.canUseCallRecord
                    viewModelCanUseCallRecord = viewModel.canUseCallRecord();
                    // read viewModel.isInPool
                    viewModelIsInPool = viewModel.isInPool();
                    // read viewModel.hasTimeText
                    viewModelHasTimeText = viewModel.hasTimeText();
                    // read viewModel.canChangeSource
                    viewModelCanChangeSource = viewModel.canChangeSource();
                    // read viewModel.canEditLead
                    viewModelCanEditLead = viewModel.canEditLead();
                    // read viewModel.canChat
                    viewModelCanChat = viewModel.canChat();
                    // read viewModel.hasFollowStaff
                    viewModelHasFollowStaff = viewModel.hasFollowStaff();
                    // read viewModel.timeText
                    viewModelTimeText = viewModel.getTimeText();
                    // read viewModel.isInvalid
                    viewModelIsInvalid = viewModel.isInvalid();
                    // read viewModel.canTransfer
                    viewModelCanTransfer = viewModel.canTransfer();
                    // read viewModel.isHeld
                    viewModelIsHeld = viewModel.isHeld();
                    // read viewModel.followStaffName
                    viewModelFollowStaffName = viewModel.getFollowStaffName();
                    // read viewModel.sourceName
                    viewModelSourceName = viewModel.getSourceName();
                    // read viewModel.canPullLead
                    viewModelCanPullLead = viewModel.canPullLead();
                    // read viewModel.canAddTrace
                    viewModelCanAddTrace = viewModel.canAddTrace();
                    // read viewModel.canChangeFollowStatus
                    viewModelCanChangeFollowStatus = viewModel.canChangeFollowStatus();
                    // read viewModel.hasAudition
                    viewModelHasAudition = viewModel.hasAudition();
                }
            // Each of these steps ORs one bit of a pair into the local copy only, recording which
            // value a condition took. mDirtyFlags itself is not touched here.
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelCanCall ? 35184372088832L : 17592186044416L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelCanShowFollowDays ? 2199023255552L : 1099511627776L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelCanAddTodo ? 33554432L : 16777216L;
            }
            if((dirtyFlags & 0x8L) != 0) {
                // 256 (0x100), the bit for canUseCallRecord being false, is half of the mask that
                // later decides whether canChat is read from the model again.
                dirtyFlags |= viewModelCanUseCallRecord ? 512L : 256L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                // A pool lead gets bit 8, which the call-record-or-chat step tests, and
                // 137438953472 (0x2000000000), which joins 0x100 in the mask for re-reading
                // canChat.
                if(viewModelIsInPool) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 137438953472L;
                }
                else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 68719476736L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelHasTimeText) {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 562949953421312L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 281474976710656L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelCanEditLead ? 2147483648L : 1073741824L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelHasFollowStaff) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 8796093022208L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 4398046511104L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelIsInvalid ? 8192L : 4096L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelIsHeld ? 140737488355328L : 70368744177664L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelCanPullLead ? 32768L : 16384L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelCanAddTrace ? 8388608L : 4194304L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelHasAudition ? 134217728L : 67108864L;
            }
            // 0 and 8 are View.VISIBLE and View.GONE. Each permission flag shows its view when
            // true and removes it from layout when false.
            viewModelCanCallViewVISIBLEViewGONE = viewModelCanCall ? 0 : 8;
            viewModelCanShowFollowDaysViewVISIBLEViewGONE = viewModelCanShowFollowDays ? 0 : 8;
            viewModelCanAddTodoViewVISIBLEViewGONE = viewModelCanAddTodo ? 0 : 8;
            // Formats the days-left count into a localized string using labelView4's resources.
            // This runs even when labelView4 is GONE, so with no model the string is still built
            // with 0.
            leadLeftDaysText = this.labelView4.getResources().getString(R.string.txc_lead_left_days, Integer.valueOf(viewModelFollowDaysLeft));
            viewModelHasTimeTextViewVISIBLEViewGONE = viewModelHasTimeText ? 0 : 8;
            viewModelCanEditLeadViewVISIBLEViewGONE = viewModelCanEditLead ? 0 : 8;
            // Uses INVISIBLE instead of GONE, so labelView1 keeps its layout space when the lead has
            // no follow staff.
            viewModelHasFollowStaffViewVISIBLEViewINVISIBLE = viewModelHasFollowStaff ? 0 : 4;
            // This one is inverted: the container is hidden once the lead is invalid.
            viewModelIsInvalidViewGONEViewVISIBLE = viewModelIsInvalid ? 8 : 0;
            // Chooses one of two icons by isHeld. With no model, the second icon is
            // used.
            timeDrawable = AppCompatResources.getDrawable(this.labelView8.getContext(),
                    viewModelIsHeld ? R.drawable.txc_ic_follow_time_28 : R.drawable.txc_ic_lead_push_time_28);
            viewModelCanPullLeadViewVISIBLEViewGONE = viewModelCanPullLead ? 0 : 8;
            viewModelCanAddTraceViewVISIBLEViewGONE = viewModelCanAddTrace ? 0 : 8;
            viewModelHasAuditionViewVISIBLEViewGONE = viewModelHasAudition ? 0 : 8;
        }

        // Each derived flag is a logical AND. For example, hasFollowStaff true and canTransfer false gives
        // false, so iconView is GONE.
        boolean followStaffAndCanTransfer = false;
        boolean inPoolAndCanUseCallRecord = false;
        boolean timeTextAndCanChangeIt = false;
        int timeTextAndCanChangeItVisibility = 0;
        int followStaffAndCanTransferVisibility = 0;
        int inPoolAndCanUseCallRecordVisibility = 0;
        // Each combined flag stays false unless its first flag is true, in which case it copies
        // the second flag.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModelHasFollowStaff) {
                followStaffAndCanTransfer = viewModelCanTransfer;
            }
            if (viewModelIsInPool) {
                inPoolAndCanUseCallRecord = viewModelCanUseCallRecord;
            }
            if (viewModelHasTimeText) {
                timeTextAndCanChangeIt = viewModelCanChangeNextFollowTime;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= followStaffAndCanTransfer ? 128L : 64L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(inPoolAndCanUseCallRecord) {
                    dirtyFlags |= 0x200000000L;
                    dirtyFlags |= 549755813888L;
                }
                else {
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags |= 274877906944L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= timeTextAndCanChangeIt ? 536870912L : 268435456L;
            }
            // For example, a lead that has time text but may not change its next follow time gives
            // false here. badgeView is then GONE while labelView8 still shows the time.
            timeTextAndCanChangeItVisibility = timeTextAndCanChangeIt ? 0 : 8;
            followStaffAndCanTransferVisibility = followStaffAndCanTransfer ? 0 : 8;
            inPoolAndCanUseCallRecordVisibility = inPoolAndCanUseCallRecord ? 0 : 8;
        }

        // the chat flag is read again when either dependent branch needs it
        boolean viewModelCanChat1 = (dirtyFlags & 0x2000000100L) != 0 && viewModel != null ? viewModel.canChat() : viewModelCanChat;
        // Filled only when bit 8 is present, which the pool step sets for a pool lead. For any
        // other lead it stays false.
        boolean canUseCallRecordOrChat = false;
        if ((dirtyFlags & 0x8L) != 0) {
            if (viewModelCanUseCallRecord) {
                // Short-circuit OR: canChat is consulted only when the call-record right is
                // missing. For example, canUseCallRecord true gives true whatever chat says.
                canUseCallRecordOrChat = true;
            } else {
                canUseCallRecordOrChat = viewModelCanChat1;
            }
        }
        // Only a pool lead can show labelView9. Outside the pool this result is false whatever
        // canChat says.
        int inPoolAndCanChatVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            boolean inPoolAndCanChat = false;
            if (viewModelIsInPool) {
                inPoolAndCanChat = viewModelCanChat1;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= inPoolAndCanChat ? 34359738368L : 17179869184L;
            }
            inPoolAndCanChatVisibility = inPoolAndCanChat ? 0 : 8;
        }
        int inPoolAndCallRecordOrChatVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // Combined with this step, the result is inPool AND (canUseCallRecord OR canChat). For
            // example, a pool lead without the call record right but with chat gives true.
            if (!viewModelIsInPool) {
                canUseCallRecordOrChat = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= canUseCallRecordOrChat ? 2097152L : 1048576L;
            }
            inPoolAndCallRecordOrChatVisibility = canUseCallRecordOrChat ? 0 : 8;
        }
        int inPoolCallRecordAndChatVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            boolean inPoolCallRecordAndChat = false;
            // Needs inPool, canUseCallRecord and canChat all at once. If any of the three is false,
            // footerDivider is GONE.
            if (inPoolAndCanUseCallRecord) {
                inPoolCallRecordAndChat = viewModelCanChat1;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= inPoolCallRecordAndChat ? 131072L : 65536L;
            }
            inPoolCallRecordAndChatVisibility = inPoolCallRecordAndChat ? 0 : 8;
        }

        // Applies every model-driven view state in one block. A view's enabled state and its
        // visibility can come from different conditions: labelView5 is enabled by canUseCallRecord
        // alone but shown only for a pool lead that also has that right.
        if ((dirtyFlags & 0x3L) != 0) {
            this.loadingAnimation.setVisibility(viewModelCanShowFollowDaysViewVISIBLEViewGONE);
            this.divider.setVisibility(viewModelCanShowFollowDaysViewVISIBLEViewGONE);
            this.iconView.setVisibility(followStaffAndCanTransferVisibility);
            // The enabled state follows canEditLead, while the same flag also drives avatarImage
            // visibility below.
            this.avatarView.setEnabled(viewModelCanEditLead);
            this.badgeView.setVisibility(timeTextAndCanChangeItVisibility);
            // Inverted mapping: firstContainer is VISIBLE for a valid lead, and also when there is
            // no model, and GONE only when isInvalid is true.
            this.firstContainer.setVisibility(viewModelIsInvalidViewGONEViewVISIBLE);
            this.secondContainer.setEnabled(viewModelCanChangeIntentionLevel);
            this.thirdContainer.setEnabled(viewModelCanChangeSource);
            this.fourthContainer.setEnabled(viewModelCanChangeFollowStatus);
            // leadDaysView shares the follow-status flag with fourthContainer and shows the follow
            // status name. In the same way, leadNameView pairs with thirdContainer and
            // leadPhoneView with secondContainer.
            this.leadDaysView.setEnabled(viewModelCanChangeFollowStatus);
            BindingAdapters.setText(this.leadDaysView, viewModelFollowStatusName);
            this.leadNameView.setEnabled(viewModelCanChangeSource);
            BindingAdapters.setText(this.leadNameView, viewModelSourceName);
            this.leadPhoneView.setEnabled(viewModelCanChangeIntentionLevel);
            BindingAdapters.setText(this.leadPhoneView, viewModelIntentionLevelName);
            this.topDivider.setVisibility(viewModelHasAuditionViewVISIBLEViewGONE);
            this.middleDivider.setVisibility(viewModelCanAddTraceViewVISIBLEViewGONE);
            this.upperDivider.setVisibility(viewModelCanAddTodoViewVISIBLEViewGONE);
            this.lowerDivider.setVisibility(viewModelCanPullLeadViewVISIBLEViewGONE);
            // bottomDivider2 needs inPool AND (callRecord OR chat), while footerDivider below
            // needs all three. A pool lead with only one of the two rights therefore shows
            // bottomDivider2 and hides footerDivider.
            this.bottomDivider2.setVisibility(inPoolAndCallRecordOrChatVisibility);
            this.avatarImage.setVisibility(viewModelCanEditLeadViewVISIBLEViewGONE);
            this.footerDivider.setVisibility(inPoolCallRecordAndChatVisibility);
            this.titleView.setEnabled(viewModelCanAddTodo);
            this.titleView.setVisibility(viewModelCanAddTodoViewVISIBLEViewGONE);
            this.subtitleView.setEnabled(viewModelCanAddTrace);
            this.subtitleView.setVisibility(viewModelCanAddTraceViewVISIBLEViewGONE);
            this.labelView1.setEnabled(viewModelCanTransfer);
            BindingAdapters.setText(this.labelView1, viewModelFollowStaffName);
            this.labelView1.setVisibility(viewModelHasFollowStaffViewVISIBLEViewINVISIBLE);
            this.labelView2.setEnabled(viewModelHasAudition);
            this.labelView2.setVisibility(viewModelHasAuditionViewVISIBLEViewGONE);
            this.labelView3.setEnabled(viewModelCanCall);
            this.labelView3.setVisibility(viewModelCanCallViewVISIBLEViewGONE);
            BindingAdapters.setText(this.labelView4, leadLeftDaysText);
            this.labelView4.setVisibility(viewModelCanShowFollowDaysViewVISIBLEViewGONE);
            this.labelView5.setEnabled(viewModelCanUseCallRecord);
            this.labelView5.setVisibility(inPoolAndCanUseCallRecordVisibility);
            BindingAdapters.setText(this.labelView6, viewModelName);
            this.labelView7.setEnabled(viewModelCanPullLead);
            this.labelView7.setVisibility(viewModelCanPullLeadViewVISIBLEViewGONE);
            // The icon, text, enabled state and visibility of labelView8 come from four separate
            // flags: isHeld, timeText, canChangeNextFollowTime and hasTimeText.
            BindingAdapters.setDrawable(this.labelView8, timeDrawable);
            this.labelView8.setEnabled(viewModelCanChangeNextFollowTime);
            BindingAdapters.setText(this.labelView8, viewModelTimeText);
            this.labelView8.setVisibility(viewModelHasTimeTextViewVISIBLEViewGONE);
            // Enabled by the chat flag, possibly re-read from the model, while visibility uses the
            // in-pool AND chat result.
            this.labelView9.setEnabled(viewModelCanChat1);
            this.labelView9.setVisibility(inPoolAndCanChatVisibility);
        }
        // Only invalidateAll sets 0x2, so a plain setViewModel does not reattach listeners. None
        // is needed, since the listener objects are final and read the current model when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            // Wiring goes by field. For example, avatarView gets onClickCall, whose id 1 calls
            // editLead.
            this.avatarView.setOnClickListener(onClickCall);
            this.secondContainer.setOnClickListener(onClickRecord);
            this.thirdContainer.setOnClickListener(onClickDelete);
            this.fourthContainer.setOnClickListener(onClickShare);
            this.titleView.setOnClickListener(onClickStatus);
            this.subtitleView.setOnClickListener(onClickEdit);
            this.labelView1.setOnClickListener(onClickMore);
            this.labelView2.setOnClickListener(onClickTag);
            this.labelView3.setOnClickListener(onClickFollow);
            this.labelView5.setOnClickListener(onClickNote);
            this.labelView7.setOnClickListener(onClickTime);
            this.labelView8.setOnClickListener(onClickAvatar);
            this.labelView9.setOnClickListener(onClickMessage);
        }
    }

    /**
     * Stores the model before the locked flag update, and executeBindings copies this field into a
     * local. It then notifies observers of BR.viewModel and schedules a rebind. Passing null
     * resets the views to the no-model defaults on the next pass.
     */
    @Override
    public void setViewModel(@Nullable LeadDetailContract viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Receives the id fixed when each listener was built. Ids 1 to 13 each map to one model call,
     * and any other id does nothing.
     */
    @Override
    public final void _internalCallbackHandleClick(int sourceId , View callbackView) {
        // localize variables for thread safety
        boolean viewModelNullViewModelViewModelNullViewModel2 = false;



		switch(sourceId) {
			// Id 2 comes from onClickAvatar on labelView8. Every case reads the current model at
			// click time, so a click before setViewModel, or after it is set to null, is ignored.
			case 2: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.pickNextFollowTime();
                }
				break;
			}
			// Id 1 comes from onClickCall, attached to avatarView.
			case 1: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.editLead();
                }
				break;
			}
			// Id 9 comes from onClickStatus, attached to titleView, which is shown only when
			// canAddTodo is true.
			case 9: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.addTodo();
                }
				break;
			}
			// Id 7 comes from onClickTag, attached to labelView2.
			case 7: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.pickSource();
                }
				break;
			}
			// Id 3 comes from onClickMore, attached to labelView1, which is enabled only when
			// canTransfer is true.
			case 3: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.chooseTransferStaff();
                }
				break;
			}
			// Id 12 comes from onClickNote, attached to labelView5.
			case 12: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.sendSms();
                }
				break;
			}
			// Id 13 comes from onClickMessage, attached to labelView9.
			case 13: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.loadDetail();
                }
				break;
			}
			// Id 10 comes from onClickTime, attached to labelView7.
			case 10: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.pickIntentionLevel();
                }
				break;
			}
			// Id 5 comes from onClickDelete, attached to thirdContainer.
			case 5: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.showPullRecord();
                }
				break;
			}
			// Id 6 comes from onClickRecord, attached to secondContainer.
			case 6: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.sendMessage();
                }
				break;
			}
			// Id 8 comes from onClickEdit, attached to subtitleView, which is shown only when
			// canAddTrace is true.
			case 8: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.addTrace();
                }
				break;
			}
			// Id 4 comes from onClickShare, attached to fourthContainer.
			case 4: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.pickFollowStatus();
                }
				break;
			}
			// Id 11 comes from onClickFollow, attached to labelView3, which is shown only when
			// canCall is true.
			case 11: {
                LeadDetailContract viewModel = this.viewModel;
                viewModelNullViewModelViewModelNullViewModel2 = (viewModel != null);
                if (viewModelNullViewModelViewModelNullViewModel2) {
                    viewModel.call();
                }
				break;
			}
		}
    }

    /**
     * Returns false for every field, so no observable field ever triggers a rebind here. The views
     * change only through setViewModel or invalidateAll.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Generic setter for callers that know only the variable id. Only BR.viewModel is accepted,
     * and a value that is not a LeadDetailContract throws ClassCastException. Returning false
     * tells the caller the id is not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((LeadDetailContract) variable);
            return true;
        }
        return false;
    }
}
