/*
 * Binds the title row through data binding and forwards clicks on titleView to a
 * RecordTitleListener supplied at construction.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.view.View;

/**
 * Holder of the sent-record title row; a click on the title opens the record list.
 */
public class RecordTitleViewHolder extends BaseViewHolder {
    public WechatMessageHomeSectionTitleBinding binding;

    public RecordTitleViewHolder(View v, final RecordTitleListener listener) {
        super(v);
        // Binding happens in the constructor, so titleView exists before the click listener is
        // attached to it.
        binding = DataBindingUtil.bind(v);
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and a click then does nothing.
                if (listener != null) {
                    listener.openRecordList();
                }
            }
        });
    }
}
