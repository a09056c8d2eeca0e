/*
 * A plain holder with one public long field and no behavior.
 */
package unnamed;

/**
 * Posted after the student list of a class circle was loaded; the class id is carried in timestamp.
 */
public class TimeHolder {
    public long timestamp;
}
