/*
 * Row of a multi-select class list that adds one action to the base row: after the base binding, a
 * tap on the WeChat binding count hands the row's class to the listener, which may be null.
 */
package unnamed;

import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCClassModel;

/**
 * Class row of the class chooser: the selectable row of ChooseClassItemHolder, whose WeChat-binding
 * count opens the class's binding detail through the listener.
 */
public class ChooseClassCell extends ChooseClassItemHolder {

    public interface Listener {
        void onBindWechatClick(TXCClassModel classModel);
    }

    public Listener listener;

    public ChooseClassCell(MultiSelectCallback<TXCClassModel> selector, Listener listener) {
        super(selector);
        this.listener = listener;
    }

    /** The key provider's text is highlighted in the class name (search results). */
    public ChooseClassCell(MultiSelectCallback<TXCClassModel> selector, Listener listener, SessionKeyProvider keyProvider) {
        this(selector, listener);
        // The key provider is stored in the inherited presenter field after the two-argument
        // constructor has run.
        this.presenter = keyProvider;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_choose_class;
    }

    @Override
    public void bindData(final TXCClassModel item, boolean flag) {
        super.bindData(item, flag);
        // A null item gets the base binding only.
        if (item == null) {
            return;
        }
        // The listener is set on every bind, so the closure holds this row's class rather than one
        // from an earlier bind.
        binding.tvBindCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBindWechatClick(item);
                }
            }
        });
    }
}
