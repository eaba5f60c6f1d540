/*
 * Turns the keyframe list kept by MessagePackSerializer into a float animation on demand.
 */
package animation.keyframes;

import java.util.List;

import animation.runtime.FloatKeyframeAnimation;
import animation.runtime.KeyframeAnimation;
import serialization.MessagePackSerializer;

public final class FloatAnimatableFactory extends MessagePackSerializer
{
    @Override
    public final KeyframeAnimation<Float, Float> createAnimation() {
        // The keyframes field is inherited; each call builds a new animation over it rather than
        // returning a cached one.
        return new FloatKeyframeAnimation((List) this.keyframes);
    }

    public FloatAnimatableFactory() {
        super(0);
        // This constructor is not usable and always fails.
        throw null;
    }

    public FloatAnimatableFactory(List keyframes) {
        super(keyframes);
    }
}
