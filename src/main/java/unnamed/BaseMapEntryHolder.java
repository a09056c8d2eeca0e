/*
 * Abstract holder that exposes its entries through getValue, which calls get. asMutable marks the
 * instance mutable and returns itself, and getState is read from the original object.
 */
package unnamed;

public abstract class BaseMapEntryHolder extends PropertyImpl
        implements MutableStateMap {

    @Override
    public Object getValue(Object key) {

        return get(key);
    }

    @Override
    public MutableMapView asMutable() {
        MutableMapHelper.markMutable(this);
        return this;
    }

    @Override
    public MutableStateMap.MapState getState() {
        // Assumes getOriginal returns a MutableStateMap; any other object makes this cast throw
        // ClassCastException.
        return ((MutableStateMap) getOriginal()).getState();
    }
}
