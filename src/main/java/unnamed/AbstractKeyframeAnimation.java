/*
 * Binds both AnimatableValue type arguments to V and passes the keyframes unchanged to its
 * constructor.
 */
package unnamed;

import java.util.List;

public abstract class AbstractKeyframeAnimation<V> extends AnimatableValue<V, V> {
    public AbstractKeyframeAnimation(List<? extends Keyframe<V>> keyframes) {
        super(keyframes);
    }
}
