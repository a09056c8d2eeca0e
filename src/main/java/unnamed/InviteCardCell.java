/*
 * Shows a video chat message as a cover image with duration and size labels, on top of the shared
 * behavior of WeLiveMessageCell. initView must run before bindData, since bindData writes into the
 * three views that initView looks up. Each bind replaces the cover's click and long-click
 * listeners, so a recycled cell always acts on the message bound last. A tap asks the
 * InviteCardListener to play from the start, and a long press goes to the inherited itemListener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLVideoMessageBodyModel;

/**
 * Chat cell of a video message (type 5): the cover with duration and size; a tap plays the video.
 */
public class InviteCardCell extends WeLiveMessageCell {
    public CommonImageView coverView;
    public TextView durationView;
    public TextView sizeView;
    /**
     * May be null; a tap on the cover then does nothing.
     */
    public InviteCardListener videoListener;

    public InviteCardCell(ItemClickListener itemClickListener, InviteCardListener videoListener) {
        super(itemClickListener);
        this.videoListener = videoListener;
    }

    public InviteCardCell(ResendListener resendListener, InviteCardListener videoListener, ItemClickListener itemClickListener) {
        super(resendListener, itemClickListener);
        this.videoListener = videoListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txwl_item_message_video;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        coverView = (CommonImageView) view.findViewById(R.id.iv_content);
        durationView = (TextView) view.findViewById(R.id.tv_duration);
        sizeView = (TextView) view.findViewById(R.id.tv_file_size);
    }

    @Override
    public void bindData(final TXWLMessageModel message, boolean isScrolling) {
        super.bindData(message, isScrolling);
        // The superclass still sees the null message first; this cell then leaves its views as
        // they were.
        if (message == null) {
            return;
        }
        // Precondition: messageBody must be a TXWLVideoMessageBodyModel, since the cast is not
        // checked.
        final TXWLVideoMessageBodyModel body = (TXWLVideoMessageBodyModel) message.messageBody;
        ImageLoader.displayImage(body.coverUrl, coverView, null);
        durationView.setText(body.getDurationStr());
        sizeView.setText(body.getFileSizeStr());
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    // Offset 0 starts playback at the beginning, and the sender's name is passed
                    // as the title.
                    videoListener.playVideo(body.url, message.senderName, 0);
                }
            }
        });
        coverView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(v, message);
                }
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
    }

    public interface InviteCardListener {
        /**
         * @param offset position to start at, in milliseconds
         */
        void playVideo(String url, String title, long offset);
    }
}
