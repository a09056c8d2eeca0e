/*
 * Maps the root plus eighteen id-tagged views of a comment detail layout into a 19-slot array. It
 * casts each slot to its widget type and passes them in slot order to the CommentDetailBinding
 * constructor, while keeping the LinearLayout root itself. It has no variables or observed fields.
 * The constructor ends with invalidateAll, which sets bit 0 and requests a rebind, and
 * executeBindings only clears the flags.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.TXGridView;
import com.baijiahulian.tianxiao.views.audio.TXAudioView;
import com.baijiahulian.tianxiao.views.rating.TXRatingView;

public class TxeCellCommentDetailBinding extends CommentDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The static block fills the map when the class loads, before any constructor can hand it to
     * mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 18 are assigned in alphabetical order of the ids, and the constructor passes
        // them in the same ascending order. A new id must get a slot, a higher slot count and a
        // parameter in the matching position.
        sViewsWithIds.put(R.id.action_divider, 1);
        sViewsWithIds.put(R.id.action_layout, 2);
        sViewsWithIds.put(R.id.audio_view, 3);
        sViewsWithIds.put(R.id.button_divider, 4);
        sViewsWithIds.put(R.id.comment_layout, 5);
        sViewsWithIds.put(R.id.content_text, 6);
        sViewsWithIds.put(R.id.delete_button, 7);
        sViewsWithIds.put(R.id.edit_button, 8);
        sViewsWithIds.put(R.id.image_grid, 9);
        sViewsWithIds.put(R.id.name_text, 10);
        sViewsWithIds.put(R.id.new_tag, 11);
        sViewsWithIds.put(R.id.rating_bar, 12);
        sViewsWithIds.put(R.id.score_button, 13);
        sViewsWithIds.put(R.id.score_label, 14);
        sViewsWithIds.put(R.id.student_avatar, 15);
        sViewsWithIds.put(R.id.teacher_avatar, 16);
        sViewsWithIds.put(R.id.time_text, 17);
        sViewsWithIds.put(R.id.video_grid, 18);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public TxeCellCommentDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 19 must be one more than the highest slot value, 18, because slot 0 is
        // the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public TxeCellCommentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in ascending order, so the CommentDetailBinding parameters must follow
        // it. A slot holding a different widget type fails with ClassCastException. student_avatar
        // and teacher_avatar, slots 15 and 16, are both TXAvatarView, and image_grid and
        // video_grid, slots 9 and 18, are both TXGridView, so swapping either pair would compile
        // and run with the wrong views.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (LinearLayout) bindings[2]
            , (TXAudioView) bindings[3]
            , (View) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TXGridView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TXRatingView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TXAvatarView) bindings[15]
            , (TXAvatarView) bindings[16]
            , (TextView) bindings[17]
            , (TXGridView) bindings[18]
            );
        // The root is taken from slot 0 after super returns, so it is not among the views the
        // superclass receives.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // invalidateAll runs last in the constructor, so the requested rebind sees fully set
        // fields.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass only resets the flags, which turns hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
}
