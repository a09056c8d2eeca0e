/*
 * Serializable factory that creates a ThriftProtocol over a given AbstractBuffer.
 */
package unnamed;

import java.io.Serializable;

public interface DecoderFactory extends Serializable {
    ThriftProtocol createLoader(AbstractBuffer buffer);
}
