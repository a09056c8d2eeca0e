/*
 * Callback that receives an int index whenever it changes.
 */
package unnamed;

public interface IndexListener {
    void onIndexChanged(int index);
}
