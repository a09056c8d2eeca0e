/*
 * Binds a list cell made of an edit button, an image grid and a text view. initView looks up the
 * views and forwards edit clicks to the listener. bindData does not fill the views itself; it
 * hands the grid and text view to the listener's onContentChanged.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModel;
import com.baijiahulian.tianxiao.views.TXGridView;

public class EnrollSignUpBakViewHolder implements CellHolder<TXEEnrollCourseModel> {
    public View itemView;
    public EnrollBakListener listener;
    public TextView editButton;
    public TXGridView imageGrid;
    public TextView contentView;

    public EnrollSignUpBakViewHolder(EnrollBakListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_activity_enroll_sign_up_bak_up;
    }

    @Override
    public void initView(View root) {
        itemView = root;
        editButton = (TextView) root.findViewById(R.id.txe_enroll_deal_bak_edit);
        imageGrid = (TXGridView) root.findViewById(R.id.txe_enroll_deal_bak_img);
        contentView = (TextView) root.findViewById(R.id.txe_enroll_deal_bak_content);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEditClicked();
                }
            }
        });
    }

    @Override
    public void bindData(TXEEnrollCourseModel item, boolean isLast) {
        // A null item, or a holder whose initView has not run, leaves the cell unchanged.
        if (item == null) {
            return;
        }
        // 设置内容
        if (itemView != null) {
            if (listener != null) {
                listener.onContentChanged(imageGrid, contentView);
            }
        }
    }

    /**
     * Callbacks for edit clicks and for filling the content views. onContentChanged receives only
     * the views, not the bound item.
     */
    public interface EnrollBakListener {
        void onEditClicked();

        void onContentChanged(TXGridView imageGridView, TextView contentView);
    }
}
