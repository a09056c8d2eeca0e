/*
 * Adapts Java streams to AbstractBuffer's byte reads and writes, turning null streams, I/O errors
 * and end of stream into ApiException codes.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamChannel extends AbstractBuffer {

  public InputStream inputStream = null;
  public OutputStream outputStream = null;

  /**
   * Only the output stream is set here, so reads throw until inputStream is assigned.
   */
  public StreamChannel(OutputStream outputStream) {
    this.outputStream = outputStream;
  }

  @Override
  public int readBytes(byte[] bytes, int offset, int count) throws ApiException {
    if (inputStream == null)
      throw new ApiException(1, "Cannot read from null inputStream");
    int readData = -1;
    try {
      readData = inputStream.read(bytes, offset, count);
    } catch (IOException ex) {
      throw new ApiException(0, ex);
    }
    // A negative count from read means end of stream; it is reported as code 4 instead of being
    // returned.
    if (readData < 0)
      throw new ApiException(4);
    return readData;
  }

  @Override
  public void writeBytes(byte[] bytes, int offset, int count) throws ApiException {
    if (outputStream == null)
      throw new ApiException(1, "Cannot write to null outputStream");
    try {
      outputStream.write(bytes, offset, count);
    } catch (IOException ex) {
      throw new ApiException(0, ex);
    }
  }
}
