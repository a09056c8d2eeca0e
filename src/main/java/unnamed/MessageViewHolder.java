/*
 * Forms the shared base for chat message cells. It keeps the context, a listener for status, click
 * and long-click events, and a provider that resolves and formats messages. bindData hands the
 * work of filling the cell and wiring its actions to ChatCellUtils, and initView finds the
 * timestamp view. Both are marked CallSuper, so subclasses that override them must call these
 * versions. copyText asks for confirmation in a dialog before it puts text on the clipboard.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;

public abstract class MessageViewHolder implements CellHolder<TXIMMessageModel> {
    public Context context;

    public TextView timestampView;
    public CommonImageView avatarView;

    public MessageListener listener;
    public MessageProvider provider;

    public MessageViewHolder(Context context, MessageListener listener, MessageProvider provider) {
        this.context = context;
        this.listener = listener;
        this.provider = provider;
    }

    @CallSuper
    @Override
    public void bindData(TXIMMessageModel data, boolean selected) {
        // A null model leaves the cell as it was, without touching its views.
        if (data == null) {
            return;
        }

        // Without a provider nothing is bound, because both the content and the actions depend on
        // it.
        if (provider != null) {
            // Content is bound from the provider's resolved message, and the original model is
            // passed alongside it.
            ChatCellUtils.bindContent(data, provider.resolveMessage(data), this);
            ChatCellUtils.bindActions(data, this, provider, listener);
        }
    }

    public boolean copyText(final String text) {
        if (!TextUtils.isEmpty(text)) {
            ConfirmDialog.show(context, null,
                    context.getString(R.string.txi_message_copy_text),
                    context.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    }, context.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText(null, text);
                            if (cmb != null) {
                                cmb.setPrimaryClip(clipData);
                            }
                        }
                    });
            // true means the dialog was shown, not that the text was copied; the copy happens only
            // if the user confirms.
            return true;
        }
        // Null or empty text shows no dialog.
        return false;
    }

    @CallSuper
    @Override
    public void initView(View root) {
        timestampView = (TextView) root.findViewById(R.id.tv_timestamp);
    }

    public interface MessageListener {
        void onStatusChanged(TXIMMessageModel model, boolean needToResend);

        void onItemClick5(TXIMMessageModel msg, View v);

        void onItemLongClick(TXIMMessageModel msg);
    }

    public interface MessageProvider {
        String getPreviewText(TXIMMessageModel msg);

        String getDisplayText(TXIMMessageModel msg);

        TXIMMessageModel resolveMessage(TXIMMessageModel msg);
    }
}
