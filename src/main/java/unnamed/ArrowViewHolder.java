/*
 * Adds an arrow image to the name row holder; it is looked up once by id, after the parent
 * constructor has run.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.baijia.gaotuup.R;

public class ArrowViewHolder extends NameViewHolder {

    public ImageView arrowView;

    public ArrowViewHolder(View itemView) {
        super(itemView);
        arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
    }

}
