/*
 * Holds three shared constant markers and boxes ProgressHost values. wrap puts a ProgressHost in a
 * ProgressHostHolder and passes any other value through, while unwrap reverses that.
 */
package unnamed;

public final class WrapperUtils {

   public static final EmptyState getTrueValue() {
      return trueValue;
   }

   public static final EmptyState getFalseValue() {
      return falseValue;
   }

   public static final CurrencySymbol getSealedMarker() {
      return sealedMarker;
   }

   public static final Object wrap(Object $receiver) {
      return $receiver instanceof ProgressHost ? new ProgressHostHolder((ProgressHost)$receiver) : $receiver;
   }

   public static final Object unwrap(Object $receiver) {
      // A value that is not a holder comes back unchanged, and so does a holder whose host is
      // null.
      ProgressHostHolder holder = (ProgressHostHolder)($receiver instanceof ProgressHostHolder?$receiver:null);
      if(holder != null) {
         ProgressHost host = holder.host;
         if(host != null) {
            $receiver = host;
         }
      }

      return $receiver;
   }

   /**
    * These constants are the single shared instances that the getters return.
    */
   public static final CurrencySymbol sealedMarker = new CurrencySymbol("SEALED");
   public static final EmptyState falseValue = new EmptyState(false);
   public static final EmptyState trueValue = new EmptyState(true);
}
