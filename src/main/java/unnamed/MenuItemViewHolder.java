/*
 * Holds the views of one menu item and routes its taps to the listeners passed in. A tap on the
 * drag handle goes to the delete listener, a tap elsewhere on the item goes to the item listener,
 * and a long press goes to the long-click listener. Any listener may be null, and then its event
 * is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.image.CommonImageView;

public class MenuItemViewHolder extends ItemViewHolder {

    public CommonImageView icon;
    public TextView nameText;
    public View newFunctionView;
    public ImageView dragView;
    public View newDotView;

    public MenuItemViewHolder(View itemView, final OnItemClickListener clickListener, final View.OnLongClickListener longClickListener, final MainAllAppAdapter.OnDeleteClickListener deleteClickListener) {
        super(itemView);
        icon = (CommonImageView) itemView.findViewById(R.id.iv);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        // The item layout must contain view_drag, because a click listener is set on it right
        // away.
        dragView = (ImageView) itemView.findViewById(R.id.view_drag);
        newDotView = itemView.findViewById(R.id.iv_new_dot);
        newFunctionView = itemView.findViewById(R.id.iv_new_function);

        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    deleteClickListener.onDeleteClick(v);
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v);
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    return longClickListener.onLongClick(v);
                }
                // With no listener, returning false leaves the long press unconsumed, so normal
                // handling continues.
                return false;
            }
        });
    }
}
