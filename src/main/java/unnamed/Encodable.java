/*
 * Serializable type that writes itself to, and reads itself from, a ThriftProtocol.
 */
package unnamed;

import java.io.Serializable;

public interface Encodable<T extends Encodable<?, ?>, F extends Config> extends Serializable {

    public void writeTo(ThriftProtocol outputProtocol) throws CodecException;

    public void readFrom(ThriftProtocol inputProtocol) throws CodecException;

}
