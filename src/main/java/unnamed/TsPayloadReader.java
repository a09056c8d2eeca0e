/*
 * Contract for readers that take the payload of packets from a packet stream, together with the
 * value types they share. A reader is set up once through init with a timestamp adjuster, an
 * extractor output and an id generator. It then receives packet payloads through consume and is
 * reset by seek. Factory creates readers by stream type from a Table. ResultListener hands out
 * sequential string ids, and it must produce an id before that id can be read.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Collections;
import java.util.List;

public interface TsPayloadReader {

  /**
   * The id generator passed here is a ResultListener, which produces ids of the form prefix plus
   * number.
   */
  void init(final TimestampAdjuster timestampAdjuster, final ExtractorOutput extractorOutput,
      final ResultListener idGenerator);

  /**
   * payloadUnitStart tells whether this packet starts a new payload unit, and a parse failure
   * surfaces as ParserException.
   */
  void consume(ParsableByteArray primaryPacket, final boolean payloadUnitStart) throws ParserException;

  /**
   * Resets the reader's state after the stream position jumps.
   */
  void seek();

  /** Creates readers by stream type. */
  interface Factory {

    SparseArray<TsPayloadReader> getReaders();

    /**
     * streamType chooses the reader, and the Table supplies its id, name, descriptors and header
     * bytes.
     */
    TsPayloadReader createReader(int streamType, Table table);

  }

  /**
   * Generates string IDs of the form {@code <prefix><id>}, where {@code id} starts at
   * {@code firstId} and is incremented by {@code increment} each time {@link
   * #generateNewId2()} is called.
   */
  final class ResultListener {

    /**
     * Either "" or base followed by "/", and it is fixed at construction.
     */
    public final String prefix;
    public final int firstId;
    public final int increment;

    /**
     * Holds Integer.MIN_VALUE until the first generateNewId2 call.
     */
    public int id;
    /**
     * Set only by generateNewId2, and stays null before the first call.
     */
    public String currentId;

    /**
     * @param firstId {@link #getFormatId()} will return "{@code firstId}" after the first
     *                call to {@link #generateNewId2()}.
     * @param increment Controls how the returned id increments each time {@link #generateNewId2()} is
     *                  called.
     */
    public ResultListener(int firstId, int increment) {
      // MIN_VALUE as the base means no prefix, so firstId 1 with increment 8 yields "1", "9" and
      // "17".
      this(Integer.MIN_VALUE, firstId, increment);
    }

    /**
     * @param base Prefix of every generated id, or {@link Integer#MIN_VALUE} for no prefix.
     * @param firstId {@link #getFormatId()} will return "{@code base/firstId}" after the first
     *                call to {@link #generateNewId2()}.
     * @param increment Controls how the returned id increments each time {@link #generateNewId2()} is
     *                  called.
     */
    public ResultListener(int base, int firstId, int increment) {
      // Integer.MIN_VALUE is the no-prefix marker, so that base never appears as a prefix.
      prefix = base != Integer.MIN_VALUE ? (base + "/") : "";
      this.firstId = firstId;
      this.increment = increment;
      // MIN_VALUE also marks "no id yet". generateNewId2 must run before getFormatId or
      // getCurrentId, which throw otherwise.
      id = Integer.MIN_VALUE;
    }

    public void generateNewId2() {
      // Example: base 3, firstId 1 and increment 8 give "3/1", "3/9" and "3/17". The sum wraps on
      // int overflow. An id landing on MIN_VALUE reads as uninitialized, and the next call
      // restarts at firstId.
      id = id == Integer.MIN_VALUE ? firstId : id + increment;
      // Rebuilt on every call, so getFormatId returns a stored string without formatting it again.
      currentId = prefix + id;
    }

    public String getFormatId() {
      checkInitialized();
      return currentId;
    }

    public int getCurrentId() {
      checkInitialized();
      return id;
    }

    /**
     * Shared by both getters, so neither one can return the null currentId or the MIN_VALUE
     * marker.
     */
    public final void checkInitialized() {
      if (id == Integer.MIN_VALUE) {
        throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
      }
    }

  }

  final class Table {

    /**
     * Taken from the pid argument.
     */
    public final int id;
    public final String name;
    public final List<Descriptor> descriptors;
    /**
     * The header array passed by the caller, held as given.
     */
    public final byte[] data;

    public Table(int pid, String format, List<Descriptor> descriptors, byte[] header) {
      this.id = pid;
      this.name = format;
      if (descriptors == null) {
        // Null descriptors become an empty list, so readers never see null.
        descriptors = Collections.emptyList();
      }
      // This is a read-only view over the caller's list, not a copy. header is kept as passed,
      // too.
      this.descriptors = Collections.unmodifiableList(descriptors);
      this.data = header;
    }

  }

  /**
   * Holds a name and raw bytes for one descriptor, and both are stored exactly as passed.
   */
  final class Descriptor {

    public final String name;
    public final byte[] data;

    /**
     * type is accepted but not stored.
     */
    public Descriptor(String tag, int type, byte[] data) {
      this.name = tag;
      this.data = data;
    }

  }

}
