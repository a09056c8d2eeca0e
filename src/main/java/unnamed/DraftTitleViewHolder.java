/*
 * Holds the section title row of the WeChat message home list. It binds the row's layout and
 * forwards taps on the title view to a DraftTitleListener.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

public class DraftTitleViewHolder extends BaseViewHolder {
    public WechatMessageHomeSectionTitleBinding binding;

    /**
     * The title click is forwarded only when a listener was given. A null listener makes the click
     * do nothing.
     */
    public DraftTitleViewHolder(View v, final DraftTitleListener listener) {
        super(v);
        binding = DataBindingUtil.bind(v);

        // The listener is declared final so the anonymous click handler can read it.
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openDraftList();
                }
            }
        });

    }

}
