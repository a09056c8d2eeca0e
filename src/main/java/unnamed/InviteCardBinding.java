/*
 * Data-binding implementation for a lesson's invite-card section. setLesson and invalidateAll set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the object lock, derives texts and visibilities from the lesson's invite card and start
 * time, and writes them to the views. Besides the two request bits, executeBindings uses higher
 * bits within a pass to note which branch each choice took. Those bits decide which optional
 * values get computed, such as the plain count string or the truncated name.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLInviteCardModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public class InviteCardBinding extends LessonLiveBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_introduce, 7);
        sViewsWithIds.put(R.id.tv_invite_card, 8);
        sViewsWithIds.put(R.id.tv_invite, 9);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView nobodyView;
    @NonNull
    public final RelativeLayout inviteCardView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView nobodyHintView;
    @Nullable
    public TXWLLessonModel lesson;

    /**
     * Starts at -1 so the first check reports pending work. Bit 1 means the lesson changed and bit
     * 2 means everything must be redrawn; executeBindings only writes to the views when one of
     * these two is set.
     */
    public long mDirtyFlags = -1L;

    public InviteCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root, the bound views and the three id-only views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                10, sIncludes, sViewsWithIds));
    }


    public InviteCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets its views from fixed positions in the bindings array; timeView is
        // one of the superclass's views.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2], (TextView) bindings[6]
                , (TextView) bindings[7], (TextView) bindings[9]
                , (TextView) bindings[8], (TextView) bindings[5]
                , (TextView) bindings[3], (TextView) bindings[4]
                , (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Layout tags are cleared on every view this binding fills; setRootTag then marks the root
        // as belonging to this binding.
        this.rootLayout.setTag(null);
        this.nobodyView = (TextView) bindings[1];
        this.inviteCardView = (RelativeLayout) bindings[2];
        this.countView = (TextView) bindings[3];
        this.nameView = (TextView) bindings[4];
        this.nobodyHintView = (TextView) bindings[5];
        this.inviteCardView.setTag(null);
        this.nobodyView.setTag(null);
        this.countView.setTag(null);
        this.nameView.setTag(null);
        this.nobodyHintView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 2 makes the next executeBindings pass recompute every value.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setLesson(@Nullable TXWLLessonModel lesson) {
        this.lesson = lesson;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(IntConstants.LESSON);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setLesson call during binding
            // sets new bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TXWLLessonModel lesson = this.lesson;
        DateFormatter startTime = null;
        int inviteCardVisibility = 0;
        String inviteNameText = null;
        String timeString = null;
        String nameStringFormatter1 = null;
        String inviteWLTimeText = null;
        TXWLInviteCardModel inviteCard = null;
        int maxCount = 0;
        boolean isShow = false;
        String valueOfMaxCount = null;
        String substring10 = null;
        int inviteCount = 0;
        boolean isNobody = false;
        int isNobodyViews = 0;
        if ((dirtyFlags & 3L) != 0L) {
            if (lesson != null) {
                inviteCard = lesson.inviteCardInfo;
                startTime = lesson.startTime;
            }
            if (inviteCard != null) {
                // With no lesson or no invite card, isShow and isNobody stay false and the count
                // stays 0, so the card is hidden and the count shows "0".
                isShow = inviteCard.isShow();
                inviteCount = inviteCard.count;
                isNobody = inviteCard.isNobody();
            }
            if ((dirtyFlags & 3L) != 0L) {
                // Branch bits: 128 or 64 for card shown or hidden, 8 and 32 or 4 and 16 for nobody
                // or someone, 512 or 256 for the count cap, and 2048 or 1024 for the name length.
                dirtyFlags |= isShow ? 128L : 64L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (isNobody) {
                    dirtyFlags |= 8L | 32L;
                } else {
                    dirtyFlags |= 4L | 16L;
                }
            }
            if (startTime != null) {
                timeString = startTime.format();
            }
            inviteCardVisibility = isShow ? View.VISIBLE : View.GONE;
            // Counts of 10000 or more are replaced by a fixed cap text; 12000 shows the cap text,
            // while 42 shows "42" through the 256 branch.
            maxCount = (inviteCount >= 10000) ? 1 : 0;
            isNobodyViews = isNobody ? View.GONE : View.VISIBLE;
            // The time text is always built, even when there is no start time, in which case a
            // null value is passed to the format.
            inviteWLTimeText = this.timeView.getResources().getString(R.string.txwl_live_time_info,
                    timeString);
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= maxCount != 0 ? 512L : 256L;
            }
        }
        if ((dirtyFlags & 256L) != 0L) {
            valueOfMaxCount = Integer.toString(inviteCount);
        }
        int name_length = 0;
        String inviteName = null;
        int nameFits = 0;
        // The name is only needed when someone has joined (bit 16); for the nobody case a tip text
        // is shown instead.
        if ((dirtyFlags & 16L) != 0L) {
            if (lesson != null) {
                inviteCard = lesson.inviteCardInfo;
            }
            if (inviteCard != null) {
                inviteName = inviteCard.name;
            }
            name_length = (inviteName != null) ? inviteName.length() : 0;
            // Names of up to 10 characters are shown as they are. A 12-character name is cut to
            // its first 10 characters and placed into a format string.
            nameFits = (name_length <= 10) ? 1 : 0;
            if ((dirtyFlags & 16L) != 0L) {
                dirtyFlags |= nameFits != 0 ? 2048L : 1024L;
            }
        }
        String numbersViews = null;
        if ((dirtyFlags & 3) != 0L) {
            numbersViews = maxCount != 0 ? this.countView.getResources().getString(R.string.txwl_invite_card_count_max) : valueOfMaxCount;
        }
        if ((dirtyFlags & 1024L) != 0L) {
            substring10 = (inviteName != null) ? inviteName.substring(0, 10) : null;
            nameStringFormatter1 = this.nameView.getResources().getString(R.string.txwl_invite_card_name_format, substring10);
        }
        String inviteNameTitle = null;
        if ((dirtyFlags & 16L) != 0L) {
            inviteNameTitle = (nameFits != 0) ? inviteName : nameStringFormatter1;
        }
        if ((dirtyFlags & 3) != 0L) {
            inviteNameText = isNobody ? nameView.getResources().getString(R.string.txwl_invite_card_no_body_tip) : inviteNameTitle;
        }
        if ((dirtyFlags & 3) != 0) {
            this.inviteCardView.setVisibility(inviteCardVisibility);
            // One visibility value drives nobodyView, countView and nobodyHintView, and all three
            // are GONE when isNobody is true.
            this.nobodyView.setVisibility(isNobodyViews);
            TextBinder.setText(this.countView, numbersViews);
            this.countView.setVisibility(isNobodyViews);
            TextBinder.setText(this.nameView, inviteNameText);
            this.nobodyHintView.setVisibility(isNobodyViews);
            TextBinder.setText(this.timeView, inviteWLTimeText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the lesson variable is accepted; any other id returns false so the caller knows it
        // was not handled.
        if (BR.lesson == variableId) {
            setLesson((TXWLLessonModel) variable);
            return true;
        }
        return false;
    }
}
