/*
 * Holds the views of a top-level row, found once by id when the holder is built, so binding code
 * can set them without looking them up again. NameViewHolder's constructor runs first with the
 * same item view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.image.CommonImageView;

/**
 * Top-level row of the help tree: icon, title, description, expand arrow and separator line.
 */
public class LevelOneViewHolder extends NameViewHolder {
    public CommonImageView iconView;
    public TextView titleText;
    public TextView descriptionText;
    public ImageView arrowView;

    public LevelOneViewHolder(View itemView) {
        super(itemView);
        // The cast requires iv_icon in the row layout to be a CommonImageView; a view of another
        // type throws ClassCastException.
        iconView = (CommonImageView) itemView.findViewById(R.id.iv_icon);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        descriptionText = (TextView) itemView.findViewById(R.id.tv_desc);
        arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
    }
}
