package unnamed;

import android.view.View;

/**
 * Implementers fill in the view created when loading more completes.
 */
public interface OnCreateLoadMoreCompleteListener {
    /**
     * 加载更多完成时创建view
     *
     * @param view view
     */
    void onCreateLoadMoreCompleteView(View view);
}
