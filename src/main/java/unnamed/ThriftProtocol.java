/*
 * Abstract protocol layer that turns structs, fields, maps, lists, sets and primitive values into
 * calls on an AbstractBuffer transport and reads them back. Subclasses define the encoding; this
 * class only stores the transport and supplies a default codec class and an empty reset hook.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ThriftProtocol {

    /**
     * Public and non-final, so callers or subclasses can swap the transport after construction.
     */
    public AbstractBuffer transport;

    public ThriftProtocol(AbstractBuffer transport) {
        this.transport = transport;
    }

    /**
     * Returns DefaultCodec unless a subclass overrides it to choose another codec class.
     */
    public Class<? extends Codec> getScheme() {
        return DefaultCodec.class;
    }

    public abstract void writeMessageEnd();

    public abstract void writeStructBegin(ThriftStruct struct);

    public abstract void writeStructEnd();

    public abstract ThriftStruct readStructBegin();

    public abstract void readStructEnd();

    public abstract void writeFieldEnd();

    public abstract void writeFieldStop();

    /**
     * Read methods declare ThriftProtocolException besides ThriftTransportException; most write
     * methods declare only the transport exception, and several declare none.
     */
    public abstract ThriftField readFieldBegin() throws ThriftProtocolException, ThriftTransportException;

    public abstract void readFieldEnd();

    public abstract void writeMapBegin(ThriftMap map) throws ThriftTransportException;

    public abstract void writeMapEnd() throws ThriftTransportException;

    public abstract ThriftMap readMapBegin() throws ThriftProtocolException, ThriftTransportException;

    public abstract void writeListBegin(ThriftList list) throws ThriftTransportException;

    public abstract void writeListEnd();

    public abstract ThriftList readListBegin() throws ThriftProtocolException, ThriftTransportException;

    public abstract void writeSetBegin(ThriftSet tset) throws ThriftTransportException;

    public abstract void writeSetEnd();

    public abstract ThriftSet readSetBegin() throws ThriftProtocolException, ThriftTransportException;

    public abstract void readSetEnd();

    public abstract void writeBool(boolean b) throws ThriftTransportException;

    public abstract boolean readBool() throws ThriftProtocolException, ThriftTransportException;

    public abstract byte readByte() throws ThriftProtocolException, ThriftTransportException;

    public abstract void writeI16(short i) throws ThriftTransportException;

    public abstract short readI16() throws ThriftProtocolException, ThriftTransportException;

    public abstract void writeI32(int i) throws ThriftTransportException;

    public abstract int readI32() throws ThriftProtocolException, ThriftTransportException;

    public abstract void writeI64(long l) throws ThriftTransportException;

    public abstract long readI64() throws ThriftProtocolException, ThriftTransportException;

    public abstract void writeDouble(double v) throws ThriftTransportException;

    public abstract double readDouble() throws ThriftProtocolException, ThriftTransportException;

    /**
     * String reading and writing report failures as CodecException rather than the transport or
     * protocol exceptions.
     */
    public abstract void writeString(String str) throws CodecException;

    public abstract String readString() throws CodecException;

    public abstract void writeBinary(ByteBuffer bin) throws ThriftTransportException;

    public abstract ByteBuffer readBinary() throws ThriftProtocolException, ThriftTransportException;

    /**
     * Empty by default; subclasses that hold state between messages can override it.
     */
    public void reset() {

    }

}
