/*
 * Holds the ad image for a list row and makes the whole row clickable, forwarding each click on
 * the row to the given listener.
 */
package unnamed;

import android.view.View;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.image.CommonImageView;

public class AdViewHolder extends ItemViewHolder {

    public CommonImageView image;

    public AdViewHolder(View itemView, WorkAdapter.AdClickListener listener) {
        super(itemView);
        image = (CommonImageView) itemView.findViewById(R.id.iv_ad);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and clicks on the row then do nothing.
                if(listener != null) {
                    listener.onAdClick(v);
                }
            }
        });
    }
}
