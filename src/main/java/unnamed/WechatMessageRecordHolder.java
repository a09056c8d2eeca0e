/*
 * List cell holder for one sent-message record. initView binds the inflated layout, and bindData
 * fills the sender, title, content, time, audio length, image count, read count and forward button
 * from one model. initView has to run before bindData, because binding is null until then.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

public class WechatMessageRecordHolder implements CellHolder<TXMWechatMessageModel> {

    public TxmItemWechatMessageRecordBinding binding;
    public WechatMessageForwardListener listener;

    public WechatMessageRecordHolder(WechatMessageForwardListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txm_item_wechat_message_record;
    }

    @Override
    public void initView(View rootView) {
        binding = (TxmItemWechatMessageRecordBinding)DataBindingUtil.bind(rootView);
    }

    @Override
    public void bindData(final TXMWechatMessageModel data, boolean isShowShade) {
        // A null item returns before anything is set, so the views keep whatever the previous bind
        // left there.
        if (data == null) {
            return;
        }
        // isShowShade true hides the divider; false shows it.
        if (isShowShade) {
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
        }

        binding.tvSenderName.setText(data.senderName);
        binding.tvTitle.setText(data.title);

        // Empty or null content shows a placeholder string; other content is shown trimmed.
        if (TextUtils.isEmpty(data.content)) {
            binding.tvContent.setText(R.string.txm_content_empty);
        } else {
            binding.tvContent.setText(data.content.trim());
        }

        binding.tvTime.setText(data.time.format());

        // The length is shown only when all three checks hold; for example, length 12 with audio
        // id 0 stays hidden. data.time must be non-null for the line above.
        if (data.audioLength != 0 && data.audio != null && data.audio.getId() > 0) {
            binding.tvAudioLength.setText(binding.tvAudioLength.getContext().getString(R.string.tx_second_format,
                    data.audioLength));
            binding.tvAudioLength.setVisibility(View.VISIBLE);
        } else {
            binding.tvAudioLength.setVisibility(View.GONE);
        }

        if (data.imageCount == 0) {
            binding.tvImageCount.setVisibility(View.GONE);
        } else {
            binding.tvImageCount.setText(String.valueOf(data.imageCount));
            binding.tvImageCount.setVisibility(View.VISIBLE);
        }

        // Types 1 and 3 show read count out of total; type 2 shows the read count only; any other
        // value leaves the text from an earlier bind unchanged.
        switch (data.getReceiverType()) {
            case 1:
                binding.tvReadCount.setText(binding.tvReadCount.getContext().getString(R.string.txm_student_read_count,
                        data.readCount, data.totalCount));
                break;
            case 2:
                binding.tvReadCount.setText(binding.tvReadCount.getContext().getString(R.string.txm_fans_read_count,
                        data.readCount));
                break;
            case 3:
                binding.tvReadCount.setText(binding.tvReadCount.getContext().getString(R.string.txm_student_read_count,
                        data.readCount, data.totalCount));
                break;
        }
        if (data.canForward) {
            binding.forwardButton.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind and captures the current item, so a reused
            // view forwards the item it now shows.
            binding.forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onForwardClick(data);
                    }
                }
            });
        } else {
            binding.forwardButton.setVisibility(View.GONE);
        }
    }
}
