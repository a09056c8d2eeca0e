/*
 * Item cell that shows a lesson category's name in txwl_item_lesson_category, optionally with an
 * icon and with the session key highlighted in the name.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;

public class CategoryCell implements ItemCell<TXWLCategoryModel> {
    public TxwlItemLessonCategoryBinding binding;
    public int type;
    public SessionKeyProvider textFormatter;

    public CategoryCell(int type, SessionKeyProvider textProvider) {
        this.type = type;
        this.textFormatter = textProvider;
    }

    @Override
    public void bindData(TXWLCategoryModel item, boolean isLast) {
        if (item == null) {
            return;
        }

        // The line is only hidden, never shown again, so recycled cells may keep it hidden.
        if (isLast) {
            binding.txCategoryLine.setVisibility(View.GONE);
        }

        // Only type 1 shows the icon; any other type hides it.
        binding.iconImage.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        if (textFormatter != null) {
            // With a provider, the name is drawn through TextHighlighter using its session key;
            // without one it is plain text.
            TextHighlighter.highlightText(binding.titleText, item.categoryName, textFormatter.getSessionKey());
        } else {
            binding.titleText.setText(item.categoryName);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txwl_item_lesson_category;
    }

    @Override
    public void initView(View view) {
        // initView must run before bindData, which uses this binding.
        this.binding = (TxwlItemLessonCategoryBinding) DataBindingUtil.bind(view);
    }
}
