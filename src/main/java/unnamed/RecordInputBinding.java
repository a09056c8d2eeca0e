/*
 * Data binding for a keyboard bar layout with audio, text, blackboard and image buttons, a text
 * input and a record view. The constructor maps the inflated tree into a 20-slot array, passes the
 * views to the superclass in its parameter order and keeps the root RelativeLayout. It declares no
 * variables or observed fields, so binding only clears the dirty flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLEditText;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLRecordView;

public class RecordInputBinding extends TxwlLayoutKeyBoardBarBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_buttons, 1);
        sViewsWithIds.put(R.id.ll_audio, 2);
        sViewsWithIds.put(R.id.iv_audio, 3);
        sViewsWithIds.put(R.id.tv_audio, 4);
        sViewsWithIds.put(R.id.ll_text, 5);
        sViewsWithIds.put(R.id.iv_text, 6);
        sViewsWithIds.put(R.id.tv_text, 7);
        sViewsWithIds.put(R.id.ll_blackboard, 8);
        sViewsWithIds.put(R.id.iv_blackboard, 9);
        sViewsWithIds.put(R.id.tv_blackboard, 10);
        sViewsWithIds.put(R.id.ll_image, 11);
        sViewsWithIds.put(R.id.iv_image, 12);
        sViewsWithIds.put(R.id.tv_image, 13);
        sViewsWithIds.put(R.id.rl_input, 14);
        sViewsWithIds.put(R.id.tv_send_text, 15);
        sViewsWithIds.put(R.id.et_input, 16);
        sViewsWithIds.put(R.id.tv_record_info, 17);
        sViewsWithIds.put(R.id.rl_foot_func, 18);
        sViewsWithIds.put(R.id.record, 19);
    }

    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout rootLayout;

    public RecordInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count, the root plus the 19 ids above, so the array has room for index
        // 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public RecordInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed; each slot is cast to the widget type the
        // superclass expects, so the casts must match the layout or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (TXWLEditText) bindings[16]
            , (ImageView) bindings[3]
            , (ImageView) bindings[9]
            , (ImageView) bindings[12]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[5]
            , (TXWLRecordView) bindings[19]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[14]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            , (TextView) bindings[7]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root layout's tag is cleared, then setRootTag tags root with this binding so it can
        // be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a rebind, so the first executeBindings still runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0 is the only flag; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
