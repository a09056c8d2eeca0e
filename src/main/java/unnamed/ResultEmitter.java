/*
 * Extends z32 with emitResult, taking a y72 and a value, and setErrorHandler, taking a z42.
 */
package unnamed;

public interface ResultEmitter<T> extends z32<T> {
   void emitResult(y72 dispatcher, T value);

   void setErrorHandler(z42<? super Throwable, Unit> handler);
}
