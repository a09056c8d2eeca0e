/*
 * Read-only voice block. initView finds the audio view. bindData hands that view the remote value,
 * the local file path and the length in seconds, and the view decides which source to play.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.views.audio.TXAudioView;

/**
 * Read-only voice block of a rich text; the audio view plays it on click.
 */
public class RichTextVoiceHolder extends ItemHolder {

    public TXAudioView voiceView;

    public RichTextVoiceHolder(Context context, ViewGroup parent, TXRichTextLocalModel model, ItemListener itemListener) {
        super(context, parent, model, itemListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tx_item_rich_text_voice;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        voiceView = (TXAudioView) view.findViewById(R.id.av_voice);
    }

    @Override
    public void bindData(TXRichTextLocalModel model) {
        super.bindData(model);
        // Both the remote value and the local path are passed together, whichever of them is
        // filled.
        voiceView.loadAudio(model.value, model.filePath, model.seconds);
    }
}
