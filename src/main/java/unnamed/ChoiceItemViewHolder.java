package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.image.CommonImageView;

public class ChoiceItemViewHolder extends ItemViewHolder {
    public TextView nameView;
    public CommonImageView thumbnail;
    public ImageView dragView;
    public View newDot;
    public View newFunctionBadge;

    /**
     * Holds the views of one item in the all-app list and routes its two tap targets to listeners
     * supplied by the caller. A tap on the drag view goes to the add listener, and a tap anywhere
     * else on the item goes to the item listener. Either listener may be null, and then that tap
     * does nothing.
     */
    public ChoiceItemViewHolder(View itemView, final OnItemClickListener itemListener, final MainAllAppAdapter.OnAddClickListener addListener) {
        super(itemView);
        // Each id must exist in the item layout, because dragView is used right away below.
        thumbnail = (CommonImageView) itemView.findViewById(R.id.iv);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        dragView = (ImageView) itemView.findViewById(R.id.view_drag);
        newDot = itemView.findViewById(R.id.iv_new_dot);
        newFunctionBadge = itemView.findViewById(R.id.iv_new_function);
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addListener != null) {
                    addListener.onAddClick(v);
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(v);
                }
            }
        });
    }
}
