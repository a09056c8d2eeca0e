/*
 * Stand-in for protobuf-micro's InvalidProtocolBufferMicroException (the micro protocol buffers
 * runtime bundled with the Xiaomi push SDK): malformed input while parsing a message.
 */
package unnamed;

import java.io.IOException;

public class InvalidProtocolBufferMicroException extends IOException {
    public InvalidProtocolBufferMicroException(String message) {
        super(message);
    }
}
