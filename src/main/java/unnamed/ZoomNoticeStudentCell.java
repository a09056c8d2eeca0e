/*
 * List cell for a student in a notice list, binding the model's avatar, name, notice status and
 * selection onto a data-bound layout. initView must run before bindData, because bindData writes
 * through the holder that initView creates. Selection comes from the selector predicate, and the
 * name is highlighted with the listener's session key.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomNoticeStudentModel;

public class ZoomNoticeStudentCell implements CellHolder<TXEClassZoomNoticeStudentModel> {

    public SessionKeyProvider listener;
    public ItemPredicate<TXEClassZoomNoticeStudentModel> selector;
    public AvatarItemBindingBase holder;

    public ZoomNoticeStudentCell(SessionKeyProvider listener, ItemPredicate<TXEClassZoomNoticeStudentModel> selector) {
        this.selector = selector;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_class_zoom_notice_student;
    }

    @Override
    public void initView(View convertView) {
        holder = DataBindingUtil.bind(convertView);
    }

    @Override
    public void bindData(TXEClassZoomNoticeStudentModel model, boolean isScrollIdle) {
        // A null model leaves the recycled view showing its previous contents.
        if (model == null) return;

        // 分隔线
        if (model.isFirst) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        ImageLoader.displayImage(model.avatarUrl, holder.avatarView, ImageHelper.createStudentHeadOptions());
        holder.nameView.setText(model.name);
        // With no listener, null is passed as the highlight key.
        TextHighlighter.highlightText(holder.nameView, model.name, listener == null ? null : listener.getSessionKey());

        holder.statusView.setText(model.noticeStatus);

        // A null selector shows the row unselected; the row is enabled only when canSelect equals
        // BoolType.TRUE.
        holder.selectView.setSelected(selector != null && selector.test(model));
        holder.selectView.setEnabled(model.canSelect == TXModelConst.BoolType.TRUE);
    }
}
