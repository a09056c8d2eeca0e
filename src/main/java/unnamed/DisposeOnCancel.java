/*
 * A cancellation handler that disposes the given handle when cancelled. invoke takes the
 * cancellation cause and returns the unit value.
 */
package unnamed;

public final class DisposeOnCancel extends BaseRoomInfo {
    public final DisposeHandle handle;

    public DisposeOnCancel(DisposeHandle handle) {
        super();
        // Rejects a null handle up front, so onCancellation can call dispose without a check.
        NullChecks.checkNotNull(handle, "handle");
        this.handle = handle;
    }

    @Override
    public void onCancellation(Throwable cause) {
        this.handle.dispose();
    }


    @Override
    public Object invoke(Object obj) {
        // The argument must be a Throwable or null, or the cast fails.
        onCancellation((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    @Override
    public String toString() {
        return "DisposeOnCancel[" + this.handle + "]";
    }
}
