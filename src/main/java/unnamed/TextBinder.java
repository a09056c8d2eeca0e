package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.RestrictTo;
import android.text.Spanned;
import android.widget.TextView;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TextBinder {

    /**
     * Checks whether two text values differ, comparing them character by character.
     *
     * @param left  one of the text values from a TextView
     * @param right the other text value to check for equality against
     * @return true if and only if {@code left} and {@code right} are different
     * (not the same text) by the rules above
     */
    public static boolean isDifferent(CharSequence left, CharSequence right) {
        // Exactly one null counts as different. Both null is handled next.
        if ((left == null) != (right == null)) {
            return true;
        }
        if (left == null) { // && right == null
            return false;
        }
        final int length = left.length();
        // A length mismatch returns before any character is read.
        if (length != right.length()) {
            return true;
        }
        // Compares char values only, so styling is ignored: a Spanned and a String with the same
        // characters count as equal.
        for (int i = 0; i < length; i++) {
            if (left.charAt(i) != right.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * set start drawable with intrinsic bounds
     *
     * @param view     target
     * @param drawable new start drawable
     */
    public static void setStartDrawable(TextView view, Drawable drawable) {
        // setCompoundDrawables draws using each drawable's current bounds, so they are set first.
        // A null drawable clears that slot.
        setIntrinsicBounds(drawable);
        Drawable[] drawables = view.getCompoundDrawables();
        // getCompoundDrawables returns left, top, right, bottom. Only index 0 is replaced and the
        // other three are kept.
        drawables[0] = drawable;
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * set end drawable with intrinsic bounds
     *
     * @param view     target
     * @param drawable new end drawable
     */
    public static void setEndDrawable(TextView view, Drawable drawable) {
        setIntrinsicBounds(drawable);
        Drawable[] drawables = view.getCompoundDrawables();
        drawables[2] = drawable;
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * sets intrinsic bounds to the drawable
     *
     * @param drawable target
     */
    public static void setIntrinsicBounds(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    /**
     * Sets the text on a TextView, but only if it has changed.
     *
     * @param view The target view.
     * @param text The new data to bind to the target.
     */
    public static void setText(TextView view, CharSequence text) {
        setTextIfChanged(view, text);
    }

    public static void setTextIfChanged(final TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        // Same reference, or null while the view is already empty, needs no update. oldText is
        // assumed non-null here.
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Spanned text is compared with equals so span changes still trigger setText. Other text
        // is compared by characters only.
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return; // No change in the spans, so don't set anything.
            }
        } else if (!isDifferent(text, oldText)) {
            return; // No content changes, so don't set anything.
        }
        view.setText(text);
    }
}
