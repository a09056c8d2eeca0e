/*
 * View holder for one row of a list with delete and edit actions. initView finds the content,
 * delete and edit views, and bindData fills the text and tags both action views with the model.
 * onClick reads that tag back and calls the matching QuickReplyListener method.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMQuickReplyItemModel;

/**
 * 快捷回复列表中每一个cell的ViewHolder
 */

public class QuickReplyViewHolder implements TypedCell<TXIMQuickReplyItemModel>, View.OnClickListener {

    public QuickReplyListener listener;
    public TextView contentView;
    public View deleteView, editView;

    public QuickReplyViewHolder(QuickReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(TXIMQuickReplyItemModel model, boolean last) {
        // A null model leaves the views and click listeners as they were.
        if (model == null)
            return;
        // Tagging each action view lets the single shared onClick recover the model without
        // keeping a field.
        deleteView.setTag(model);
        editView.setTag(model);
        deleteView.setOnClickListener(this);
        editView.setOnClickListener(this);


        contentView.setText(model.content);
    }

    @Override
    public int getViewType() {
        // Returns a view id resource as the view type value.
        return R.id.ll_content;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_item_quick_reply_list_with_delete;
    }

    @Override
    public void initView(View convertView) {
        // Must run before bindData, which dereferences all three views.
        deleteView = convertView.findViewById(R.id.txi_item_quick_reply_list_ll_delete);
        editView = convertView.findViewById(R.id.txi_item_quick_reply_list_ll_edit);
        contentView = (TextView) convertView.findViewById(R.id.txi_item_quick_reply_list_tv_content);
    }

    @Override
    public int getColumnCount() {
        return R.id.swipe;
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks are ignored.
        if (listener == null)
            return;

        TXIMQuickReplyItemModel model = (TXIMQuickReplyItemModel) v.getTag();
        int id = v.getId();
        // Dispatch is by view id; a click from any other view does nothing.
        if (id == R.id.txi_item_quick_reply_list_ll_delete) {
            listener.onDeleteClick(model);
        } else if (id == R.id.txi_item_quick_reply_list_ll_edit) {
            listener.onEditClick(model);
        }
    }

    public interface QuickReplyListener {
        void onDeleteClick(TXIMQuickReplyItemModel model);

        void onEditClick(TXIMQuickReplyItemModel model);
    }
}
