/*
 * Holds a list row whose view is bound through data binding, fixing its banner image to an aspect
 * ratio of 2 once, at construction.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

public class AspectRatioViewHolder extends BaseViewHolder {

    public TxmLayoutWechatMessageHomeBannerBinding binding;

    public AspectRatioViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        binding.bannerImage.setAspectRatio(2f);
    }
}
