/*
 * Holds the views of the shared single-select list cell for its subclasses. getLayoutRes names the
 * layout to inflate, and initView looks up each child view in that inflated root and keeps it in a
 * public field. Subclass binding code can read these fields only after initView has run on a view
 * built from that layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.erp.sdk.R;

public abstract class BaseCell<T> implements CellHolder<T> {

    public TextView emptyView;
    public CommonImageView avatarView;
    public ImageView checkView;
    public TextView nameView;
    public TextView sizeView;
    public TextView indexView;
    public View mainView;
    public View dividerView;
    public boolean selected;

    /**
     * Subclasses may override this, but initView still looks up these same ids in whatever root it
     * is given.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_single_select;
    }

    @Override
    public void initView(View rootView) {
        avatarView = (CommonImageView) rootView.findViewById(R.id.txe_cell_single_select_avatar);
        nameView = (TextView) rootView.findViewById(R.id.txe_cell_single_select_name);
        sizeView = (TextView) rootView.findViewById(R.id.txe_cell_single_select_size);
        checkView = (ImageView) rootView.findViewById(R.id.txe_cell_single_select_check);
        emptyView = (TextView) rootView.findViewById(R.id.txe_cell_single_select_empty);
        mainView = rootView.findViewById(R.id.txe_cell_single_select_main);
        dividerView = rootView.findViewById(R.id.txe_cell_single_select_divider);
        indexView = (TextView) rootView.findViewById(R.id.txe_cell_single_select_index_tv);
    }

}
