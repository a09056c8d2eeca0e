/*
 * Minimal RecyclerView.ViewHolder that passes the row view to the base class and adds nothing.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {


    /**
     * Keeps no view references of its own; it only wraps the row view.
     */
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
