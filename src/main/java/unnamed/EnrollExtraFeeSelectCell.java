/*
 * Fills one picker row on each bindData call. It finds views under the root saved by initView, so
 * initView must run first. It takes the highlight key and selection state from the two callbacks
 * given at construction.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModelV2;

/**
 * Extra-fee row of the extra-fee picker: name with the search key highlighted, price and unit,
 * and a select indicator that follows the selection callback, as EnrollCourseSelectCell does for
 * courses.
 */
public final class EnrollExtraFeeSelectCell implements CellHolder<TXEEnrollExtraFeeModelV2> {

    public final SelectionCallback<TXEEnrollExtraFeeModelV2> selectedListener;
    public final SessionKeyProvider highLightListener;
    public View mRootView;

    public EnrollExtraFeeSelectCell(SelectionCallback<TXEEnrollExtraFeeModelV2> selectedListener,
                                    SessionKeyProvider highLightListener) {
        this.selectedListener = selectedListener;
        this.highLightListener = highLightListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_enroll_extra;
    }

    @Override
    public void initView(View view) {
        mRootView = view;
    }

    @Override
    public void bindData(TXEEnrollExtraFeeModelV2 model, boolean selected) {
        // A null model returns early and leaves the row showing whatever it last bound.
        if (model == null) {
            return;
        }
        String highLight = highLightListener.getSessionKey();
        // A null key becomes "", so highlightSingle never receives null.
        if (TextUtils.isEmpty(highLight)) {
            highLight = "";
        }
        // A null name is shown as empty text rather than passed on.
        TextHighlighter.highlightSingle((TextView) mRootView.findViewById(R.id.tv_name),
                new SpannableStringBuilder(model.name == null ? "" : model.name), highLight);
        // price is in cents and is formatted before insertion into tx_money_text. With a non-empty
        // unitStr u, the row reads "<price>/u".
        String price = mRootView.getContext().getString(R.string.tx_money_text, MoneyFormatter.formatCents(model.price));
        ((TextView) mRootView.findViewById(R.id.tv_price)).setText(TextUtils.isEmpty(model.unitStr) ? price : price + "/" + model.unitStr);
        ImageView selectView = (ImageView) mRootView.findViewById(R.id.iv_select);
        // The indicator's selected state is asked from the callback on every bind, so it follows
        // selection changes after a rebind.
        selectView.setSelected(selectedListener.isSelected(model));
        // Fees that must be bought with a course, and those the caller passed in, cannot be toggled.
        selectView.setEnabled(model.needBuy != TXModelConst.BoolType.TRUE && selectedListener.canSelect(model));
    }
}
