/*
 * Plain mutable holder of five int fields; pageSize starts at 25 and sortOrder at 1.
 */
package unnamed;

public class ViewSettings {
public int pageSize=25;
public int sortOrder=1;
public int offset=0;
public int limit;
public int value;
}
