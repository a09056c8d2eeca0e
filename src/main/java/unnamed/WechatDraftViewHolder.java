/*
 * Binds a draft message model into a list row. initView must run first to cache the child views
 * from the layout given by getLayoutRes; bindData then fills the title and content, using
 * placeholder strings when they are empty. It shows the voice and picture indicators only when
 * that media is present, and wires the delete view to the listener with the current model.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

public class WechatDraftViewHolder implements TypedCell<TXMWechatMessageModel> {

    /**
     * May be null; bindData checks it only when delete is tapped, so a listener set later still
     * receives clicks.
     */
    public WechatMessageListener listener;
    public TextView titleTv;
    public TextView contentTv;
    public TextView timeTv;
    public View voiceIv;
    public TextView voiceLengthTv;
    public View picIv;
    public TextView picCountTv;
    public View deleteView;

    public WechatDraftViewHolder(WechatMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(final TXMWechatMessageModel model, boolean isCurrentItem) {
        // A null model leaves every view as it was.
        if (model == null)
            return;
        if (TextUtils.isEmpty(model.title))
            titleTv.setText(R.string.txm_title_empty);
        else
            titleTv.setText(model.title);

        // TextUtils.isEmpty catches only null or zero length, so content of "  " passes, is
        // trimmed and shows as blank text rather than the placeholder.
        if (TextUtils.isEmpty(model.content))
            contentTv.setText(R.string.txm_content_empty);
        else
            contentTv.setText(model.content.trim());

        timeTv.setText(model.time.r());
        // Voice is shown only for an audio with id above 0. Example: a length of 12 is filled into
        // tx_second_format.
        if (model.audio != null && model.audio.getId() > 0) {
            voiceLengthTv.setText(voiceLengthTv.getContext().getString(R.string.tx_second_format, model.audio.getLength()));
            voiceIv.setVisibility(View.VISIBLE);
            voiceLengthTv.setVisibility(View.VISIBLE);
        } else {
            voiceIv.setVisibility(View.GONE);
            voiceLengthTv.setVisibility(View.GONE);
        }
        // Example: 3 images shows the count "3"; a null or empty list hides both the icon and the
        // count.
        if (model.imageList != null && !model.imageList.isEmpty()) {
            picCountTv.setText(String.valueOf(model.imageList.size()));
            picIv.setVisibility(View.VISIBLE);
            picCountTv.setVisibility(View.VISIBLE);
        } else {
            picIv.setVisibility(View.GONE);
            picCountTv.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so the click reports the model bound last, not an
        // earlier one.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onWechatMessage(model);
            }
        });
    }

    @Override
    public int getViewType() {
        return R.id.cl_content;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txm_item_wechat_message_draft_with_delete;
    }

    @Override
    public void initView(View parentView) {
        // Fields stay null until this runs, and bindData uses them without checks.
        deleteView = parentView.findViewById(R.id.tv_delete);
        titleTv = (TextView) parentView.findViewById(R.id.tv_title);
        contentTv = (TextView) parentView.findViewById(R.id.tv_content);
        timeTv = (TextView) parentView.findViewById(R.id.tv_time);
        voiceIv = parentView.findViewById(R.id.iv_voice);
        voiceLengthTv = (TextView) parentView.findViewById(R.id.tv_voice_length);
        picIv = parentView.findViewById(R.id.iv_pic);
        picCountTv = (TextView) parentView.findViewById(R.id.tv_pic_count);
    }

    @Override
    public int getColumnCount() {
        return R.id.swipe;
    }
}
