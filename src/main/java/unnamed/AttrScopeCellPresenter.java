/*
 * Renders one attribute row in the search-and-scope popup list: initView keeps the inflated row,
 * and bindData writes the attribute's name into tv_scope and marks it selected when the listener
 * says so. initView must run before bindData, since bindData reads contentView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.model.TXAttrModel;

/**
 * 显示【搜索及范围】弹窗列表
 */
public final class AttrScopeCellPresenter implements CellHolder<TXAttrModel> {

    public View contentView;

    public final ScopeSelectionListener listener;

    public AttrScopeCellPresenter(ScopeSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(TXAttrModel entity, boolean position) {
        if (entity == null) {
            return;
        }
        ((TextView) contentView.findViewById(R.id.tv_scope)).setText(entity.name);
        ((TextView) contentView.findViewById(R.id.tv_scope)).setSelected(listener.isScopeSelected(entity));
    }

    @Override
    public void initView(View v) {
        contentView = v;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_search_scope;
    }

    public interface ScopeSelectionListener {
        /**
         * Asked on every bind; the answer sets the selected state of the row's text.
         */
        boolean isScopeSelected(TXAttrModel attrModel);
    }
}
