/*
 * Mutable holder for a single string value.
 */
package unnamed;

public class StringHolder {

    public String text;

}
