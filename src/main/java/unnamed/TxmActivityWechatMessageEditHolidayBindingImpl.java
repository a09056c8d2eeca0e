/*
 * Wires the holiday-notice editor's views into a binding object that binds no variables of its
 * own. The static tables tell mapBindings where each view lands in a seven-slot array. The
 * constructor hands those slots to the superclass, keeps the two linear layouts and then
 * invalidates everything. After that, the bits in mDirtyFlags and the inherited holidayBinding
 * decide whether a pass is pending, and executeBindings only clears the bits and runs the included
 * binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;

/**
 * Binds the holiday-notice editor (txm_activity_wechat_message_edit_holiday) with its header
 * layout included inside the footer. Binding slot numbers here must match the layout's binding
 * indexes.
 */
public class TxmActivityWechatMessageEditHolidayBindingImpl extends TxmActivityWechatMessageEditHolidayBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Seven matches the slot count given to mapBindings, so slots run from 0 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The holiday layout is included into the view at index 2 (the footer) and stored in
        // binding slot 4.
        sIncludes.setIncludes(2, new String[]{"txm_layout_wechat_message_edit_holiday"}, new int[]{4}, new int[]{R.layout.txm_layout_wechat_message_edit_holiday});
        sViewsWithIds = new SparseIntArray();
        // Views found by id get slots 3, 5 and 6; slots 0 to 2 are left for tagged views and slot
        // 4 for the include.
        sViewsWithIds.put(R.id.layout_title, 3);
        sViewsWithIds.put(R.id.sv_root, 5);
        sViewsWithIds.put(R.id.txm_wechat_message_comment_view, 6);
    }

    /**
     * Starts at -1 so every bit counts as dirty until the first executeBindings.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;

    public TxmActivityWechatMessageEditHolidayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the seven-slot array once, and the other constructor only reads views
        // out of it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public TxmActivityWechatMessageEditHolidayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, namely the included holiday binding
        // watched as field id 0.
        super(bindingComponent, root, 1
                , (TxmLayoutWechatMessageEditHolidayBinding) bindings[4]
                , (View) bindings[3]
                , (ScrollView) bindings[5]
                , (TXCommentBarLayout) bindings[0]
                , (TXCommentEditView) bindings[6]
        );
        // Slots 1 and 2 are the content and footer layouts, and their tags are cleared as soon as
        // each is captured.
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.footerLayout = (LinearLayout) bindings[2];
        this.footerLayout.setTag(null);
        this.commentBarLayout.setTag(null);
        // invalidateAll runs last, after every view field is set; it overwrites the initial -1
        // with 2, so a fresh binding reports pending work.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound from variables, so clearing the flags and running the included
            // binding is the whole job.
            mDirtyFlags = 0L;
        }
        // Called after the flags are reset and outside the lock; the included layout runs its own
        // binding pass here.
        executeBindingsOn(holidayBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included holiday binding counts as pending for this binding too.
        if (holidayBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind, while bit 0x1 is kept for holiday changes, set in
            // onHolidayChanged.
            mDirtyFlags = 2L;
        }
        // Invalidating the included binding as well makes both layouts rebind on the next pass.
        holidayBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included holiday binding; any other id falls through and
                // reports no change.
                return onHolidayChanged((TxmLayoutWechatMessageEditHolidayBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Returning true tells the framework the change counts, and the set bit keeps
     * hasPendingBindings true until the next executeBindings. Example: flags are 0, a BR._all
     * change arrives, and flags become 1.
     */
    public final boolean onHolidayChanged(TxmLayoutWechatMessageEditHolidayBinding Holiday, int fieldId) {
        // Only whole-object changes mark this binding dirty, and changes to single fields of the
        // holiday binding are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }
}
