/*
 * Base for function objects: it stores a fixed arity, which c() returns, and renders itself as
 * text through LambdaRenderer.
 */
package unnamed;

import java.io.Serializable;

public abstract class LambdaBase<R> implements j52<R>, Serializable {
  private final int arity;
  
  @Override
  public int c() {
    return this.arity;
  }
  
  @Override
  public String toString() {
    String str = LambdaRenderer.render(this);
    k52.b(str, "Reflection.renderLambdaToString(this)");
    return str;
  }
  
  public LambdaBase(int arity) {
    this.arity = arity;
  }
}
