/*
 * Concrete BaseImpl subclass that adds no members or behavior.
 */
package unnamed;

public class DefaultImpl extends BaseImpl {}
