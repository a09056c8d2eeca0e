/*
 * Declares Codec for Encodable types without adding any members.
 */
package unnamed;

public abstract class BaseSessionHandler<T extends Encodable> implements Codec<T> {
}
