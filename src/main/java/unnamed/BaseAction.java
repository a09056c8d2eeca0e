/*
 * Base for actions over an offset and length, which subclasses apply to a Canvas2 in execute.
 */
package unnamed;

import android.support.annotation.NonNull;

public abstract class BaseAction {

    public final int offset;

    public final int length;

    public BaseAction(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }

    public abstract void execute(@NonNull Canvas2 editable);
}
