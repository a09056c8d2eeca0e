/*
 * Makes the whole error row clickable and turns a tap into onRetry; when the listener is null the
 * tap does nothing.
 */
package unnamed;

import android.view.View;

/**
 * Error row of the work grid; a tap asks the listener to retry.
 */
public class WorkErrorViewHolder extends ItemViewHolder {

    public WorkErrorViewHolder(View itemView, final WorkAdapter.ErrorRetryListener listener) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }
}
