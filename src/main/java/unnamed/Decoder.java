package unnamed;

/**
 * Decoder fed through its own input buffers (dequeueInput, then queueInput) whose results are read
 * with dequeueOutput; with flush and release.
 */
public interface Decoder<I, O, E extends Exception> {
   I dequeueInput();

   void queueInput(I input);

   O dequeueOutput();

   void flush();

   void release();
}
