/*
 * Supplies only a fixed title layout for the coupon list; it ignores the model and the selection
 * state, so every instance looks the same.
 */
package unnamed;

import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpCouponModel;

/**
 * Separator row of the coupon picker, put before the coupons that cannot be used for this order.
 */
public final class UnusableCouponCell implements CellHolder<TXESignUpCouponModel> {

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_coupon_unusable_title;
    }

    @Override
    public void initView(View v) {
    }

    @Override
    public void bindData(TXESignUpCouponModel model, boolean selected) {
    }
}
