/*
 * ProgressHost whose active flag is fixed at construction and which never has a dialog, and whose
 * toString prints Empty{Active} or Empty{New}.
 */
package unnamed;

public final class EmptyState implements ProgressHost {
    public final boolean active;

    public EmptyState(boolean isActive) {
        active = isActive;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        return "Empty{" +
                (isActive() ? "Active" : "New") +
                '}';
    }

    @Override
    public ProgressDialog getDialog() {
        return null;
    }
}
