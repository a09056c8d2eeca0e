/*
 * Holds the name text and the divider line of one list row. Both views are looked up once when the
 * holder is created, so binding code can set them directly.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baijia.gaotuup.R;

public class NameViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public View lineView;

    public NameViewHolder(View itemView) {
        super(itemView);
        lineView = itemView.findViewById(R.id.line);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
