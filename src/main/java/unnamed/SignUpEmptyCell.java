/*
 * A list cell for a sign-up page header. It shows a category title from the listener and an
 * empty-state hint chosen by item type, and it forwards taps on its icon to the listener. initView
 * must run on the inflated layout before bindData, because bindData reads the stored binding and
 * throws if it is unset.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpItemModel;

/**
 * Sign up page cell showing a category header.
 *
 */
public final class SignUpEmptyCell implements CellHolder<TXESignUpItemModel> {

    public ItemHeaderBinding mBinding;

    /**
     * Required non-null, which the constructor checks. It supplies the title text and receives
     * icon taps.
     */
    public final SignUpCell.Callback2 listener;

    @Override
    public void initView(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // bind returns null when the view is not a binding layout root. In that case this throws
        // instead of leaving mBinding unset.
        ViewDataBinding bind = DataBindingUtil.bind(view);
        if (bind != null) {
            this.mBinding = (ItemHeaderBinding) bind;
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_sign_up_empty;
    }

    @Override
    public void bindData(final TXESignUpItemModel transferSignUpModel, boolean reserved) {
        // A null model leaves all views as they were.
        if (transferSignUpModel == null) {
            return;
        }
        ItemHeaderBinding itemHeaderBinding2 = this.mBinding;
        if (itemHeaderBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        TextView titleView = itemHeaderBinding2.titleView;
        Intrinsics.checkNotNullExpressionValue(titleView, "mBinding.tvCategoryTitle");
        titleView.setText(this.listener.getCategoryTitle(transferSignUpModel));
        int headerViewType = transferSignUpModel.type;
        // Type 2 and type 3 each pick a hint string. Any other type leaves the tvEmptyContent text
        // unchanged.
        if (headerViewType == 2) {
            ItemHeaderBinding itemHeaderBinding3 = this.mBinding;
            if (itemHeaderBinding3 != null) {
                itemHeaderBinding3.tvEmptyContent.setText(R.string.txe_select_course_simple);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        } else if (headerViewType == 3) {
            ItemHeaderBinding itemHeaderBinding4 = this.mBinding;
            if (itemHeaderBinding4 != null) {
                itemHeaderBinding4.tvEmptyContent.setText(R.string.txe_title_select_extra_fee);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        }
        ItemHeaderBinding itemHeaderBinding5 = this.mBinding;
        if (itemHeaderBinding5 != null) {
            // The listener captures the model bound in this call. Each rebind replaces it, so a
            // tap always reports the most recently bound model.
            itemHeaderBinding5.iconView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    SignUpCell.Callback2 listener = SignUpEmptyCell.this.getListener();
                    listener.onItemClick4(transferSignUpModel);
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    public final SignUpCell.Callback2 getListener() {
        return this.listener;
    }

    public SignUpEmptyCell(SignUpCell.Callback2 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }
}
