/*
 * Writes an Encodable to a ThriftProtocol, or fills one from it.
 */
package unnamed;

public interface Codec<T extends Encodable> {

    public void write(ThriftProtocol o,T t) throws CodecException;

    public void read(ThriftProtocol i,T t) throws CodecException;
}
