/*
 * Binding for the room settings layout that puts the fields of a TXWLRoomModel into its views. The
 * constructor maps the layout into a 24-slot array and hands the typed views to the superclass.
 * setModel marks the binding dirty and asks for a rebind. executeBindings takes and clears the
 * dirty flags under the binding's lock, reads the model, then writes two images and four texts.
 * The flags hold two bits: 0x1 means the model changed and 0x2 means invalidateAll ran.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLWechatModel;

/**
 * Binds a room model into the live room setting screen (txwl_activity_room_setting), with one view
 * per slot of the mapped bindings array.
 */
public class RoomInfoBinding extends TxwlActivityRoomSettingBinding {

    /**
     * Null, meaning the layout has no included sub-layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 23 of the bindings array; slots 0 to 6, which include the root
     * and the six views that receive data, are not listed here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.tx_layout_title, 7);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.rl_logo, 8);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.iv_arrow_logo, 9);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.rl_name, 10);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.tv_1, 11);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.iv_arrow_name, 12);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.rl_desc, 13);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.tv_2, 14);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.iv_arrow_desc, 15);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.rl_wechat, 16);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.tv_3, 17);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.iv_arrow_wechat, 18);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.rl_qrcode, 19);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.iv_arrow_qrcode, 20);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.rl_link, 21);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.tv_4, 22);
        sViewsWithIds.put(com.baijiahulian.tianxiao.welive.sdk.R.id.tv_tip, 23);
    }
    @NonNull
    public final LinearLayout mRootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending from creation; the constructor's
     * invalidateAll then replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    public RoomInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the size of the bindings array, one more than the highest slot, 23.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is not observed, so a change to one of its fields never triggers a rebind by
        // itself; setModel must be called again.
        return false;
    }

    @Override
    public void setModel(@Nullable TXWLRoomModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // Sets the model bit under the lock that executeBindings uses, so a change made during
            // a binding pass is not lost and causes one more pass.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and then clears them in a single locked step, so any bit set after this
        // point stays pending for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String logoUrl = null;
        java.lang.String qrcodeUrl = null;
        java.lang.String description = null;
        TXWLWechatModel modelWechat = null;
        java.lang.String modelWechatName = null;
        java.lang.String roomUrl = null;
        java.lang.String modelName = null;

        TXWLRoomModel model = this.mModel;

        // The 0x3 mask covers both the model bit and the invalidate bit. For example, after
        // setModel alone the flags are 0x1, 0x1 & 0x3 is nonzero, and every view is rebound.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model all the locals stay null, and those nulls are passed to the image
            // and text helpers.
            if (model != null) {
                // read model.logoUrl
                logoUrl = model.logoUrl;
                // read model.qrCodeUrl
                qrcodeUrl = model.qrCodeUrl;
                // read model.description
                description = model.description;
                // read model.wechat
                modelWechat = model.wechat;
                // read model.roomUrl
                roomUrl = model.roomUrl;
                // read model.name
                modelName = model.name;
            }

            // The WeChat name is read only when the model has a wechat object; otherwise it stays
            // null.
            if (modelWechat != null) {
                // read model.wechat.name
                modelWechatName = modelWechat.name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The logo and the QR code go through two different ImageLoadHelper methods.
            ImageLoadHelper.displayImageDefault(this.mAvatarView1, logoUrl);
            ImageLoadHelper.displayImageNoAliyun(this.mAvatarView2, qrcodeUrl);
            // Values go to views by slot, so the field names do not match their content: mTitle
            // gets the description, mTeacher the room URL, mPublishTime the name and mRoomStatus
            // the WeChat name.
            TextBinder.setText(this.mTitle, description);
            TextBinder.setText(this.mTeacher, roomUrl);
            TextBinder.setText(this.mPublishTime, modelName);
            TextBinder.setText(this.mRoomStatus, modelWechatName);
        }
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
            // Assigns the flags instead of OR-ing them, so a pending 0x1 bit is dropped, though
            // 0x2 alone still passes the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public RoomInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[18]
                , (com.baijiahulian.tianxiao.views.TXRoundImageView) bindings[1]
                , (com.baijiahulian.tianxiao.views.TXRoundImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[7]
        );
        // Once the array is mapped, clears the tags on the root and on the six views that
        // executeBindings writes to.
        this.mAvatarView1.setTag(null);
        this.mAvatarView2.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTitle.setTag(null);
        this.mTeacher.setTag(null);
        this.mPublishTime.setTag(null);
        this.mRoomStatus.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the views even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the model variable is accepted; any other id returns false, and a value that is not
        // a TXWLRoomModel throws ClassCastException.
        if (BR.model == variableId) {
            setModel((TXWLRoomModel) variable);
            return true;
        }
        return false;
    }
}
