/*
 * Binds an org model to a card through data binding. OrgCardCallback decides which section labels
 * show, and the ItemPredicate decides the selected state. initView must run before bindData.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;

public class OrgCardCell implements CellHolder<TXAOrgModel> {
    public ItemPredicate<TXAOrgModel> selection;
    public OrgCardCallback callback;

    public OrgBinding binding;

    public OrgCardCell(ItemPredicate<TXAOrgModel> selection, OrgCardCallback callback) {
        this.selection = selection;
        this.callback = callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txa_cell_org_card;
    }

    @Override
    public void initView(View convertView) {
        binding = DataBindingUtil.bind(convertView);
    }

    @Override
    public void bindData(TXAOrgModel model, boolean selected) {
        if (model == null) {
            return;
        }

        binding.setOrg(model);

        // A null callback treats every org as neither selectable nor default, which hides both
        // labels.
        boolean selectable = callback != null && callback.isSelectable(model);
        boolean isDefault = callback != null && callback.isDefault(model);

        binding.tvCurrentSection.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // The second label needs both flags: an org that is selectable but not default shows only
        // tvCurrentSection.
        binding.tvOtherSection.setVisibility(selectable && isDefault ? View.VISIBLE : View.GONE);
        binding.container.setSelected(null != selection && selection.test(model));
    }

    public interface OrgCardCallback {
        boolean isSelectable(TXAOrgModel model);
        boolean isDefault(TXAOrgModel model);
    }
}
