/*
 * Abstract base class extending p92 and implementing l82; the i52 constructor ignores its
 * argument.
 */
package unnamed;

public abstract class AbstractCoroutineBase extends p92 implements l82 {
   public AbstractCoroutineBase() {
   }

   public AbstractCoroutineBase(i52 marker) {
      this();
   }
}
