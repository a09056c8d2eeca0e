/*
 * Fills a student sign-in row: initView looks up the divider, avatar, name, status and remark
 * views, and bindData sets them for one student. The name is built as styled text, with an
 * optional grey prefix, and is then highlighted against the current search key from the
 * SessionKeyProvider when one was given. The sign status picks one of four labels and background
 * shapes, or hides the label for any other value.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;

public class StudentSignCell implements CellHolder<TXESignStudentModel> {
    public CommonImageView avatarView;
    public TextView nameView;
    public TextView remarkView;
    public TextView statusView;
    public View divider;
    public SessionKeyProvider presenter;

    public StudentSignCell(SessionKeyProvider presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_sign_student_list;
    }

    @Override
    public void initView(View contentView) {
        divider = contentView.findViewById(R.id.txe_cell_sign_student_list_divider);
        avatarView = (CommonImageView) contentView
                .findViewById(R.id.txe_cell_sign_student_list_iv_avatar);
        nameView = (TextView) contentView.findViewById(R.id.txe_cell_sign_student_list_tv_name);
        statusView = (TextView) contentView.findViewById(R.id.txe_cell_sign_student_list_tv_status);
        remarkView = (TextView) contentView.findViewById(R.id.txe_cell_sign_student_list_tv_remark);
    }

    @Override
    public void bindData(TXESignStudentModel data, boolean isLast) {
        if (data == null) return;
        // The last row hides its divider; every other row must set it back to visible, because a
        // recycled view keeps the state of its previous row.
        if (isLast) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        ImageLoader.displayImage(data.avatarUrl, avatarView, ImageHelper.createStudentHeadOptions());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Rows with tempFlag 1 start with the adjustFlagStr prefix in grey; the exclusive span
        // covers only that prefix, so the name appended after it keeps the default colour.
        if (data.tempFlag == 1) {
            builder.append(data.adjustFlagStr);
            //设置颜色
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(nameView.getContext(),R.color.TX_CO_GRAY_999999)), 0, data.adjustFlagStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(data.name);
        if (presenter!=null){
            // The trimmed key is split on single spaces into several terms for highlightAll, so a
            // key like "li 138" highlights each part separately, while a key without a space goes
            // to highlightSingle. This method calls nameView.setText itself only when there is no
            // provider, so in this branch the text reaches the view only through TextHighlighter.
            String searchName = presenter.getSessionKey().trim();
            if (searchName.contains(" ")){
                String[] namePho = searchName.split(" ");
                TextHighlighter.highlightAll(nameView, builder,namePho);
            }else {
                TextHighlighter.highlightSingle(nameView,builder,searchName);
            }
        }else {
            nameView.setText(builder);
        }
        // Each known status sets its text, background and visibility together; any other value
        // hides the label, so a recycled row doesn't keep an old status.
        if (TXErpModelConst.StudentSignStatus.ATTENDANCE == data.signStatus) {
            statusView.setText(statusView.getContext().getString(R.string.txe_sign_attendance));
            statusView.setBackgroundResource(R.drawable.tx_shape_green_bg_with_big_corner);
            statusView.setVisibility(View.VISIBLE);
        } else if (TXErpModelConst.StudentSignStatus.LEAVE == data.signStatus) {
            statusView.setText(statusView.getContext().getString(R.string.txe_sign_leave));
            statusView.setBackgroundResource(R.drawable.tx_shape_bluesec_bg_with_big_corner);
            statusView.setVisibility(View.VISIBLE);
        } else if (TXErpModelConst.StudentSignStatus.MISS == data.signStatus) {
            statusView.setText(statusView.getContext().getString(R.string.txe_sign_miss));
            statusView.setBackgroundResource(R.drawable.tx_shape_orange_bg_with_big_corner);
            statusView.setVisibility(View.VISIBLE);
        }else if (TXErpModelConst.StudentSignStatus.NOT_SING ==data.signStatus){
            statusView.setText(statusView.getContext().getString(R.string.txe_sign_not_sign));
            statusView.setBackgroundResource(R.drawable.tx_shape_bd_bg_with_big_corner);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        remarkView.setText(data.signRemark);
    }


}
