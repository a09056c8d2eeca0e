/*
 * Base class giving subclasses an onCleared hook that does nothing by default.
 */
package unnamed;

abstract public class ClearableViewModel {

    public void onCleared() {

    }
}
