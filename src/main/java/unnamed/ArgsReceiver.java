/*
 * Callback receiving any number of arguments as an Object varargs array.
 */
package unnamed;

public interface ArgsReceiver {
    void onArgs(Object... args);
}
