/*
 * Plain mutable holder of a label and two int fields, count and code, starting at defaults.
 */
package unnamed;

public class TrackRecord {
    public String label;
    public int count;
    public int code;

    public TrackRecord() {
    }
}
