/*
 * A plain event carrying one storage type code, which receivers compare to decide which files to
 * redraw.
 */
package unnamed;

/**
 * Posted when the selection count of one storage type (2 image, 3 audio, 4 video) changed, so
 * lists redraw the files of that type.
 */
public class StorageTypeEvent {
    public int type;

    public StorageTypeEvent(int type) {
        this.type = type;
    }
}
