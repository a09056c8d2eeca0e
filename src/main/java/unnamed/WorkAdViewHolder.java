/*
 * Finds the ad image by id and makes the whole row clickable. A tap calls onAdClick with the row
 * view, and with a null listener nothing happens.
 */
package unnamed;

import android.view.View;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.image.CommonImageView;

/**
 * Ad row of the work grid; the row's tag holds the ad's URL, passed to the listener on tap.
 */
public class WorkAdViewHolder extends ItemViewHolder {

    public CommonImageView image;

    public WorkAdViewHolder(View itemView, final WorkAdapter.AdClickListener listener) {
        super(itemView);
        image = (CommonImageView) itemView.findViewById(R.id.iv_ad);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The view passed on is the row itself, not the image.
                    listener.onAdClick(v);
                }
            }
        });
    }
}
