/*
 * Turns the ll_content area of a list item into a retry target: a click calls the listener's
 * onRetry, and a null listener makes clicks do nothing.
 */
package unnamed;

import android.view.View;

import com.baijia.gaotuup.R;

public class ContentViewHolder extends ItemViewHolder {

    public ContentViewHolder(View itemView, final WorkAdapter.ErrorRetryListener listener) {
        super(itemView);
        itemView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }
}
