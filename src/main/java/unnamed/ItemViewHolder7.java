package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder7 extends RecyclerView.ViewHolder {


    /**
     * Keeps no view references of its own; it only wraps the row view.
     */
    public ItemViewHolder7(View itemView) {
        super(itemView);
    }
}
