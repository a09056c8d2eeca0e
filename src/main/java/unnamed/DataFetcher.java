/*
 * Callback contract that, given a long argument, delivers UnitValue results through a
 * ResultEmitter.
 */
package unnamed;

public abstract interface DataFetcher
{
  public abstract void fetch(long paramLong, ResultEmitter<? super UnitValue> paramResultEmitter);
}
