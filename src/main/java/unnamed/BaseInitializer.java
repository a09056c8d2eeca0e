/*
 * Saves a title and subtitle, then hands the context to the subclass's onInit; an override of init
 * must call super so both still happen.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.CallSuper;

public abstract class BaseInitializer {
    public String title;
    public String subtitle;

    @CallSuper
    public void init(Context context, String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        onInit(context);
    }

    /**
     * 执行组件的初始化操作
     */
    public abstract void onInit(Context context);
}
