/*
 * Binds one dashboard model to its icon and name views. initView must run first, and a null model
 * leaves the views as the previous bind set them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCDashboardModel;

/**
 * One entry of the enrollment dashboard: its icon and name (a tap is handled by the list).
 */
public class DashboardCell implements CellHolder<TXCDashboardModel> {

    public CommonImageView iconView;
    public TextView nameView;

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_dashboard;
    }

    @Override
    public void initView(View v) {
        iconView = (CommonImageView) v.findViewById(R.id.txc_dashboard_icon);
        nameView = (TextView) v.findViewById(R.id.txc_dashboard_name);
    }

    @Override
    public void bindData(TXCDashboardModel model, boolean selected) {
        if (model == null) return;
        // The icon URL goes straight to the image loader with the placeholder display options.
        ImageLoader.displayImage(model.iconUrl, iconView, ImageHelper.createPlaceholderOptions());
        nameView.setText(model.name);
    }
}
