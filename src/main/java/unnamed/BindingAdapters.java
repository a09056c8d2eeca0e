/*
 * Both helpers are static, and the private constructor keeps the class from being instantiated.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * The binding adapters the generated lead detail binding calls: text only set when it changed (so
 * a rebind keeps the cursor and does no layout), and a text view's leading icon.
 */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    public static void setDrawable(TextView view, Drawable drawable) {
        // getCompoundDrawables returns left, top, right and bottom; slots 1 to 3 are passed back
        // unchanged, so only the left drawable is replaced, sized to its intrinsic bounds.
        Drawable[] drawables = view.getCompoundDrawables();
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
    }
}
