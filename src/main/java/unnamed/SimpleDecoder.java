package unnamed;

import java.util.LinkedList;

/**
 * Simple decoder.
 *
 * @param <I> The type of input buffer.
 * @param <O> The type of output buffer.
 * @param <E> The type of exception that can be thrown by the decode method.
 */
public abstract class SimpleDecoder<I extends SampleInfo, O extends OutputBuffer, E extends Exception>
    implements Decoder<I, O, E> {

  /**
   * Decodes on its own thread. All queue, count and flag fields are guarded by lock, and buffers
   * move between the available arrays and the queues.
   */
  public final Thread decodeThread;

  public final Object lock;
  public final LinkedList<I> queuedInputBuffers;
  public final LinkedList<O> queuedOutputBuffers;
  public final I[] availableInputBuffers;
  public final O[] availableOutputBuffers;
  public int availableInputBufferCount;
  public int availableOutputBufferCount;
  public I currentInputBuffer;

  public E exception;
  public boolean flushed;
  public boolean released;
  public int skippedOutputCount;

  /**
   * @param inputBuffers An array of nulls that will be used to store references to input buffers.
   * @param outputBuffers An array of nulls that will be used to store references to output buffers.
   */
  public SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
    lock = new Object();
    queuedInputBuffers = new LinkedList<I>();
    queuedOutputBuffers = new LinkedList<O>();
    availableInputBuffers = inputBuffers;
    availableInputBufferCount = inputBuffers.length;
    // Fills the caller's arrays in place; their lengths fix the pool sizes.
    for (int i = 0; i < availableInputBufferCount; i++) {
      availableInputBuffers[i] = createInputBuffer();
    }
    availableOutputBuffers = outputBuffers;
    availableOutputBufferCount = outputBuffers.length;
    for (int i = 0; i < availableOutputBufferCount; i++) {
      availableOutputBuffers[i] = createOutputBuffer();
    }

    decodeThread = new Thread() {
      @Override
      public void run() {
        SimpleDecoder.this.run();
      }
    };
    // The thread starts inside the constructor, so createInputBuffer and createOutputBuffer run
    // before decoding begins.
    decodeThread.start();
  }

  /**
   * Loops until decode returns false, meaning released or failed. An interrupt becomes an
   * IllegalStateException.
   */
  public final void run() {
    try {
      do {
      } while (decode());
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  public final boolean canDecode() {
    return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
  }

  /**
   * Decodes the next buffer and adds the result to {@link #queuedOutputBuffers}.
   *
   * @return True if a buffer was decoded. False if released or decoding failed.
   */
  public final boolean decode() throws InterruptedException {
    I inputBuffer;
    O outputBuffer;
    boolean resetDecoder;
    synchronized (lock) {
      // Wait for a queued input buffer and an available output buffer.
      while (!released && !canDecode()) {
        lock.wait();
      }

      if (released) {
        return false;
      }

      // Dequeue the next input buffer and take an available output buffer.
      inputBuffer = queuedInputBuffers.removeFirst();
      outputBuffer = availableOutputBuffers[--availableOutputBufferCount];

      // Captures the flush state under the lock, so decodeBuffer resets exactly once after a
      // flush.
      resetDecoder = flushed;
      flushed = false;
    }

    if (inputBuffer.isEndOfStream()) {
      // Marks end of stream with flag value 4. Decode-only output uses the sign bit,
      // Integer.MIN_VALUE.
      outputBuffer.addFlag(4);
    } else {
      if (inputBuffer.isDecodeOnly()) {
        outputBuffer.addFlag(Integer.MIN_VALUE);
      }

      // Decoding runs outside the lock.
      exception = decodeBuffer(inputBuffer, outputBuffer, resetDecoder);
      if (exception != null) {
        // Synchronizes so that the stored exception is visible to other threads.
        synchronized (lock) {
        }
        return false;
      }
    }

    synchronized (lock) {
      if (flushed) {
        // A flush was signaled during decoding. Recycle the output buffer.
        recycleOutputBuffer(outputBuffer);
      } else if (outputBuffer.isDecodeOnly()) {
        // Decode-only output is recycled and counted as skipped.
        skippedOutputCount++;
        recycleOutputBuffer(outputBuffer);
      } else {
        // Queue the decoded results.
        outputBuffer.sampleSize = skippedOutputCount;
        skippedOutputCount = 0;
        queuedOutputBuffers.addLast(outputBuffer);
      }
      recycleInputBuffer(inputBuffer);
    }

    return true;
  }

  public abstract I createInputBuffer();

  public abstract O createOutputBuffer();

  public abstract E decodeBuffer(I inputBuffer, O outputBuffer, boolean reset);

  public final void setInitialInputBufferSize(int size) {
    // Allowed only while every input buffer is still in the pool.
    Assertions.checkState(availableInputBufferCount == availableInputBuffers.length);
    for (I inputBuffer : this.availableInputBuffers) {
      inputBuffer.ensureCapacity(size);
    }
  }

  @Override
  public final I dequeueInput() {
    synchronized (lock) {
      maybeThrowException();
      Assertions.checkState(currentInputBuffer == null);
      // Returns null when the pool is empty. Only one input buffer may be held at a time.
      currentInputBuffer = (availableInputBufferCount == 0) ? null
          : availableInputBuffers[--availableInputBufferCount];
      return currentInputBuffer;
    }
  }

  @Override
  public final void queueInput(I inputBuffer) {
    synchronized (lock) {
      maybeThrowException();
      // Only the buffer last handed out by dequeueInput may be queued.
      Assertions.checkArgument(inputBuffer == currentInputBuffer);
      queuedInputBuffers.addLast(inputBuffer);
      maybeNotifyDecodeLoop();
      currentInputBuffer = null;
    }
  }

  @Override
  public final O dequeueOutput() {
    synchronized (lock) {
      maybeThrowException();
      return queuedOutputBuffers.isEmpty() ? null : queuedOutputBuffers.removeFirst();
    }
  }

  public void releaseOutputBuffer(O outputBuffer) {
    synchronized (lock) {
      recycleOutputBuffer(outputBuffer);
      maybeNotifyDecodeLoop();
    }
  }

  @Override
  public final void flush() {
    synchronized (lock) {
      // The decode thread may be holding a buffer; it sees flushed afterwards and discards its
      // output.
      flushed = true;
      skippedOutputCount = 0;
      if (currentInputBuffer != null) {
        recycleInputBuffer(currentInputBuffer);
        currentInputBuffer = null;
      }
      while (!queuedInputBuffers.isEmpty()) {
        recycleInputBuffer(queuedInputBuffers.removeFirst());
      }
      while (!queuedOutputBuffers.isEmpty()) {
        recycleOutputBuffer(queuedOutputBuffers.removeFirst());
      }
    }
  }

  @Override
  public void release() {
    synchronized (lock) {
      released = true;
      // Wakes the decode thread so it sees released and exits, then waits for it to finish.
      lock.notify();
    }
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  public final void maybeNotifyDecodeLoop() {
    if (canDecode()) {
      lock.notify();
    }
  }

  public final void maybeThrowException() {
    if (exception != null) {
      throw runtimeException(exception);
    }
  }

  public final void recycleInputBuffer(I inputBuffer) {
    inputBuffer.clear();
    availableInputBuffers[availableInputBufferCount++] = inputBuffer;
  }

  public final void recycleOutputBuffer(O outputBuffer) {
    outputBuffer.clear();
    availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException runtimeException(Throwable t) throws T {
    // Rethrows any Throwable, including checked E, without wrapping; the return type only lets
    // callers write throw.
    throw (T) t;
  }

}
