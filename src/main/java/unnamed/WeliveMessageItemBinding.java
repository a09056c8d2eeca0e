/*
 * Data-binding implementation for one message row, showing avatar, sender, content, time and an
 * on-wall action. setModel and invalidateAll mark bits in mDirtyFlags and ask for a rebind.
 * executeBindings takes those bits under the lock, reads the message model and, when bit 1 or 2 is
 * set, writes every view in one go. The action view's text and enabled state both come from the
 * message's on-wall flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

public class WeliveMessageItemBinding extends TxwlItemDiscussBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids belong to views that receive no bound values; the numbers are their slots in
        // the bindings array.
        sViewsWithIds.put(R.id.tv_operate, 6);
        sViewsWithIds.put(R.id.line, 7);
    }

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Starts at -1 so a pending rebind is reported before the first pass. Bit 1 marks a new model
     * and bit 2 a full refresh.
     */
    public long mDirtyFlags = -1L;

    public WeliveMessageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the root, the five bound views and the two id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                8, sIncludes, sViewsWithIds));
    }

    public WeliveMessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives its views from fixed slots in the bindings array; avatarView,
        // contentView, senderNameView, operateView and timeView are its fields.
        super(bindingComponent, root, 0
                , (CommonImageView) bindings[1], (View) bindings[7], (TextView) bindings[4]
                , (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[3]
                , (TextView) bindings[5]);
        this.avatarView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView.setTag(null);
        this.senderNameView.setTag(null);
        this.operateView.setTag(null);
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
            // Setting bit 2 makes the next executeBindings pass rewrite every view.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setModel(@Nullable com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel message) {
        this.message = message;
        synchronized (this) {
            // The message is stored before the bit is set, so the pass that follows reads the new
            // model.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.model);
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
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared under the lock, so a model set while views are being
            // written sets new bits and leads to another pass.
            mDirtyFlags = 0L;
        }
        TXWLMessageModel model = message;
        String createTimeFormat = null;
        String senderName = null;
        String content = null;
        String avatarUrl = null;
        String onWallText = null;
        boolean isOnWall = false;
        if ((dirtyFlags & 3L) != 0L) {
            DateFormatter createTime = null;
            // With a null model, all texts and the avatar URL stay null and isOnWall stays false.
            if (model != null) {
                createTime = model.createTime;
                isOnWall = model.isOnWall;
                content = model.getTextContent();
                avatarUrl = model.senderAvatarUrl;
                senderName = model.senderName;
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (isOnWall) {
                    // These bits record which on-wall branch was taken during this pass.
                    dirtyFlags |= 8L | 32L;
                } else {
                    dirtyFlags |= 4L | 16L;
                }
            }
            if (createTime != null) {
                createTimeFormat = createTime.format();
            }
            // The label is chosen before the flag is inverted below, so it still reflects the
            // message's real on-wall state.
            onWallText = this.operateView.getResources().getString(isOnWall ?
                    R.string.txwl_had_on_wall : R.string.txwl_on_wall);
            // After inversion the flag means the action is allowed. A message already on the wall
            // shows the "had on wall" text and is disabled, while one not on the wall shows the
            // other text and stays enabled.
            isOnWall = !isOnWall;
        }
        if ((dirtyFlags & 3L) != 0) {
            // The avatar is reloaded on every pass that writes the views, including when avatarUrl
            // is null.
            ImageLoadHelper.displayImageDefault(this.avatarView, avatarUrl);
            TextBinder.setText(this.contentView, content);
            TextBinder.setText(this.senderNameView, senderName);
            TextBinder.setText(this.timeView, createTimeFormat);
            this.operateView.setEnabled(isOnWall);
            TextBinder.setText(this.operateView, onWallText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the model variable is accepted; any other id returns false so the caller knows it
        // was not handled.
        if (BR.model == variableId) {
            setModel((com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel) variable);
            return true;
        }
        return false;
    }
}
