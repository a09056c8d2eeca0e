/*
 * Base for chat message rows, holding the views every message layout shares. initView looks up the
 * timestamp, name, avatar, progress and status views by id, so it must run before bindData, or
 * bindData dereferences null fields. bindData fills the timestamp, name and avatar, sets the
 * progress and status visibility from the message status, and rebinds the status icon so that
 * tapping it can resend a failed message. The class is abstract, so each message type's row
 * extends it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

public abstract class WeLiveMessageCell implements CellHolder<TXWLMessageModel> {
    public CommonImageView avatarView;
    public TextView timestampView;
    public TextView nameView;
    public View loadingView;
    public View statusView;
    public ResendListener resendListener;
    public ItemClickListener itemListener;

    /**
     * With this constructor resendListener stays null, so tapping the status icon never resends.
     */
    public WeLiveMessageCell(ItemClickListener listener) {
        this.itemListener = listener;
    }

    public WeLiveMessageCell(ResendListener resendListener, ItemClickListener listener) {
        this.resendListener = resendListener;
        this.itemListener = listener;
    }

    @Override
    public void bindData(final TXWLMessageModel message, boolean isScrolling) {
        // A null message leaves the row showing whatever it held before.
        if (message == null)
            return;

        updateTimestamp(message);

        nameView.setText(message.senderName);
        // Avatar loading goes through the shared image loader with the common avatar display
        // options.
        ImageLoader.displayImage(message.senderAvatarUrl, avatarView, ImageHelper.createAvatarOptions());

        applyStatusVisibility(message, loadingView, statusView);

        // A new listener is set on every bind, so a recycled row resends the message it currently
        // shows, not an earlier one.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only status 3 shows the status icon; tapping it resends the message
                if (message.getStatus() == 3 && resendListener != null) {
                    resendListener.onResend(message);
                }
            }
        });
    }

    // statuses 1 and 4 show the progress, 3 shows the status icon, 2 and 5 hide both
    public final void applyStatusVisibility(TXWLMessageModel message, View loadingView, View statusView) {
        // A status outside 1 to 5 changes neither view, leaving the visibility from the previous
        // bind.
        switch (message.getStatus()) {
            case 1:
            case 4:
                loadingView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                break;
            case 2:
            case 5:
                loadingView.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                break;
            case 3:
                loadingView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initView(View convertView) {
        timestampView = (TextView) convertView.findViewById(R.id.tv_timestamp);
        nameView = (TextView) convertView.findViewById(R.id.tv_name);
        avatarView = (CommonImageView) convertView.findViewById(R.id.iv_avatar);
        loadingView = convertView.findViewById(R.id.pb_loading);
        statusView = convertView.findViewById(R.id.iv_status);
    }

    public final void updateTimestamp(TXWLMessageModel message) {
        // When showTime is false, the timestamp view is hidden and its old text is left in place.
        if (message.showTime) {
            timestampView.setText(message.createTime.formatTime());
            timestampView.setVisibility(View.VISIBLE);
        } else {
            timestampView.setVisibility(View.GONE);
        }
    }

    public interface ResendListener {
        void onResend(TXWLMessageModel message);
    }

    public interface ItemClickListener {
        void onItemLongClick(View view, TXWLMessageModel message);
    }
}
