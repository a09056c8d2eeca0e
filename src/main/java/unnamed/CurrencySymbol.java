/*
 * Wraps a currency symbol string, rejected at construction if null, and returns it unchanged from
 * toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencySymbol {
   private final String symbol;

   @Override
   public String toString() {
      return this.symbol;
   }

   public CurrencySymbol(String symbol) {
      Intrinsics.checkParameterIsNotNull(symbol, "symbol");
      this.symbol = symbol;
   }
}
