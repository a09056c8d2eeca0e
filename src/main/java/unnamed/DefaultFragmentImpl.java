/*
 * A concrete subclass of BaseFragmentImpl that adds no members of its own.
 */
package unnamed;

public class DefaultFragmentImpl extends BaseFragmentImpl {
}
