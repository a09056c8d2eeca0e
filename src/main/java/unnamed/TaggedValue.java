/*
 * Immutable holder for one Object value set at construction.
 */
package unnamed;

public final class TaggedValue {

    public final Object value;

    public TaggedValue(ContextHolder operationLogicService, Object value) {
        this.value = value;
    }
}
