/*
 * Copies a run of elements between object arrays after rejecting a null source or destination,
 * leaving bounds checks and overlapping ranges to System.arraycopy.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ArrayCopy {
   public static final <E> void copyInto(E[] source, int sourceStart, E[] destination, int destinationStart, int length) {
      Intrinsics.checkParameterIsNotNull(source, "source");
      Intrinsics.checkParameterIsNotNull(destination, "destination");
      System.arraycopy(source, sourceStart, destination, destinationStart, length);
   }
}
