package unnamed;

import android.view.View;

/**
 * 回调中可传自定义type
 */
public interface ErrorViewListener {
    /**
     * type is a caller-defined string for telling actions apart.
     */
    void onItemAction(View v, long id, String type);
}
