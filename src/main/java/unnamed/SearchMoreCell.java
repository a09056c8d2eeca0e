/*
 * Cell for a "search more" result row. The ModelProvider turns each item into a
 * TXIMSearchMoreModel, and bindData writes its title, content, avatar and date into the binding
 * created in initView. initView must therefore run before bindData. When a SessionKeyProvider is
 * given, the content is highlighted with its session key.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.cell.TXIMSearchMoreModel;

public class SearchMoreCell<T> implements CellHolder<T> {
    public ModelProvider<T> modelProvider;
    public TxiCellMessageSearchMoreBinding holder;
    public SessionKeyProvider textConfig;

    /**
     * @param provider model中包含需要显示的信息
     * @param config   session-key的高亮显示
     */
    public SearchMoreCell(ModelProvider<T> provider, SessionKeyProvider config) {
        modelProvider = provider;
        textConfig = config;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_search_more;
    }

    @Override
    public void initView(View containerView) {
        holder = DataBindingUtil.bind(containerView);
    }

    @Override
    public void bindData(T data, boolean isLastRow) {
        // With no provider or no model, the views keep whatever an earlier bind put in them.
        if (modelProvider == null) {
            return;
        }
        TXIMSearchMoreModel model = modelProvider.getModel(data);
        if (model == null) {
            return;
        }

        String title = model.title;
        String content = model.content;
        String avatar = model.avatar;
        String subtitle = model.date;
        // An empty title or date hides its view. Empty content instead stays visible with an empty
        // text.
        if (!TextUtils.isEmpty(title)) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(title);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            if (textConfig != null) {
                TextHighlighter.highlightText(holder.tvContent, content, textConfig.getSessionKey());
            } else {
                holder.tvContent.setText(content);
            }
        } else {
            holder.tvContent.setText("");
        }
        // The avatar is loaded on every bind, whatever its value.
        ImageLoader.displayImage(avatar, holder.avatar, ImageHelper.createStudentHeadOptions());

        if (!TextUtils.isEmpty(subtitle)) {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(subtitle);
        } else {
            holder.tvDate.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a row item into the model shown in the cell; it may return null to skip binding.
     */
    public interface ModelProvider<T> {
        TXIMSearchMoreModel getModel(T data);
    }

}
