/*
 * Creates Codec instances, with the returned subtype inferred at each call site.
 */
package unnamed;

public interface ObjectFactory {
    <S extends Codec> S create();
}
