/*
 * A mutable box for one object of any type, null until assigned.
 */
package unnamed;

public class ObjectHolder {

    public Object value;

}
