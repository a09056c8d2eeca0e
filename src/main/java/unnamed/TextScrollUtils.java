/*
 * Tells whether an EditText's content can scroll vertically. From API 14 it uses
 * View.canScrollVertically; before that it computes from the text layout's height.
 */
package unnamed;

import android.os.Build;
import android.widget.EditText;

public class TextScrollUtils {

    public static boolean canScrollVertically(EditText editText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A negative direction checks upward; in View's implementation, 0 is treated like a
            // downward check.
            return editText.canScrollVertically(-1) || editText.canScrollVertically(0);
        }
        return canScrollFallback(editText);
    }

    public static boolean canScrollFallback(EditText editText) {
        int scrollY = editText.getScrollY();
        // Example: a layout of 500, a view of 300 and paddings of 20 and 20 give 500 - 260 = 240,
        // and scrollY 0 returns true.
        int maxScrollY = editText.getLayout().getHeight() -
                (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (maxScrollY == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < maxScrollY - 1;
    }
}
