/*
 * Abstract protocol-buffer message whose subclasses supply writeTo(stream), mergeFrom(stream) and
 * the sizes, while this class wraps them for byte arrays. toByteArray sizes a buffer from
 * getSerializedSize and fills it through writeTo. mergeFrom(byte[]) wraps the bytes in an input
 * stream, merges them and checks that parsing ended at the end of the data. IOExceptions from the
 * array streams become RuntimeExceptions, and InvalidProtocolBufferMicroException is rethrown
 * unchecked.
 */
package unnamed;

import java.io.IOException;

/**
 * Base class for protocol buffer messages.
 */
public abstract class MessageMicro {
  /** Serialize to an output stream. */
  public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

  /**
   * Writes exactly length bytes; checkNoSpaceLeft is there so an undersized message fails instead
   * of leaving stale trailing bytes.
   */
  public void writeTo(byte[] data, int offset, int length) {
    try {
      // The stream is bounded to offset through offset+length of the caller's array, so the bytes
      // are written directly into it.
      CodedOutputStreamMicro stream = CodedOutputStreamMicro.newInstance(data, offset, length);
      writeTo(stream);
      stream.checkNoSpaceLeft();
    } catch (IOException e) {
      // Should not happen.
      throw new RuntimeException(
          "Serializing to a byte array threw an IOException "
              + "(should never happen).");
    }
  }

  /**
   * Default handling skips the unknown tag and returns whether reading may continue.
   */
  public boolean parseUnknownField(CodedInputStreamMicro input, int tag) {
    return input.skipField(tag);
  }

  /** Parse from an input stream. */
  public abstract MessageMicro mergeFrom(CodedInputStreamMicro input);

  /** Return the size of this message. */
  public abstract int getSerializedSize();

  /** Return the cached size of this message. */
  public abstract int getCachedSize();

  /**
   * Covers the whole array; a null array throws NullPointerException at data.length.
   */
  public MessageMicro mergeFrom(byte[] data) {
    return mergeFrom(data, 0, data.length);
  }

  /**
   * Returns this rather than a new message, so the call can be chained.
   */
  public MessageMicro mergeFrom(byte[] data, int offset, int length) {
    try {
      CodedInputStreamMicro input = CodedInputStreamMicro.newInstance(data, offset, length);
      mergeFrom(input);
      // A nonzero last tag means parsing stopped at an end-group marker instead of the end of the
      // data.
      input.checkLastTagWas(0);
    } catch (InvalidProtocolBufferMicroException e) {
      // Passed on unchanged although this method declares no checked exception.
      throw MessageMicro.<RuntimeException>rethrowUnchecked(e);
    } catch (IOException e) {
      // Should not happen.
      throw new RuntimeException(
          "Reading from a byte array threw an IOException " +
              "(should never happen).");
    }

    return this;
  }

  public byte[] toByteArray() {
    // The array is sized from getSerializedSize, so writeTo must fill it exactly.
    byte[] serialized = new byte[getSerializedSize()];
    writeTo(serialized, 0, serialized.length);
    return serialized;
  }

  /**
   * The cast to T erases to Throwable, so a checked exception is thrown without being declared;
   * the RuntimeException return type only lets callers write throw in front of the call.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
