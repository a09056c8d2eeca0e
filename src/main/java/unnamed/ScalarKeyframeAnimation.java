/*
 * Passes the keyframes to z3; a() returns a new q2 built from field a.
 */
package unnamed;

import java.util.List;

public class ScalarKeyframeAnimation extends z3<c4, c4> {

  public ScalarKeyframeAnimation(List<j6<c4>> keyframes) {
    super(keyframes);
  }

  @Override
  public n2<c4, c4> a() {
    return new q2(a);
  }
}
