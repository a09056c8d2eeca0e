/*
 * Holds a grid or list item's icon, name and two marker views, and forwards every tap on the item
 * view to the supplied listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.image.CommonImageView;

public class IconViewHolder extends ItemViewHolder {
    public CommonImageView icon;
    public TextView nameView;
    public View newDot;
    public View newFunction;

    public IconViewHolder(View itemView, final OnItemClickListener listener) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv);
        nameView = itemView.findViewById(R.id.tv_name);
        newDot = itemView.findViewById(R.id.iv_new_dot);
        newFunction = itemView.findViewById(R.id.iv_new_function);
        // The click handler checks the listener when the item is tapped, so a null listener makes
        // taps do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
    }
}
