/*
 * Row holder for a fixed not-found tip in the address list: initView caches the text view once,
 * and bindData ignores its model and renders the tip string resource as HTML.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;

public class AddressNotFoundCell implements CellHolder<TXMapAddressModel> {

    public TextView notFoundView;

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_select_address_tips;
    }

    @Override
    public void initView(View view) {
        notFoundView = (TextView) view.findViewById(R.id.tv_not_found);
    }

    @Override
    public void bindData(TXMapAddressModel data, boolean isLast) {
        // Html.fromHtml lets the string resource carry inline markup.
        notFoundView.setText(Html.fromHtml(notFoundView.getContext().getString(R.string.tx_map_not_found_hints)));
    }

}
