/*
 * Abstract data-binding holder for an org card setting layout, with eight typed view references in
 * final fields and a nullable TXPOrgCardModel. A subclass finds the views in the inflated layout
 * and passes them to the constructor, which forwards the binding component, root and field count
 * to ViewDataBinding and then stores each view. setModel is left to the subclass, and getModel
 * only returns whatever the model field currently holds.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.model.TXPOrgCardModel;

/**
 * Views and model of txp_activity_organ_card_setting (the org card: logo, name, slogan), bound by
 * TxpActivityOrganCardSettingBinding.
 */
public abstract class TxpActivityOrganCardSettingBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout flBack;
    @NonNull
    public final ImageView ivBottom;
    @NonNull
    public final CommonImageView ivLogo;
    @NonNull
    public final RelativeLayout rlAddLogo;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvSlogan;

    /**
     * Public and not final, so any code can replace it directly; it stays null until something
     * assigns it.
     */
    @Nullable
    public TXPOrgCardModel model;

    /**
     * Views are stored by parameter position, so a subclass must pass them in exactly this order:
     * flBack, ivBottom, ivLogo, rlAddLogo, rlRoot, tvName, tvSave, tvSlogan.
     */
    public TxpActivityOrganCardSettingBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              FrameLayout flBack, ImageView ivBottom, CommonImageView ivLogo, RelativeLayout rlAddLogo,
                              RelativeLayout rlRoot, TextView tvName, TextView tvSave, TextView tvSlogan) {
        super(bindingComponent, root, localFieldCount);
        this.flBack = flBack;
        this.ivBottom = ivBottom;
        this.ivLogo = ivLogo;
        this.rlAddLogo = rlAddLogo;
        this.rlRoot = rlRoot;
        this.tvName = tvName;
        this.tvSave = tvSave;
        this.tvSlogan = tvSlogan;
    }

    public abstract void setModel(@Nullable TXPOrgCardModel model);

    @Nullable
    public TXPOrgCardModel getModel() {
        return model;
    }
}
