/*
 * Message cell for messages of an unknown type: it reuses the text-message layout and, after the
 * base cell binds the message, replaces the content with a fixed tip.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

public class UnknownMessageCell extends WeLiveMessageCell {
    public TextView contentText;

    public UnknownMessageCell(WeLiveMessageCell.ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txwl_item_message_text;
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);

        contentText = (TextView) convertView.findViewById(R.id.tv_content);
    }


    @Override
    public void bindData(TXWLMessageModel message, boolean isAnimated) {
        // The base cell is bound before the null check, so it also sees null messages.
        super.bindData(message, isAnimated);

        if (message == null) {
            return;
        }

        contentText.setText(R.string.txwl_message_unknow_type_tip);
    }
}
