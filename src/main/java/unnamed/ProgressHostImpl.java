/*
 * Wraps a ProgressDialog as a ProgressHost; isActive always reports false, and toString gives the
 * dialog's describe result for the label "New".
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressHostImpl implements ProgressHost {

    public final ProgressDialog list;

    public ProgressHostImpl(ProgressDialog list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.list = list;
    }


    public boolean isActive() {
        return false;
    }

    public ProgressDialog getDialog() {
        return this.list;
    }

    public String toString() {
        return getDialog().describe("New");
    }
}
