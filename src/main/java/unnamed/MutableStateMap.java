/*
 * Keyed property type: get maps a T to an R, and toHandle returns a MapState.
 */
package unnamed;

public interface MutableStateMap<T, R> extends KProperty<R>, ThrowableCallback<T, R> {
    R get(T var1);

    MutableStateMap.MapState<T, R> toHandle();

    public interface MapState<T, R> extends MutableMapView, Function, ThrowableCallback {
    }
}
