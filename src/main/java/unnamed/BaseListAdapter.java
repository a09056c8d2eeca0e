/*
 * Abstract base type that adds no members to CoroutineDispatcherBase.
 */
package unnamed;

public abstract class BaseListAdapter extends CoroutineDispatcherBase {
}
