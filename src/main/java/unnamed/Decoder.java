package unnamed;

/**
 * Buffer that queues inputs and hands back outputs, with flush and release.
 */
public interface Decoder<I, O, E extends Exception> {
   I dequeueInput();

   void queueInput(I input);

   O dequeueOutput();

   void flush();

   void release();
}
