package unnamed;

/**
 * A CodecException subtype that only passes its message up.
 */
public class ServiceException2 extends CodecException {

   public ServiceException2(String message) {
      super(message);
   }
}
