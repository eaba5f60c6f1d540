/*
 * Contract for keyframed properties: expose the keyframes, build a runtime animation from them,
 * and report whether the value stays fixed.
 */
package animation.keyframes;

import java.util.List;

import animation.runtime.KeyframeAnimation;
import animation.value.Keyframe;

public interface AnimatableValue<K, A>
{
    List<Keyframe<K>> getKeyframes();

    KeyframeAnimation<K, A> createAnimation();

    boolean isStatic();
}
