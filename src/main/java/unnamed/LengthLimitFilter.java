/*
 * Caps a text field at maxLength characters. It rejects or trims inserted text and calls the
 * listener whenever it does.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Description : 输入过滤器
 */

public class LengthLimitFilter implements InputFilter {

    public final int maxLength;

    public LimitTipListener overflowListener;

    public LengthLimitFilter(int maxLength, LimitTipListener overflowListener) {
        this.maxLength = maxLength;
        this.overflowListener = overflowListener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed. For example, maxLength 10,
        // dest length 8, nothing replaced and 5 characters typed gives keep 2, so only 2
        // characters are kept.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            if (this.overflowListener != null) {
                this.overflowListener.showLimitTip();
            }
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // Drops a trailing high surrogate so a surrogate pair is never split. If nothing is
            // left, empty text is returned without calling the listener.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }

            if (this.overflowListener != null) {
                this.overflowListener.showLimitTip();
            }
            return source.subSequence(start, keep);
        }
    }
}
