/*
 * Row holder that looks up its two value TextViews once, in the constructor, so row binding code
 * can reuse them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijia.gaotuup.R;

public class ValueViewHolder extends ItemViewHolder {

    public TextView valueView1;
    public TextView valueView2;

    public ValueViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null when the row layout lacks either id.
        valueView1 = (TextView) itemView.findViewById(R.id.tv_value_1);
        valueView2 = (TextView) itemView.findViewById(R.id.tv_value_2);
    }
}
