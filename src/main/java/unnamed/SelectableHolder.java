/*
 * Contract for a holder with a read-write MinHeap state and an int position.
 */
package unnamed;

public interface SelectableHolder {

    MinHeap<?> getState();

    void setState(MinHeap<?> state);


    void setPosition(int position);


    int getPosition();
}
